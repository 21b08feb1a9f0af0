package app.data.dao

import androidx.paging.DataSource

import com.syrano.data.model.Notification

/**
 * Notifications kept on the device, newest first.
 */
interface NotificationDao {
    suspend fun insert(notification: Notification)

    fun notifications(): DataSource.Factory<Int, Notification>
}
