/*
 * For each Firebase data message, posts a notification built from the data's "title" and "message"
 * entries. The muteNotification preference picks a muted or general channel and whether the app's
 * sound plays. The "type" entry selects the navigation destination the notification deep-links
 * into. Afterwards, the notification's ID and data are saved to the database on an IO coroutine.
 */
package com.syrano.utils.backgroundtasks.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.preference.PreferenceManager
import app.channels.subscribe.saveNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrano.data.AppDatabase
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirebaseNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Messages with an empty data payload post and save nothing.
        if (remoteMessage.data.isNotEmpty()) {

            val data = remoteMessage.data
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
            val isMuteNotification = sharedPrefs.getBoolean("muteNotification", false)
            // An android.resource URI for the bundled sound, used both as the general channel's
            // sound and as the builder's sound.
            val soundUri: Uri? = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + packageName + "/" + R.raw.notification_sound
            )
            val title = data["title"]
            val message = data["message"]
            val channelId = if (isMuteNotification) getString(R.string.notification_channel_id_mute)
            else getString(R.string.notification_channel_id_general)

            // Android 8+ drops a post to a channel that does not exist: both are made here, the
            // general one with the app's sound and the muted one without any.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                val manager = getSystemService(NotificationManager::class.java)
                for ((id, name, sound) in listOf(Triple(R.string.notification_channel_id_general, "General", soundUri),
                        Triple(R.string.notification_channel_id_mute, "Muted", null))) {
                    val channel = NotificationChannel(getString(id), name, NotificationManager.IMPORTANCE_DEFAULT)
                    channel.setSound(sound, attributes)
                    manager.createNotificationChannel(channel)
                }
            }

            val notificationBuilder =
                NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            // A missing "type" becomes an empty string, which the when below sends to the home
            // destination.
            val redirectPageId: String = data["type"] ?: ""

            // "service" opens the service page, "order" the order page, and any other value,
            // including unknown ones, opens home.
            val pageId = when (redirectPageId) {
                "service" -> R.id.navigation_myservice

                "order" -> R.id.navigation_myorder

                else -> R.id.navigation_home
            }

            val args = Bundle()
            // Tells the destination it was reached from a notification.
            args.putBoolean("isFromNotification", true)

            val pendingIntent: PendingIntent? = NavDeepLinkBuilder(this)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.mobile_navigation)
                .setDestination(pageId)
                .setArguments(args)
                .createPendingIntent()

            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setAutoCancel(true)

            if (isMuteNotification) {
                notificationBuilder.setSound(null)
                notificationBuilder.setSilent(true)
            } else {
                notificationBuilder.setSound(soundUri)
            }

            val audioManager = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager

            // Any ringer mode other than normal, such as silent or vibrate, silences the
            // notification even when the general channel was chosen.
            if (audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL)
                notificationBuilder.setSilent(true)

            // Day of month, hour, minute and second as digits; on day 15 at 09:30:05 this is
            // "15093005", giving ID 15093505. The largest value, 31235959, fits in an Int.
            // Messages in the same second get the same ID, so the later one replaces the earlier.
            val timeStamp = SimpleDateFormat("ddHHmmss", Locale.US).format(Date())
            val notificationId = timeStamp.toInt() + 500

            val notificationManager = NotificationManagerCompat.from(this)
            val notification = notificationBuilder.build()

            notificationManager.notify(null, notificationId, notification)

            // The same notificationId is saved with the data, so the stored record matches the
            // posted notification.
            val dao = AppDatabase.getDatabase(this).getPrimaryDao()

            // A new scope is made per message; launch is not awaited, so onMessageReceived returns
            // before the save finishes.
            val coroutineScope = CoroutineScope(Dispatchers.IO)
            coroutineScope.launch {
                saveNotification(notificationId, data, dao)
            }
        }

    }

    override fun onNewToken(token: String) {
    }
}
