/*
 * Robolectric tests of the channel picker, reached both on the first run and from the drawer, with
 * the backend's three seeded channels. The picker's state can be seen in three places: the check
 * boxes, the comma-separated ids in the "channels" preference, and the set of subscribed topics
 * kept by the FirebaseMessaging instance. Tests drive the picker with clicks and a direct pull,
 * then use settle until those three agree.
 */
package com.syrano.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.syrano.fishandmore.R
import com.syrano.ui.channel.ChannelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J14: the channel picker on the first run and from the drawer, against the seeded channels. */
@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    /**
     * This set belongs to the messaging instance, which stopAppHost does not reset, so it is
     * cleared before each test.
     */
    private val topics = FirebaseMessaging.getInstance().topics
    @get:Rule
    val host = AppHost()

    @Before
    fun start() {
        topics.clear()
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that has not been laid out, so the !!
     * fails if this is called before the list shows.
     */
    private fun ChannelActivity.row(position: Int): View =
        findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * This assumes exactly three channels in order, which is what the backend's seed provides.
     */
    private fun ChannelActivity.checks() = (0..2).map { row(it).findViewById<CheckBox>(R.id.checkBox).isChecked }

    /**
     * The list counts as loaded once all three rows are attached.
     */
    private fun ChannelActivity.loaded() = findViewById<RecyclerView>(R.id.recyclerView).childCount == 3

    private fun channels() = prefs.getString("channels", "")

    @Test
    fun firstRunSubscribesTheFirstChannelTogglesOnTapAndFinishOpensTheMainScreen() {
        val intent = Intent(app, ChannelActivity::class.java).putExtra("isFirstTime", true)
        // Only create runs at first, so Finish can be tried before the channel list arrives.
        val controller = Robolectric.buildActivity(ChannelActivity::class.java, intent).create()
        val screen = controller.get()
        val finish = screen.findViewById<View>(R.id.buttonFinish)
        val refused = app.getString(R.string.error_category_message)
        // Before the list comes nothing is selected
        finish.performClick()
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // The rest of the lifecycle runs only after the empty-selection check.
        controller.start().resume().visible()

        // On the first run the first channel, c1, is selected and subscribed once the list
        // arrives.
        settle { screen.loaded() && channels() == "c1" }
        assertEquals(listOf("Offers", "Today's catch", "Recipes"), (0..2).map { screen.row(it).findViewById<TextView>(R.id.textViewTitle).text.toString() })
        assertEquals(listOf(true, false, false), screen.checks())
        assertEquals(setOf("c1"), topics)

        // A tap on the second row adds c2 to both preferences and to the topics; the next tap on
        // the same row removes it again.
        screen.row(1).performClick()
        settle { channels() == "c1,c2" && screen.checks()[1] }
        assertEquals("c1,c2", prefs.getString("channels_selection", ""))
        assertEquals(setOf("c1", "c2"), topics)

        screen.row(1).performClick()
        settle { channels() == "c1" && !screen.checks()[1] }
        assertEquals(setOf("c1"), topics)

        // The last selected channel stays
        ShadowToast.reset()
        screen.row(0).performClick()
        // A condition that is always true runs the main looper exactly once.
        settle { true }
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertEquals("c1", channels())
        assertEquals(setOf("c1"), topics)

        finish.performClick()
        // Finish on the first run starts the main screen, records first_time and closes the
        // picker.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(prefs.getBoolean("first_time", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun offlineThePickerStopsItsSpinnerAndAPullOnceTheNetworkIsBackListsTheChannels() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The active network is saved before it is cleared, so it can be restored later.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(ChannelActivity::class.java).setup().get()
        val spinner = screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // With no network, the spinner has to stop rather than keep turning.
        settle { !spinner.isRefreshing }
        assertFalse(spinner.isRefreshing)

        connectivity.setActiveNetworkInfo(network)
        // pull calls the layout's refresh listener directly, as at the end of a real pull.
        pull(spinner)
        settle { screen.loaded() }
        assertEquals(listOf("Offers", "Today's catch", "Recipes"), (0..2).map { screen.row(it).findViewById<TextView>(R.id.textViewTitle).text.toString() })
    }

    @Test
    fun theDrawerOpensThePickerWithoutFinishAndWithTheStoredSelection() {
        // The stored selection is only c2, so the picker should open with the second box checked.
        prefs.edit().putString("channels", "c2").apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The drawer item starts the picker; its intent is caught here and used to build the
        // picker.
        main.getNavView().menu.performIdentifierAction(R.id.nav_channels, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChannelActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().get()
        settle { screen.loaded() }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.buttonFinish).visibility)
        // Unlike the first run, c1 is not added here: the stored selection stays "c2", and Finish
        // is hidden.
        assertEquals(listOf(false, true, false), screen.checks())
        assertEquals("c2", channels())
    }
}
