/*
 * Robolectric tests of the product page and the cart, run against the seeded backend that the
 * AppHost rule starts and stops around each test. Most tests put Cart rows straight into the cart
 * database before MainActivity opens, switch to the cart tab and use settle to poll until the
 * adapter and the shown rows agree. Values set beforehand in the "AppPreference" preferences, such
 * as location and login, shape what the cart screen computes. Rows are found by their name text
 * among the list's attached children, so a check only works once that row has been laid out.
 */
package com.syrano.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.cart.offer.CartAdapter
import com.google.android.material.textfield.TextInputLayout
import com.syrano.data.EkartDatabase
import com.syrano.data.model.Cart
import com.syrano.fishandmore.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The product page and the cart with its totals and coupon (J9, J10, J12, J13), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    /**
     * This is the same application the activities run in, so preferences written here are the ones
     * the screens read.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    @get:Rule
    val host = AppHost()
    /**
     * Each test assigns this, either directly or through openCart, before any helper that reads it
     * runs.
     */
    private lateinit var main: MainActivity

    /**
     * Reads the navigation host's current destination, which is how the tests tell which screen
     * the taps led to.
     */
    private fun destination() = Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id

    /**
     * Only children that are currently attached are searched, so an off-screen row gives null. The
     * name is matched as a prefix, so a shown name with more text after it still matches.
     */
    private fun row(list: Int, name: String): View? = main.findViewById<RecyclerView>(list)?.let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.txtItemName)?.text?.startsWith(name) == true }
    }

    /**
     * Reads the list the cart adapter holds, not the database, so it tracks what the screen has
     * loaded.
     */
    private fun carts() = (main.findViewById<RecyclerView>(R.id.recyclerViewCart).adapter as CartAdapter).carts

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /** Opens the main screen with [carts] in the cart, and its cart tab once the rows are shown. */
    private fun openCart(vararg carts: Cart) {
        // The rows go in before the activity is built, so the cart screen's first load already
        // sees them.
        runBlocking { EkartDatabase.getDatabase(app).getCartDao().insertCarts(carts.toList()) }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.bottomNav.selectedItemId = R.id.bottom_nav_cart
        // Both checks are needed: the adapter's list can hold every item before the last row is
        // bound to a view.
        settle { carts().size == carts.size && row(R.id.recyclerViewCart, carts.last().productName) != null }
    }

    private fun applyCoupon(code: String) {
        main.findViewById<EditText>(R.id.edtCoupon).setText(code)
        // This uses performClick rather than tap, so the button is clicked without checking that
        // it is shown and enabled.
        main.findViewById<View>(R.id.btnApply).performClick()
    }

    @Test
    fun addsFromTheProductPageAndFromTheListAndTheCartShowsBoth() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The store list comes from the backend, so the test waits until a known product's row is
        // bound.
        settle { row(R.id.recyclerViewStore, "Sardine") != null }
        row(R.id.recyclerViewStore, "Seer fish")!!.performClick()
        settle { destination() == R.id.navigation_show_product }
        assertEquals("Seer fish(1kg)", text(R.id.txtProductName))
        // "Seer fish" is shown with its measure in brackets on the product page, as "Seer
        // fish(1kg)".
        assertEquals("₹650", text(R.id.txtProductPrice))
        main.findViewById<View>(R.id.btnAddtoCart).performClick()
        assertEquals("Product added successfully", ShadowToast.getTextOfLatestToast())
        // Adding from the product page leads back to the store tab, which the test waits for
        // before it uses that list again.
        settle { destination() == R.id.bottom_nav_store && row(R.id.recyclerViewStore, "Sardine") != null }

        row(R.id.recyclerViewStore, "Sardine")!!.findViewById<View>(R.id.btnAddtoCart).performClick()
        main.bottomNav.selectedItemId = R.id.bottom_nav_cart
        settle { destination() == R.id.bottom_nav_cart && carts().size == 2 }
        assertEquals(setOf("Seer fish", "Sardine"), carts().map { it.productName }.toSet())
        // Two products, each with quantity 1, give an item count of 2.
        assertEquals("2", text(R.id.txtNumberItem))
    }

    @Test
    fun plusStopsAtTheStockAndTheLastMinusRemovesTheRow() {
        // The last argument is the stock the row shows: 4 gives "Only 4 left in stock", and null
        // means no stock data. The quantity comes just before the price repeated at the end, and 3
        // here becomes 4 after one plus.
        openCart(Cart("p3", "Tiger prawn", "500", "g", "420", listOf(), "3", "420", 4),
            Cart("p2", "Sardine", "1", "kg", "180", listOf(), "1", "180", 40))
        assertEquals("Only 4 left in stock", row(R.id.recyclerViewCart, "Tiger prawn")!!.findViewById<TextView>(R.id.txtAvailableStock).text)
        row(R.id.recyclerViewCart, "Tiger prawn")!!.findViewById<View>(R.id.btnPAdd).performClick()
        // The first wait is for the stored quantity of 4 to reach the adapter; the second is for
        // the row to be bound again with the plus button disabled, now that the quantity equals
        // the stock of 4.
        settle { carts().first { it.productId == "p3" }.quantity == "4" }
        settle { row(R.id.recyclerViewCart, "Tiger prawn")?.findViewById<View>(R.id.btnPAdd)?.isEnabled == false }
        assertFalse(row(R.id.recyclerViewCart, "Tiger prawn")!!.findViewById<View>(R.id.btnPAdd).isEnabled)

        // The sardine's quantity is 1, so a minus removes its row rather than showing 0.
        row(R.id.recyclerViewCart, "Sardine")!!.findViewById<View>(R.id.btnPMin).performClick()
        settle { carts().size == 1 }
        assertEquals(listOf("Tiger prawn"), carts().map { it.productName })
    }

    @Test
    fun totalsTheCartWithTheDeliveryChargeBeyondTheLimitAndHoldsItUnderTheMinimumOrder() {
        // Delhi, far beyond the shop's delivery limit of 500 km from Kochi
        prefs.edit().putString("lat", "28.61").putString("lon", "77.20").apply()
        // One sardine at 180 is below the minimum order of 200, so the limit message shows and
        // Continue stays disabled.
        openCart(Cart("p2", "Sardine", "1", "kg", "180", listOf(), "1", "180", 40))
        settle { main.findViewById<View>(R.id.txtOrderLimit).visibility == View.VISIBLE }
        assertEquals("Minimum order value is ₹200", text(R.id.txtOrderLimit))
        assertFalse(main.findViewById<View>(R.id.btnContinue).isEnabled)

        // At quantity 2, the subtotal is 2 × 180 = 360. The ₹40 delivery charge that applies
        // beyond the limit brings the amount to 400, and 360 clears the ₹200 minimum, so the
        // message goes and Continue is enabled.
        row(R.id.recyclerViewCart, "Sardine")!!.findViewById<View>(R.id.btnPAdd).performClick()
        settle { text(R.id.txtAmount) == "₹ 400.0" }
        assertEquals("₹ 360.0", text(R.id.txtSubTotal))
        assertEquals("₹40", text(R.id.txtDeliveryCharge))
        assertEquals("₹ 400.0", text(R.id.txtAmount))
        assertEquals(View.GONE, main.findViewById<View>(R.id.txtOrderLimit).visibility)
        assertTrue(main.findViewById<View>(R.id.btnContinue).isEnabled)
    }

    @Test
    fun appliesPercentAndFreeProductCouponsAndRefusesOneByItsRuleAndAnEmptyCode() {
        // The user is marked as logged in before the screen opens.
        prefs.edit().putBoolean("is_logged_in", true).putString("user_id_logged", "u2").apply()
        // Two at 650 gives a subtotal of 1300, the base for the coupon amounts below.
        openCart(Cart("p1", "Seer fish", "1", "kg", "650", listOf(), "2", "650", 12))
        applyCoupon("")
        // A blank code is reported as an error on the input layout, not as a toast.
        assertEquals("Coupon Code cannot be blank", main.findViewById<TextInputLayout>(R.id.tvLayoutCoupon).error)

        applyCoupon("PRAWN50")
        // PRAWN50 is refused by its own rule, because the cart has no Tiger prawn.
        settle { ShadowToast.getTextOfLatestToast() == "Coupon PRAWN50 needs Tiger prawn in the cart" }
        assertEquals("Coupon PRAWN50 needs Tiger prawn in the cart", ShadowToast.getTextOfLatestToast())

        applyCoupon("FRESH10")
        // FRESH10 takes 10% off: 1300 − 130 = 1170. The undiscounted 1300 stays shown as the
        // crossed-out total, and the button turns into Cancel.
        settle { text(R.id.txtSubTotal) == "₹ 1170.0" }
        assertEquals("₹1300.0", text(R.id.txtCrossedTotal))
        assertEquals("Cancel", text(R.id.btnApply))

        // Clicking the same button while it reads Cancel removes the coupon, so the subtotal goes
        // back to 1300 and the label back to Apply.
        main.findViewById<View>(R.id.btnApply).performClick()
        settle { text(R.id.txtSubTotal) == "₹ 1300.0" }
        assertEquals("Apply", text(R.id.btnApply))

        applyCoupon("FREEANCHOVY")
        // FREEANCHOVY adds one row to the offer list and leaves the subtotal at 1300.
        settle { row(R.id.recyclerViewCartOffer, "Dried anchovy") != null }
        assertEquals(1, main.findViewById<RecyclerView>(R.id.recyclerViewCartOffer).adapter!!.itemCount)
        assertEquals("₹ 1300.0", text(R.id.txtSubTotal))
        assertEquals("Cancel", text(R.id.btnApply))

        // the gift (its quantity not given) counts as one item when the cart changes
        tap(row(R.id.recyclerViewCart, "Seer fish")!!.findViewById(R.id.btnPAdd))
        // Seer fish goes from 2 to 3, and the gift adds one more, so the count is 4.
        settle { text(R.id.txtNumberItem) == "4" }
        assertEquals("4", text(R.id.txtNumberItem))
    }

    @Test
    fun aRowsQuantityButtonsFollowTheItemItShows() {
        openCart(Cart("p3", "Tiger prawn", "500", "g", "420", listOf(), "4", "420", 4),
            Cart("p2", "Sardine", "1", "kg", "180", listOf(), "1", "180", null))
        // a cleared quantity field counts from the stored quantity
        val sardine = row(R.id.recyclerViewCart, "Sardine")!!
        sardine.findViewById<EditText>(R.id.edtQty).setText("")
        tap(sardine.findViewById(R.id.btnPAdd))
        // With the field cleared, plus counts from the stored quantity of 1, which gives 2.
        settle { carts().firstOrNull { it.productId == "p2" }?.quantity == "2" }
        assertEquals("2", carts().first { it.productId == "p2" }.quantity)

        // a row shown at its stock limit, then reused for an item without stock data
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewCart)
        val adapter = list.adapter as CartAdapter
        // A holder made and bound by hand lets one view be bound to two items in turn, as a
        // recycled row would be.
        val holder = adapter.onCreateViewHolder(list, 0) as CartAdapter.CartViewHolder
        adapter.onBindViewHolder(holder, carts().indexOfFirst { it.productId == "p3" })
        // Tiger prawn has a quantity of 4 and a stock of 4, so plus is disabled.
        assertFalse(holder.plusButton.isEnabled)
        adapter.onBindViewHolder(holder, carts().indexOfFirst { it.productId == "p2" })
        // Bound again to the sardine, which has no stock data, the same holder must show plus
        // enabled again. Binding therefore has to set the enabled state in both cases, or the
        // earlier disabled state would carry over.
        assertTrue(holder.plusButton.isEnabled)
    }
}
