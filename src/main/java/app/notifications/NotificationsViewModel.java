/*
 * Builds a LiveData of paged notification lists read from the notifications table, once per
 * ViewModel. The constructor creates a SettingsRepository, takes its DAO and wraps a raw SELECT in
 * a data source factory. It hands that factory and the shared PagingDefaults config to
 * LivePagedListBuilder, and observers of pagedNotifications then receive pages as the list is
 * scrolled.
 */
package app.notifications;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;

import app.data.dao.NotificationDaoImpl;
import app.data.dao.NotificationDataSourceFactory;
import app.data.queue.SettingsRepository;
import app.paging.PagingDefaults;

import com.syrano.data.model.Notification;

import java.util.concurrent.Executor;

/**
 * <p>
 * ViewModel exposing the stored notifications as a paged list, newest first.
 */
public final class NotificationsViewModel extends AndroidViewModel {

    public final SettingsRepository repository;

    public final LiveData<PagedList<Notification>> pagedNotifications;

    public NotificationsViewModel(@NonNull Application application) {
        super(application);

        repository = new SettingsRepository(application);

        // The cast requires repository.dao to be a NotificationDaoImpl at runtime; any other DAO
        // type fails here with ClassCastException.
        NotificationDaoImpl notificationDao = (NotificationDaoImpl) repository.dao;
        // The query takes no bind arguments, hence the count of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY dateTime DESC", 0);
        NotificationDataSourceFactory dataSourceFactory = new NotificationDataSourceFactory(notificationDao, query);
        PagingDefaults.DefaultsCompanion companion = PagingDefaults.DefaultsCompanion;
        PagedList.Config pagedListConfig = PagingDefaults.pagedListConfig;
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        // Construction fails with IllegalArgumentException when PagingDefaults.pagedListConfig is
        // null, before any LiveData is built.
        if (pagedListConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor mainExecutor = ArchTaskExecutor.getMainThreadExecutor();
        // Pages are loaded on the IO executor and delivered on the main thread
        LiveData<PagedList<Notification>> pagedNotificationList = new LivePagedListBuilder<>(dataSourceFactory,
                pagedListConfig).setFetchExecutor(ioExecutor).build();

        pagedNotifications = pagedNotificationList;
    }

}
