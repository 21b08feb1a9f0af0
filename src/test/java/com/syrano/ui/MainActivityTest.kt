/*
 * Robolectric tests that build MainActivity under the AppHost rule and check its drawer, badge,
 * dialogs and snackbars from outside. Each test first seeds state: the AppPreference shared
 * preferences, the order or cart table, or a system property keyed by FirebaseRemoteConfig.SERVER
 * plus gok_direct that feeds the Remote Config value. It then opens the activity through open(),
 * which waits until temp_uid is in preferences. Next it drives menu items or views and inspects
 * the started intents, preferences and views. The gok_direct property is cleared after every test,
 * so a value set in one test never reaches the next.
 */
package com.syrano.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.core.ResourceIds
import app.data.queue.OrderRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrano.data.EkartDatabase
import com.syrano.data.model.Cart
import com.syrano.data.model.Order
import com.syrano.fishandmore.R
import com.syrano.ui.about.AboutActivity
import com.syrano.ui.about.AboutListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's own jobs: drawer and sign out, Remote Config item, push token, cart badge, the drawer's other items, the battery and no-connection snackbars. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * One application instance per test object, shared by the preferences, DAOs and system
     * services below.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same file the activity keeps its login and push values in, so tests seed it before
     * opening and read it afterwards.
     */
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    @get:Rule
    val host = AppHost()

    /**
     * Runs after every test, pass or fail, so a test that never sets gok_direct sees no Remote
     * Config value.
     */
    @After
    fun stop() {
        System.clearProperty(FirebaseRemoteConfig.SERVER + "gok_direct")
    }

    /** Opens the main screen and waits for its push token to come back from the backend. */
    private fun open(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle { prefs.contains("temp_uid") } }

    /**
     * Looks the id up in the drawer's own menu, so visibility and title are read as the activity
     * left them.
     */
    private fun MainActivity.item(id: Int) = getNavView().menu.findItem(id)

    @Test
    fun signOutClearsOrdersAndFlipsTheDrawerItems() {
        // Seeds a signed-in user before the activity opens, because the header greeting and the
        // sign-out item are read from these values at start.
        prefs.edit().putBoolean("is_logged_in", true).putString("user_id_logged", "u1").putString("user_name", "Asha").apply()
        val orders = OrderRepository(app).orderDao
        // One stored order gives the sign-out step a row to delete, so the empty list asserted
        // later proves the deletion.
        runBlocking { orders.insertOrder(Order("o1", token = "t", discountedPrice = "0", discountedPercentage = "0")) }
        val main = open()
        val greeting = main.getNavView().getHeaderView(0).findViewById<TextView>(R.id.textViewUsername)
        // The greeting is "Welcome " followed by the stored user_name.
        assertEquals("Welcome Asha", greeting.text.toString())
        assertTrue(main.item(R.id.nav_signout).isVisible)
        assertFalse(main.item(R.id.nav_signup).isVisible)

        // performIdentifierAction runs the item's action as a tap in the drawer would; flag 0 asks
        // for no special handling.
        main.getNavView().menu.performIdentifierAction(R.id.nav_signout, 0)
        // The delete completes asynchronously, so the test waits for an empty table before
        // asserting.
        settle { runBlocking { orders.loadOrderIds() }.isEmpty() }
        assertEquals(emptyList<String>(), runBlocking { orders.loadOrderIds() })
        assertFalse(prefs.getBoolean("is_logged_in", true))
        // Sign-out stores an empty string rather than removing the key, so the null default is not
        // what comes back.
        assertEquals("", prefs.getString("user_id_logged", null))
        assertEquals("", greeting.text.toString())
        assertTrue(main.item(R.id.nav_signup).isVisible)
        assertFalse(main.item(R.id.nav_signout).isVisible)
    }

    @Test
    fun theRemoteConfigItemShowsWithItsTitleOnlyWhenEnabled() {
        // With gok_direct unset, the item stays hidden.
        assertFalse(open().item(R.id.nav_quarantine_map).isVisible)

        // A value with a title, a URL and enabled true; the item must take this title and open
        // this URL.
        System.setProperty(FirebaseRemoteConfig.SERVER + "gok_direct",
            """{"menu_title_heat_map":"Heat map","heat_map_url":"http://quarantine.example/heat","enabled":true}""")
        val main = open()
        val item = main.item(R.id.nav_quarantine_map)
        assertTrue(item.isVisible)
        assertEquals("Heat map", item.title.toString())
        main.getNavView().menu.performIdentifierAction(R.id.nav_quarantine_map, 0)
        // nextStartedActivity takes the next intent from the shadow's queue, so each started
        // intent is read only once.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://quarantine.example/heat", opened.dataString)
    }

    @Test
    fun anEmptyOrUnreadableRemoteConfigValueLeavesTheItemHidden() {
        // An empty string, then JSON with enabled true but no title or URL; both must leave the
        // item hidden.
        for (value in listOf("", """{"enabled":true}""")) {
            System.setProperty(FirebaseRemoteConfig.SERVER + "gok_direct", value)
            val item = open().item(R.id.nav_quarantine_map)
            assertFalse(item.isVisible)
            // The title falls back to the menu_heat_map string resource.
            assertEquals(app.getString(R.string.menu_heat_map), item.title.toString())
        }
    }

    @Test
    fun thePushTokenReachesTheBackend() {
        open()
        // Task.result throws if the task has not completed, so this also checks the token task
        // finished.
        assertEquals(FirebaseMessaging.getInstance().token.result, prefs.getString("firebase_instance_id", null))
        // temp_uid is the same key open() waits for.
        assertTrue(prefs.getString("temp_uid", "")!!.isNotEmpty())
    }

    @Test
    fun theCartBadgeCountsCartLines() {
        val carts = EkartDatabase.getDatabase(app).getCartDao()
        runBlocking {
            // Clears the table first, so the badge counts only the two lines inserted here.
            carts.clearCart()
            // Quantities 3 and 1; a badge of 2 rather than 4 shows it counts lines, not units.
            carts.insertCarts(listOf(Cart("p1", "Seer fish", "1", "kg", "650", listOf(), "3"), Cart("p2", "Sardine", "1", "kg", "180", listOf(), "1")))
        }
        val main = open()
        // The !! makes the test fail at once if the store item has no badge.
        val badge = main.bottomNav.getBadge(R.id.bottom_nav_store)!!
        settle { badge.number == 2 }
        assertEquals(2, badge.number)
    }

    @Test
    fun aboutListOpensTheAppInfoAndThePrivacyPolicy() {
        val main = open()
        main.getNavView().menu.performIdentifierAction(R.id.nav_about, 0)
        // Robolectric does not launch started activities, so the intent MainActivity started is
        // replayed into a new AboutListActivity.
        val list = Robolectric.buildActivity(AboutListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        list.findViewById<View>(ResourceIds.card1).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The about screen shows the version with a "Version " prefix.
        assertEquals("Version 1.0.9", about.findViewById<TextView>(ResourceIds.textViewAppVersion).text.toString())
        list.findViewById<View>(ResourceIds.card2).performClick()
        // card2 starts a view intent for the privacy policy page.
        assertEquals("https://syrano.com/x/privacy-policy.html", shadowOf(list).nextStartedActivity.dataString)
    }

    @Test
    fun theWhoAlertSheetStartsTheWhoChat() {
        val main = open()
        main.getNavView().menu.performIdentifierAction(R.id.nav_who_alert, 0)
        // The sheet is found by the tag who_dialog_fragment, and its view exists only once the
        // fragment transaction has run, hence the wait.
        settle { main.supportFragmentManager.findFragmentByTag("who_dialog_fragment")?.view != null }
        val sheet = main.supportFragmentManager.findFragmentByTag("who_dialog_fragment")!!
        sheet.requireView().findViewById<View>(ResourceIds.buttonStartChat).performClick()
        assertEquals("http://bit.ly/who-covid19-whatsapp", shadowOf(main).nextStartedActivity.dataString)
        // The click also logs an analytics event; each entry is a pair whose first element is the
        // event name.
        assertTrue(FirebaseAnalytics.getInstance(main).events.any { it.first == "whatsapp_chat" })
    }

    @Test
    fun rateUsOpensTheStoreAndTellAFriendShares() {
        val main = open()
        main.getNavView().menu.performIdentifierAction(R.id.nav_rate_us, 0)
        // Rate us opens a market: URI for this app's package id.
        assertEquals("market://details?id=com.syrano.fishandmore", shadowOf(main).nextStartedActivity.dataString)
        main.getNavView().menu.performIdentifierAction(R.id.nav_tell_a_friend, 0)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT; its text must carry the package
        // id.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.syrano.fishandmore"))
    }

    @Test
    fun theBatteryOfferRequestsTheExemption() {
        val main = open()
        // Among the views showing "Allow", only the Button is tapped, because other views may show
        // the same text.
        tap(main.shownWithText("Allow").first { it is android.widget.Button })
        // The system's own dialog asks for the exemption of this app
        val asked = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.action)
        // The request names this app through a package: URI.
        assertEquals("package:com.syrano.fishandmore", asked.dataString)
    }

    @Test
    fun withoutANetworkTheSnackbarSaysSo() {
        // With no active network info, the activity's connectivity check at start finds no
        // connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val main = open()
        val message = ArrayList<View>().also {
            main.window.decorView.findViewsWithText(it, "No active Internet connection!", View.FIND_VIEWS_WITH_TEXT)
        }
        // Exactly one view shows the message, so the snackbar is shown once.
        assertEquals(1, message.size)
    }
}
