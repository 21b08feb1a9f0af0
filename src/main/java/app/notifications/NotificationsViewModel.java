package app.notifications;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.data.dao.NotificationDaoImpl;
import app.data.dao.NotificationDataSourceFactory;
import app.data.queue.SettingsRepository;
import app.paging.PagingDefaults;

import com.syrano.data.model.Notification;

import java.util.concurrent.Executor;

import t.w.f;
import t.w.h;
import t.z.s_2;

/**
 * <p>
 * ViewModel exposing the stored notifications as a paged list, newest first.
 */
public final class NotificationsViewModel extends t.q.a {

    public final SettingsRepository repository;

    public final LiveData<h<Notification>> pagedNotifications;

    public NotificationsViewModel(@NonNull Application application) {
        super(application);

        repository = new SettingsRepository(application);

        NotificationDaoImpl notificationDao = (NotificationDaoImpl) repository.notificationDao;
        s_2 query = s_2.n("SELECT * FROM notifications ORDER BY dateTime DESC", 0);
        NotificationDataSourceFactory dataSourceFactory = new NotificationDataSourceFactory(notificationDao, query);
        PagingDefaults.Companion companion = PagingDefaults.Companion;
        h.e pagedListConfig = PagingDefaults.pagedListConfig;
        Executor ioExecutor = t.c.a.a.a.e;
        if (pagedListConfig == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor mainExecutor = t.c.a.a.a.d;
        // Pages are loaded on the IO executor and delivered on the main thread
        LiveData<h<Notification>> pagedNotificationList = new f(ioExecutor, null, dataSourceFactory,
                pagedListConfig, mainExecutor, ioExecutor, null).b;

        pagedNotifications = pagedNotificationList;
    }

}
