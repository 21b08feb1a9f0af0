package app.paging.callbacks

import com.syrano.data.model.Notification

/** A stored notification's row was tapped. */
interface NotificationCallbacks {
    fun onNotificationClick(notification: Notification)
}
