/*
 * Turns the repository's pinnedQueues data source factory into LiveData of paged Queue items.
 * Pages are fetched on the architecture components' IO executor, and a BookmarkBoundaryCallback is
 * attached that is built from the same repository and the view model's coroutine scope.
 * removeBookmark deletes through that repository in the same scope. Neither the callback nor
 * removal outlives the view model, since viewModelScope is cancelled when the view model is
 * cleared.
 */
package app.bookmark;

import android.app.Application;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.syrano.data.model.Queue;

import app.queue.boundary.BookmarkBoundaryCallback;
import app.data.queue.QueueRepository;
import app.paging.PagingDefaults;

import java.util.concurrent.Executor;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;


/**
 * Exposes repository Queue items as paged LiveData; the boundary callback shares the repository
 * and the view model's scope.
 */
public final class QueueViewModel extends AndroidViewModel {
    public final BookmarkBoundaryCallback boundaryCallback;
    public final LiveData<PagedList<Queue>> pagedList;
    public final QueueRepository repository;

    public QueueViewModel(Application application) {
        super(application);
        // The repository is built first because both the boundary callback and the data source
        // factory below read from this field.
        this.repository = new QueueRepository(application);
        Context applicationContext = application.getApplicationContext();
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        this.boundaryCallback = new BookmarkBoundaryCallback(applicationContext, this.repository, coroutineScope);
        // Because the source is a DataSource.Factory, LivePagedListBuilder asks it for a fresh
        // DataSource after each invalidation, and the LiveData then emits a new PagedList.
        DataSource.Factory<Integer, Queue> dataSourceFactory = this.repository.pinnedQueues;
        PagedList.Config config = PagingDefaults.pagedListConfig;
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        // Both checks run before the builder is created, so a null config or factory ends
        // construction with IllegalArgumentException instead of a builder error later.
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (dataSourceFactory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        // paged list fed from the repository's data source, with the boundary callback loading more
        LiveData<PagedList<Queue>> liveData = new LivePagedListBuilder<>(dataSourceFactory, config).setBoundaryCallback(this.boundaryCallback).setFetchExecutor(ioExecutor).build();
        this.pagedList = liveData;
    }

    /** Takes the post out of the bookmarks (and so out of the list). */
    public Job removeBookmark(String queueId) {
        // The coroutine runs in viewModelScope with the default start, so it is scheduled at once
        // and cancelled if the view model is cleared while it is suspended. The lambda passes its
        // continuation straight into the repository's suspend removal. The returned Job lets a
        // caller join or cancel it.
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> repository.removeQueue(queueId, continuation));
    }
}
