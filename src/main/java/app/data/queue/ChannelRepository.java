/*
 * Gives the channels feature a paged view of the channels table and a way to store downloaded
 * channels. The constructor gets the app database, makes sure its single ChannelDaoImpl exists,
 * then binds a paging factory to a fixed query over all channels. saveChannels hands a
 * ChannelReplaceBlock to Room's withTransaction so the write runs as one transaction, following
 * Kotlin's suspend-call convention from Java.
 */
package app.data.queue;

import android.content.Context;

import androidx.paging.DataSource;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabaseKt;

import com.syrano.data.AppDatabase;
import com.syrano.data.AppDatabase_Impl;
import com.syrano.data.model.QChannels;

import app.data.dao.ChannelDao;
import app.data.dao.ChannelDaoImpl;
import app.data.dao.ChannelDataSourceFactory;
import app.data.dao.ChannelReplaceBlock;
import app.network.api.ApiClient;
import app.network.api.ApiService;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.room.RoomSQLiteQuery;

public final class ChannelRepository {
    public final ChannelDao dao;
    public Context context;
    public final DataSource.Factory<Integer, QChannels> channels;
    public final ApiService apiService;

    public ChannelRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        this.apiService = new ApiClient(context).create(ApiService.class);
        AppDatabase_Impl impl = (AppDatabase_Impl) AppDatabase.getDatabase(this.context);
        // Creates the DAO once per database instance.
        ChannelDao channelDao;
        if (impl.channelDao != null) {
            channelDao = impl.channelDao;
        } else {
            // Locking on the database object means two repositories built at the same time still
            // end up with the same DAO. The second check inside the lock catches the case where
            // another thread created the DAO after the first check.
            synchronized (impl) {
                if (impl.channelDao == null) {
                    impl.channelDao = new ChannelDaoImpl(impl);
                }
                channelDao = impl.channelDao;
            }
        }
        this.dao = channelDao;
        ChannelDaoImpl channelDaoImpl = (ChannelDaoImpl) this.dao;
        // The second argument is the count of bind arguments; it is zero because the query has no
        // parameters.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM channels", 0);
        this.channels = new ChannelDataSourceFactory(channelDaoImpl, acquire);
    }

    public final Object saveChannels(List<QChannels> list, boolean replace, Continuation<? super Unit> continuation) {
        ChannelDaoImpl channelDaoImpl = (ChannelDaoImpl) this.dao;
        Object executeSuspend = RoomDatabaseKt.withTransaction(channelDaoImpl.database, new ChannelReplaceBlock(channelDaoImpl, list, replace, false), continuation);
        // withTransaction may suspend. Its COROUTINE_SUSPENDED marker must be returned unchanged
        // so the coroutine can resume later; any other result completes the call with Unit.
        if (executeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return executeSuspend;
        }
        return Unit.INSTANCE;
    }
}
