/*
 * Robolectric tests that drive MainActivity into three screens: the shop profile opened from the
 * drawer header, the service request form with the user's service list, and the settings list with
 * its mute switch. Data goes in through the repositories' Room DAOs. When a screen is already
 * observing, the write runs on a worker thread via offMain. Results come out through views,
 * toasts, started intents, the backend state held by AppHost, and the notification manager.
 * drawer() runs a drawer item and then lets the main looper work before the screen is read.
 */
package com.syrano.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.data.queue.ProfileRepository
import app.data.queue.ServiceRepository
import com.google.firebase.messaging.RemoteMessage
import com.syrano.data.model.NearbyLocation
import com.syrano.data.model.Profile
import com.syrano.fishandmore.R
import com.syrano.ui.settings.SettingsFragment
import com.syrano.utils.backgroundtasks.service.FirebaseNotificationService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J28 the shop's profile, J39 services, J40 settings with the mute switch, through the main screen. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val host = AppHost()

    /**
     * Runs the item's action, then a settle whose condition already holds, so pending main-thread
     * work runs once before the caller reads the screen.
     */
    private fun MainActivity.drawer(id: Int) {
        getNavView().menu.performIdentifierAction(id, 0)
        settle { true }
    }

    /** The seeded shop profile (seed.json), as the feed stores it. */
    private fun shop(contactPrivate: Boolean) = Profile(
        "5e87fd722407f30b8d9a35fa", "Fish and More", "fishandmore", "+91 5550001234", "IN", "Public",
        "/shop/logo.png", "Fresh fish, cleaned and delivered.", "Y", 1, true, "2020-04-04T10:00:00Z",
        NearbyLocation("Point", listOf(76.2673, 9.9312)), true, contactPrivate, true, false, true
    )

    @Test
    fun theHeaderOpensTheShopsProfileAndAPrivateNumberHidesTheCallButton() {
        val profiles = ProfileRepository(app).profileDao
        // Written from another thread while the main looper runs, so the profile screen's observer
        // sees the row as it would in the app.
        offMain { profiles.replaceProfile(shop(contactPrivate = false)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tapping the header image is what opens the profile screen.
        main.getNavView().getHeaderView(0).findViewById<View>(R.id.imageViewProfile).performClick()
        // The profile reaches the screen after its view exists, so the test waits until the name
        // is filled.
        settle { main.screen().view?.findViewById<TextView>(R.id.textViewName)?.text?.isNotEmpty() == true }
        val view = main.screen().requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("Fish and More", text(R.id.textViewName))
        // The id line is the profile's third field followed by a fixed domain.
        assertEquals("fishandmore@app.example", text(R.id.textViewSyranoId))
        assertEquals("Fresh fish, cleaned and delivered.", text(R.id.textViewAbout))
        val call = view.findViewById<View>(R.id.btnCall)
        assertEquals(View.VISIBLE, call.visibility)
        // With a public number, the call button starts ACTION_DIAL with a tel: URI built from the
        // stored number, spaces kept.
        call.performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+91 5550001234", dial.dataString)

        // The same profile with contactPrivate true; replacing the row makes the open screen hide
        // its call button.
        offMain { profiles.replaceProfile(shop(contactPrivate = true)) }
        settle { call.visibility == View.GONE }
        assertEquals(View.GONE, call.visibility)
        // The call icon still responds, but only with a toast; the null next intent shows no
        // dialer was started.
        view.findViewById<View>(R.id.imageViewCall).performClick()
        assertEquals("Phone number is private", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aServiceRequestIsStoredForTheUserAndListed() {
        // The request is stored under this user_id_logged, which the backend lookup below uses.
        app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE).edit().putString("user_id_logged", "u2").apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.drawer(R.id.nav_service)
        val form = main.screen().requireView()
        val fields = mapOf(
            R.id.editTextServiceName to "Ravi", R.id.editTextServicePhone to "5550002222",
            R.id.editTextServiceAddress to "Harbour road 4", R.id.editTextServiceDetails to "Clean 2 kg of prawns"
        )
        // Fills all four fields of the form before submitting.
        fields.forEach { (id, value) -> form.findViewById<EditText>(id).setText(value) }
        form.findViewById<View>(R.id.buttonRequestService).performClick()
        val dao = ServiceRepository(app).dao
        // The insert completes asynchronously; a service id in the local table marks it done.
        settle { runBlocking { dao.getServiceIds() }.isNotEmpty() }
        assertEquals("Requested Successfully", ShadowToast.getTextOfLatestToast())
        // The form closes after its animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.bottom_nav_store, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)

        // The backend keeps it under the user; a fresh table gets it back from there
        @Suppress("UNCHECKED_CAST")
        val kept = host.backend.state.services(mutableMapOf("userId" to "u2"))["data"] as List<Map<String, Any?>>
        assertEquals(listOf("Ravi" to "Clean 2 kg of prawns"), kept.map { it["name"] to it["details"] })
        // Emptying the local table means the list below can only be filled from the backend.
        runBlocking { dao.deleteAll() }
        main.drawer(R.id.nav_my_service)
        val list = main.screen().requireView().findViewById<RecyclerView>(R.id.recyclerViewServices)
        settle { list.childCount == 1 }
        val row = list.getChildAt(0)
        // The row shows the name, the details and the status N.
        assertEquals(listOf("Ravi", "Clean 2 kg of prawns", "N"), listOf(R.id.textViewServiceName, R.id.textViewServiceDetails, R.id.textViewServiceStatus).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun theMuteSwitchMakesTheNextPushSilentOnAChannelWithoutSound() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.drawer(R.id.nav_settings)
        val settings = main.screen() as SettingsFragment
        // Two rows are expected; position 0 is the one whose tap toggles muteNotification.
        settle { settings.listView.childCount == 2 }
        val manager = app.getSystemService(NotificationManager::class.java)
        /** The push that arrives after the mute switch is tapped, and the channel it is posted on. */
        fun pushAfterTappingMute(): Pair<android.app.Notification, android.app.NotificationChannel> {
            // Each call taps the switch once, so successive calls turn mute on, then off.
            tap(settings.listView.findViewHolderForAdapterPosition(0)!!.itemView)
            // Clears earlier notifications, so single() sees only this push.
            manager.cancelAll()
            // setupService creates the service and runs its onCreate before the message is
            // delivered.
            Robolectric.setupService(FirebaseNotificationService::class.java)
                .onMessageReceived(RemoteMessage(mapOf("title" to "Offer", "message" to "Prawns today", "type" to "service")))
            val posted = shadowOf(manager).allNotifications.single()
            // The !! fails the test if the channel the push named was never created.
            return posted to manager.getNotificationChannel(posted.channelId)!!
        }

        val (muted, silent) = pushAfterTappingMute()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("muteNotification", false))
        assertEquals(app.getString(R.string.notification_channel_id_mute), muted.channelId)
        // GROUP_ALERT_SUMMARY lets only a group summary alert, so this push itself makes no sound.
        assertEquals(android.app.Notification.GROUP_ALERT_SUMMARY, muted.groupAlertBehavior)
        assertNull(silent.sound)

        // The second tap turns mute off, so the push goes to the general channel with the app's
        // raw sound.
        val (heard, general) = pushAfterTappingMute()
        assertEquals(app.getString(R.string.notification_channel_id_general), heard.channelId)
        assertEquals("android.resource://${app.packageName}/${R.raw.notification_sound}", general.sound.toString())
    }
}

/** Writes from another thread while the main looper keeps running, as the app's own writes do. */
private fun offMain(write: suspend () -> Unit) {
    // The thread starts at once and runBlocking keeps it alive until the write ends; waiting on
    // isAlive keeps the main looper running, so observers on it can react.
    val writer = kotlin.concurrent.thread { runBlocking { write() } }
    settle { !writer.isAlive }
}
