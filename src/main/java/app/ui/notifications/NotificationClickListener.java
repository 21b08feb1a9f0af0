/*
 * Forwards any tap on a bound notification row to onNotificationClick with the notification
 * captured at bind time; the tapped view itself is ignored.
 */
package app.ui.notifications;

import android.view.View;

import com.syrano.data.model.Notification;

import app.paging.callbacks.NotificationCallbacks;

public final class NotificationClickListener implements View.OnClickListener {
    public final Notification notification;
    public final NotificationCallbacks listener;

    public NotificationClickListener(NotificationCallbacks listener, Notification notification) {
        this.listener = listener;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        listener.onNotificationClick(notification);
    }
}
