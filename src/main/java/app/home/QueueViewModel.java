/*
 * Exposes the paged queue of posts for the home screen, along with a bookmark action. The
 * constructor builds the repository, wraps its data source in a LivePagedListBuilder with the
 * shared config and a boundary callback bound to the view model's coroutine scope, then asks the
 * callback for queues once.
 */
package app.home;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.syrano.data.AppDatabase;
import com.syrano.data.model.Queue;

import app.data.dao.ProfileDao;
import app.data.queue.QueueRepository;
import app.network.api.ApiClient;
import app.network.api.ApiService;
import app.paging.PagingDefaults;
import app.queue.boundary.QueueBoundaryCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class QueueViewModel extends AndroidViewModel {

    public final QueueRepository repository;
    public final QueueBoundaryCallback boundaryCallback;
    public final LiveData<PagedList<Queue>> queues;

    public QueueViewModel(Application application) {
        super(application);
        repository = new QueueRepository(application);
        ProfileDao db = AppDatabase.getDatabase(application).getSecondaryDao();
        ApiService apiService = new ApiClient(application).create(ApiService.class);
        db.getProfile();
        Context c = application.getApplicationContext();

        // Bound to viewModelScope, so coroutines the callback starts are cancelled when this view
        // model is cleared.
        boundaryCallback = new QueueBoundaryCallback(c, repository, ViewModelKt.getViewModelScope(this));

        queues =
            new LivePagedListBuilder<>(repository.queues, PagingDefaults.pagedListConfig)
                .setBoundaryCallback(boundaryCallback)
                .build();
        // Called once per view model instance, on construction, independently of the paging
        // library's own boundary calls.
        boundaryCallback.getQueues();
    }

    /**
     * Bookmarks the post: the bookmark is stored and the stored post marked, which redraws its row
     * as saved. Runs on the IO dispatcher: the DAO looks the post up with a blocking query.
     */
    public Job isBookmarked(String queueId) {
        // Returns the launched Job so callers can wait for it or cancel it; it also ends when
        // viewModelScope is cancelled on clear.
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> repository.queueDao.bookMarkQueue(queueId, continuation));
    }
}
