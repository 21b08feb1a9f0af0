/*
 * Covers My Orders, one order's details, the notifications list and the tap on a push
 * notification. start logs in as u1 before each test by writing the preferences the app reads, and
 * some tests switch user_id_logged to u2 or u3 to get other backend answers. open builds
 * MainActivity, performs a drawer item's action and idles the main looper; shown looks for a text
 * in the view tree. deliver runs FirebaseNotificationService's onMessageReceived and returns the
 * single notification it posted.
 */
package com.syrano.ui.order

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.data.queue.OrderRepository
import com.google.firebase.messaging.RemoteMessage
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.ui.pull
import com.syrano.ui.settle
import com.syrano.ui.shownWithText
import com.syrano.ui.tap
import com.syrano.ui.AppHost
import com.syrano.utils.backgroundtasks.service.FirebaseNotificationService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My Orders and one order (J22), the notifications list (J24) and a push notification's tap (J23). */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    @get:Rule
    val host = AppHost()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // Runs before every test, so each one starts logged in as u1 unless it changes the id.
        prefs.edit().putBoolean("is_logged_in", true).putString("user_id_logged", "u1").apply()
    }

    private fun open(drawerItem: Int) {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Performing the drawer item's action navigates as a tap would, and the idle runs the
        // navigation.
        main.getNavView().menu.performIdentifierAction(drawerItem, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = main.shownWithText(text).isNotEmpty()

    private fun orders() = main.findViewById<RecyclerView>(R.id.recyclerViewOrders)

    @Test
    fun myOrdersListsTheUsersOrdersAndAnEmptyAnswerClearsThem() {
        open(R.id.nav_my_orders)
        // The wait needs two items in the adapter and the first order number drawn on screen.
        settle { orders().adapter!!.itemCount == 2 && shown("#T1001") }
        for (text in listOf("#T1001", "₹864.0", "Paid", "Order Delivered", "#T1002", "₹780.0", "Not Paid", "Order Accepted"))
            assertTrue(text, shown(text))

        // Another person on this device: the backend knows none of the stored orders.
        prefs.edit().putString("user_id_logged", "u2").apply()
        // The pull refreshes as u2, for whom the backend has no orders.
        pull(main.findViewById(R.id.refreshOrder))
        settle { main.findViewById<View>(R.id.noView).isShown }
        assertTrue(main.findViewById<View>(R.id.noView).isShown)
        // The empty answer also empties the local order table, not just the list on screen.
        assertEquals(emptyList<String>(), runBlocking { OrderRepository(app).orderDao.loadOrderIds() })
    }

    @Test
    fun anOrderShowsItsItemsGiftsAndExpectedDelivery() {
        open(R.id.nav_my_orders)
        settle { shown("#T1002") }
        // Position 0 is #T1002, the order the wait above looked for.
        orders().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { shown("Tiger prawn") }
        assertEquals(R.id.navigation_show_order, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        for (text in listOf("Asha", "12 Beach Road", "Accepted", "03/06/2020 11:00", "Tiger prawn", "Qty 2 g", "Dried anchovy", "Not Paid"))
            assertTrue(text, shown(text))
    }

    @Test
    fun anAcceptedOrderWithATimeButNoDateShowsTheTime() {
        // u3's order is accepted with a time but no date.
        prefs.edit().putString("user_id_logged", "u3").apply()
        open(R.id.nav_my_orders)
        settle { shown("#T1004") }
        tap(orders().findViewHolderForAdapterPosition(0)!!.itemView)
        settle { shown("Mud crab") }
        assertEquals(R.id.navigation_show_order, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        assertTrue(shown("Accepted"))
        // The time is matched with the space before it, which is what shows when the date is
        // empty.
        assertTrue(shown(" 17:00"))
    }

    @Test
    fun ordersAskedForOfflineComeWithAPullOnceOnline() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // With the default network inactive, the first load finds nothing to show.
        connectivity.setDefaultNetworkActive(false)
        open(R.id.nav_my_orders)
        settle { main.findViewById<View>(R.id.noView).isShown }
        assertTrue(main.findViewById<View>(R.id.noView).isShown)

        connectivity.setDefaultNetworkActive(true)
        // After the network returns, a pull is what brings the orders in.
        pull(main.findViewById(R.id.refreshOrder))
        settle { shown("#T1001") }
        assertTrue(shown("#T1002"))
    }

    private fun deliver(type: String): android.app.Notification {
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        // The push is built from a data map holding title, message and type.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Order accepted", "message" to "T1002 is on its way", "type" to type)))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // single() fails unless exactly one notification was posted.
        return manager.allNotifications.single()
    }

    @Test
    fun aDeliveredOrderMessageIsListedAndItsTapsOpenMyOrders() {
        val notification = deliver("order")
        assertEquals(app.getString(R.string.notification_channel_id_general), notification.channelId)
        assertEquals(android.app.Notification.GROUP_ALERT_ALL, notification.groupAlertBehavior)
        open(R.id.nav_notification)
        settle { shown("Order accepted") }
        assertTrue(shown("T1002 is on its way"))
        // Tapping the listed notification opens My Orders.
        main.findViewById<RecyclerView>(R.id.recyclerViewNotification).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(R.id.navigation_myorder, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)

        // The last intent saved on the content intent is what a tap sends; a new MainActivity
        // started with it must open on My Orders.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        assertEquals(R.id.navigation_myorder, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }
}
