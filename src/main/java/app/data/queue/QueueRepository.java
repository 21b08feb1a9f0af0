/*
 * Collects what the queue screens need: paged factories for all queues and for bookmarked ones,
 * the queue and pin-queue DAOs, the profile DAO and an API service. Both DAOs are created once per
 * database with the same check, lock, check pattern on the database object. removeQueue deletes a
 * bookmark by id through the queue DAO's suspend method and passes the result on using Kotlin's
 * suspend convention from Java.
 */
package app.data.queue;

import android.content.Context;

import androidx.paging.DataSource;
import kotlin.jvm.internal.Intrinsics;

import com.syrano.data.AppDatabase;
import com.syrano.data.AppDatabase_Impl;
import com.syrano.data.model.Queue;

import app.core.data.dao.PinQueueDao;
import app.core.data.dao.PinQueueDaoImpl;
import app.data.dao.ProfileDao;
import app.data.dao.QueueDao;
import app.data.dao.QueueDaoImpl;
import app.network.api.ApiClient;
import app.network.api.ApiService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.room.RoomSQLiteQuery;

public final class QueueRepository {
    public final QueueDao queueDao;
    public Context context;
    public final DataSource.Factory<Integer, Queue> pinnedQueues;
    public final PinQueueDao pinQueueDao;
    public final ProfileDao profileDao;
    public final DataSource.Factory<Integer, Queue> queues;
    public final ApiService apiService;
    /** Threads that wait for the first non-empty list wait on this; the home screen notifies it. */
    public final Object lock = new Object();

    public QueueRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        // getDatabase is called three times in this constructor, and the casts assume each call
        // returns an AppDatabase_Impl.
        AppDatabase_Impl impl = (AppDatabase_Impl) AppDatabase.getDatabase(context);
        // Creates the DAO once per database instance.
        QueueDao queue;
        if (impl.queueDao != null) {
            queue = impl.queueDao;
        } else {
            synchronized (impl) {
                if (impl.queueDao == null) {
                    impl.queueDao = new QueueDaoImpl(impl);
                }
                queue = impl.queueDao;
            }
        }
        this.queueDao = queue;
        this.profileDao = AppDatabase.getDatabase(this.context).getSecondaryDao();
        AppDatabase_Impl pinImpl = (AppDatabase_Impl) AppDatabase.getDatabase(this.context);
        PinQueueDao pinQueue;
        if (pinImpl.pinQueueDao != null) {
            pinQueue = pinImpl.pinQueueDao;
        } else {
            // The same double-checked creation as above, this time for the pin-queue DAO.
            synchronized (pinImpl) {
                if (pinImpl.pinQueueDao == null) {
                    pinImpl.pinQueueDao = new PinQueueDaoImpl(pinImpl);
                }
                pinQueue = pinImpl.pinQueueDao;
            }
        }
        this.pinQueueDao = pinQueue;
        this.apiService = new ApiClient(this.context).create(ApiService.class);
        // Both paged factories come from the queue DAO; the pinned list comes from bookmarkSource
        // called with true.
        this.queues = this.queueDao.queueSource();
        // The acquired pin queue query is not used further.
        RoomSQLiteQuery.acquire("SELECT * FROM pin_queues ORDER BY post_time DESC", 0);
        this.pinnedQueues = this.queueDao.bookmarkSource(true);
    }

    public final Object removeQueue(String id, Continuation<? super Unit> continuation) {
        Object deleteBookmark = this.queueDao.deleteBookmark(id, continuation);
        // COROUTINE_SUSPENDED must be returned as is so the caller suspends; any other value means
        // the delete finished, and the call returns Unit.
        if (deleteBookmark == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return deleteBookmark;
        }
        return Unit.INSTANCE;
    }
}
