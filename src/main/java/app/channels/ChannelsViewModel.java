/*
 * Builds the paged channel list for a screen. The repository's data source is wrapped by
 * LivePagedListBuilder with the shared paging config. A boundary callback, bound to this view
 * model's coroutine scope, is attached to the list and also started by hand once the list exists.
 */
package app.channels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.syrano.data.model.QChannels;

import app.channels.paging.ChannelBoundaryCallback;
import app.data.queue.ChannelRepository;
import app.paging.PagingDefaults;

public final class ChannelsViewModel extends AndroidViewModel {

    public final ChannelRepository repository;
    public final ChannelBoundaryCallback boundaryCallback;
    public final LiveData<PagedList<QChannels>> channels;

    public ChannelsViewModel(Application application) {
        super(application);
        repository = new ChannelRepository(application);
        Context c = application.getApplicationContext();
        boundaryCallback = new ChannelBoundaryCallback(c, repository, ViewModelKt.getViewModelScope(this));
        channels =
            new LivePagedListBuilder<>(repository.channels, PagingDefaults.pagedListConfig)
                .setBoundaryCallback(boundaryCallback)
                .build();
        // Called once here on construction, in addition to the paging library's own call, which it
        // makes only when the loaded list turns out empty.
        boundaryCallback.onZeroItemsLoaded();
    }

}
