/*
 * Builds a Notification from the title, message and type entries of a message map, using empty
 * text for absent keys, and inserts it.
 */
package app.channels.subscribe

import app.data.dao.NotificationDao
import com.syrano.data.model.Notification

internal suspend fun saveNotification(
	notificationId: Int, messageData: Map<String, String>, notificationDao: NotificationDao
) {
	notificationDao.insert(
		(Notification(
			notificationId = notificationId,
			title = messageData["title"].orEmpty(),
			message = messageData["message"].orEmpty(),
			type = messageData["type"].orEmpty(),
		))
	)
}
