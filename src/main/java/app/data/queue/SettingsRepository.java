/*
 * Holds the notification DAO that the app database returns from getPrimaryDao, along with the
 * context used to find it; a null context throws at once.
 */
package app.data.queue;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.syrano.data.AppDatabase;

import app.data.dao.NotificationDao;

public final class SettingsRepository {
    public final NotificationDao dao;
    public Context context;

    public SettingsRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "application");
        this.context = context;
        this.dao = AppDatabase.getDatabase(context).getPrimaryDao();
    }
}
