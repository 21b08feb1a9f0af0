package app.bookmark;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.syrano.data.model.Queue;

import app.queue.boundary.BookmarkBoundaryCallback;
import app.data.queue.QueueRepository;
import app.paging.PagingDefaults;

import java.util.concurrent.Executor;

import r.a.a0_2;

import t.w.e;
import t.w.f;
import t.w.h;

/**
 * Exposes repository Queue items as paged LiveData; the boundary callback shares the repository
 * and the scope from k0(this).
 */
public final class QueueViewModel extends t.q.a {
    public final BookmarkBoundaryCallback boundaryCallback;
    public final LiveData<h<Queue>> pagedList;
    public final QueueRepository repository;

    public QueueViewModel(Application application) {
        super(application);
        this.repository = new QueueRepository(application);
        Context applicationContext = application.getApplicationContext();
        a0_2 coroutineScope = s.a.b.b.g.i.k0(this);
        this.boundaryCallback = new BookmarkBoundaryCallback(applicationContext, this.repository, coroutineScope);
        e.a<Integer, Queue> dataSourceFactory = this.repository.dataSourceFactory;
        PagingDefaults.Companion companion = PagingDefaults.Companion;
        h.e config = PagingDefaults.pagedListConfig;
        Executor ioExecutor = t.c.a.a.a.e;
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        if (dataSourceFactory == null) {
            throw new IllegalArgumentException("DataSource.Factory must be provided");
        }
        // ioExecutor is passed twice and mainExecutor once; keep the argument order to f when
        // editing.
        Executor mainExecutor = t.c.a.a.a.d;
        // paged list fed from the repository's data source, with the boundary callback loading more
        LiveData liveData = new f(ioExecutor, null, dataSourceFactory, config, mainExecutor, ioExecutor, this.boundaryCallback).b;
        this.pagedList = liveData;
    }
}
