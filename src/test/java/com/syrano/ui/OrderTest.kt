/*
 * Robolectric tests for ordering: cart lines go through the cart, the order form with its checks
 * and delivery type, and the payment screen to the finished screen. Afterwards the backend in
 * AppHost is checked for what it stored. start() gives each test a fresh MainActivity. The helpers
 * look views up by id across the whole activity, so they find whichever screen the nav controller
 * shows now. Other tests feed PaymentCallback built responses, compare generated navigation
 * actions, and return a result to a UPI intent started for result.
 */
package com.syrano.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.cart.CartDirections
import app.core.ui.order.OrderFormFragmentDirections
import app.home.ActionHomeToOrder
import app.order.OrderViewModel
import app.order.PaymentCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.syrano.data.EkartDatabase
import com.syrano.data.model.Cart
import com.syrano.data.model.RequestPaymentOrderUpdate
import com.syrano.data.model.SimpleResponse
import com.syrano.fishandmore.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import retrofit2.Response

/** An order from the cart through the order form and payment to the finished screen (J19, J20, J21). */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    @get:Rule
    val host = AppHost()
    /**
     * Set by start() before each test, so every test begins on a new activity.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Tests compare its currentDestination with a destination id to know which screen is open.
     */
    private fun navController() = Navigation.findNavController(main, R.id.nav_host_fragment)

    private fun field(id: Int) = main.findViewById<EditText>(id)

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun payLaterPlacesTheOrderEmptiesTheCartAndShowsItsToken() {
        prefs.edit().putBoolean("is_logged_in", true).putString("user_id_logged", "u2").apply()
        val cartDao = EkartDatabase.getDatabase(app).getCartDao()
        // One line of 2 units at 180, so the subtotal awaited below is 2 × 180 = 360.0.
        runBlocking { cartDao.insertCarts(listOf(Cart("p2", "Sardine", "1", "kg", "180", listOf(), "2", "180", 40))) }
        main.bottomNav.selectedItemId = R.id.bottom_nav_cart
        // Continue is enabled only once the cart has loaded, so the test waits for both it and the
        // subtotal.
        settle { main.findViewById<View>(R.id.btnContinue)?.isEnabled == true && text(R.id.txtSubTotal) == "₹ 360.0" }
        main.findViewById<View>(R.id.btnContinue).performClick()
        settle { navController().currentDestination!!.id == R.id.navigation_order }

        // only the first empty field is told
        main.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // Phone is empty too but gets no error, because checking stops at the first empty field.
        assertEquals("Name Cannot be empty", field(R.id.txtName).error)
        assertNull(field(R.id.txtPhone).error)
        field(R.id.txtName).setText("Ravi")
        field(R.id.txtPhone).setText("5550002222")
        field(R.id.txtAddress).setText("4 Market Lane")
        main.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // With name, phone and address filled, the form moves to payment and passes the amount on.
        settle { navController().currentDestination!!.id == R.id.navigation_payment }
        assertEquals("₹ 360.0", text(R.id.txtAmount))

        tap(main.findViewById(R.id.btnPayLater))
        // the finished screen's animation has played (a never-started one stays at its start)
        settle { navController().currentDestination!!.id == R.id.navigation_order_finish && main.findViewById<LottieAnimationView>(R.id.successAnim).progress > 0f }
        assertTrue(main.findViewById<LottieAnimationView>(R.id.successAnim).progress > 0f)
        @Suppress("UNCHECKED_CAST")
        val order = (host.backend.state.orders(mutableMapOf("userId" to "u2"))["data"] as List<Map<String, Any?>>).first()
        assertEquals(order["token"], text(R.id.txtOrderId))
        // Pay later shows Cash On Delivery; the stored order below has paymentMode U.
        assertEquals("Cash On Delivery", text(R.id.txtPaymentMode))
        // The quantity is stored as the string "2", as the cart line had it.
        assertEquals(listOf("p2" to "2"), (order["products"] as List<Map<String, Any?>>).map { it["productId"] to it["quantity"] })
        assertEquals(listOf("Ravi", "4 Market Lane", "D", "U", "360.0"), listOf("name", "address", "deliveryType", "paymentMode", "amount").map { order[it] })
        // The cart table is empty after the order is placed.
        assertTrue(runBlocking { cartDao.getAllCarts() }.isEmpty())

        // My orders (the drawer's item) lists it with its token
        main.getNavView().menu.performIdentifierAction(R.id.nav_my_orders, 0)
        // My orders shows each token prefixed with #.
        settle { main.shownWithText("#${order["token"]}").isNotEmpty() }
        assertTrue(main.shownWithText("#${order["token"]}").isNotEmpty())
    }

    @Test
    fun aTakeAwayOrderPaysNoDeliveryChargeAndADeliveryDoes() {
        // Delhi, beyond the shop's delivery limit: a delivery pays ₹40
        prefs.edit().putBoolean("is_logged_in", true).putString("user_id_logged", "u2").putString("lat", "28.61").putString("lon", "77.20").apply()
        // The same line as the first test: 360 for the goods, and 360 + 40 = 400.0 with the
        // delivery charge.
        runBlocking { EkartDatabase.getDatabase(app).getCartDao().insertCarts(listOf(Cart("p2", "Sardine", "1", "kg", "180", listOf(), "2", "180", 40))) }
        // A lambda, so every call finds the dropdown in the current view tree, which is rebuilt
        // when the form is reopened.
        val type = { main.findViewById<MaterialAutoCompleteTextView>(R.id.txtDeliveryTypeDropDown) }
        fun orderForm() {
            main.bottomNav.selectedItemId = R.id.bottom_nav_cart
            // The cart's amount already includes the 40 charge, so it reads 400.0.
            settle { main.findViewById<View>(R.id.btnContinue)?.isEnabled == true && text(R.id.txtAmount) == "₹ 400.0" }
            tap(main.findViewById(R.id.btnContinue))
            // the shop's settings (its location among them) have come
            settle { navController().currentDestination!!.id == R.id.navigation_order && ViewModelProvider(main)[OrderViewModel::class.java].businessLocation.value != null }
        }
        fun pick(item: String) {
            // the tap on the item in the shown list
            type().showDropDown()
            // Idling runs the posted work that shows the popup.
            shadowOf(Looper.getMainLooper()).idle()
            // The popup is a private field of AutoCompleteTextView, read by reflection so an item
            // can be clicked as a user would.
            val list = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(type()) as ListPopupWindow
            // The index is that of the adapter item equal to the label; first() throws if no item
            // matches.
            assertTrue(list.performItemClick((0 until type().adapter.count).first { type().adapter.getItem(it) == item }))
            assertEquals(item, type().text.toString())
        }
        fun placeOrder(): String {
            field(R.id.txtName).setText("Ravi")
            field(R.id.txtPhone).setText("5550002222")
            tap(main.findViewById(R.id.btnPlaceOrder))
            settle { navController().currentDestination!!.id == R.id.navigation_payment }
            return text(R.id.txtAmount)
        }
        orderForm()
        pick("Take Away")
        // Take away needs no address and adds no charge, so payment shows 360.0.
        assertEquals("₹ 360.0", placeOrder())

        // the form again: it keeps take away, with no charge; a delivery pays it
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        orderForm()
        // The reopened form keeps the delivery type chosen before.
        assertEquals("Take Away", type().text.toString())
        assertEquals("₹ 360.0", placeOrder())
        main.onBackPressedDispatcher.onBackPressed()
        settle { navController().currentDestination!!.id == R.id.navigation_order }
        // Switching to delivery requires an address, set on the next line.
        pick("Deliver to address")
        field(R.id.txtAddress).setText("4 Market Lane")
        // The delivery adds its charge: 360 + 40 = 400.0.
        assertEquals("₹ 400.0", placeOrder())
    }

    @Test
    fun aPaymentTheServerDoesNotSaveIsNotShownAsDone() {
        // Scoped to the activity, so this is the same OrderViewModel instance the screens use.
        val orders = ViewModelProvider(main)[OrderViewModel::class.java]
        // the backend knows no order o9 (HTTP 404), or answers with a failure status
        val call = orders.localRepository.apiService.updatePayment(RequestPaymentOrderUpdate("o9", "P", "S", "TXN9"))
        // execute() runs the request synchronously and hands its real response to the callback.
        PaymentCallback(orders).onResponse(call, call.execute())
        PaymentCallback(orders).onResponse(call, Response.success(SimpleResponse("Not saved", 500)))
        // Neither the not-found response nor the 500 status sets orderCompleted to true.
        assertEquals(false, orders.orderCompleted.value)
        PaymentCallback(orders).onResponse(call, Response.success(SimpleResponse("Payment saved", 200)))
        // Only a status of 200 marks the order completed.
        assertEquals(true, orders.orderCompleted.value)
    }

    @Test
    fun theOrderActionsCompareHashAndPrintWithTheirDefaults() {
        // Each action sits in a lambda, so every call builds a new instance to compare.
        val actions = listOf({ CartDirections.actionBottomNavCartToNavigationOrder("") }, { ActionHomeToOrder("q1", null) },
            { OrderFormFragmentDirections.actionOrderToPayment("360.0") })
        for (action in actions) {
            // Two separately built instances must be equal and hash alike, which only holds if
            // equality goes by value.
            assertEquals(action(), action())
            assertEquals(action().hashCode(), action().hashCode())
            // Passing the string as the assertion message shows the whole text when the default is
            // missing.
            assertTrue(action().toString(), action().toString().contains("isCouponApplied=0"))
        }
    }

    @Test
    fun aUpiAppIsOutsideTheAppAndAFailedResultIsTold() {
        // Goes straight to payment with an amount argument, skipping the cart and the form.
        navController().navigate(R.id.navigation_payment, bundleOf("amount" to "360.0"))
        settle { main.findViewById<View>(R.id.gpaylayout) != null }

        // with no UPI app on the device
        shadowOf(app).checkActivities(true)
        main.findViewById<View>(R.id.paytmlayout).performClick()
        assertEquals("No UPI apps installed", ShadowToast.getTextOfLatestToast())

        // With checking off, starts are recorded without resolution, so the intent can be
        // inspected.
        shadowOf(app).checkActivities(false)
        main.findViewById<View>(R.id.gpaylayout).performClick()
        // The intent was started for a result; the shadow returns it together with its request
        // code.
        val upi = shadowOf(main).nextStartedActivityForResult
        // The intent is aimed at one app's package, not left to a chooser.
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.intent.`package`)
        // Delivers RESULT_OK with Status FAILURE, which the screen still reads as a failed
        // payment.
        shadowOf(main).receiveResult(upi.intent, Activity.RESULT_OK, Intent().putExtra("Status", "FAILURE"))
        settle { ShadowToast.getTextOfLatestToast() == "Payment Failed" }
        assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast())
        // After a failure the app stays on the payment screen.
        assertEquals(R.id.navigation_payment, navController().currentDestination!!.id)
    }
}
