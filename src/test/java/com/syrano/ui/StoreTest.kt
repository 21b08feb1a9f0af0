/*
 * Opens MainActivity against the AppHost backend and checks the store list. It covers category
 * chips, product order, narrowing by a chip or by search, the delivery range from a cached, a
 * streamed or a map-picked location, and exclusive pricing for a logged-in user. open waits until
 * the adapter holds five products, so every test starts from the full list. products reads names
 * from the adapter's current list, so the checks follow the data the adapter holds rather than
 * what is drawn.
 */
package com.syrano.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.store.adapter.StoreAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.syrano.fishandmore.R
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

/** The store MainActivity opens on (J7, J8, J11), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val host = AppHost()
    /**
     * Set by open; the helpers below throw if they are called before it.
     */
    private lateinit var main: MainActivity

    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Five is the full product list the backend serves, so the wait ends only after the load
        // has reached the adapter.
        settle { products().size == 5 }
    }

    private fun adapter() = main.findViewById<RecyclerView>(R.id.recyclerViewStore).adapter as StoreAdapter
    /**
     * A list not yet submitted counts as empty, so settle sees zero instead of throwing.
     */
    private fun products() = adapter().currentList.orEmpty().map { it.name }
    private fun chips() = main.findViewById<ChipGroup>(R.id.categoryGroup)

    @Test
    fun opensOnTheStoreWithTheBackendsCategoriesAndProducts() {
        open()
        assertEquals(R.id.bottom_nav_store, androidx.navigation.Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id)
        // "All" comes first, followed by the backend's categories in the order served.
        assertEquals(listOf("All", "Fish", "Shellfish", "Dry fish"), (0 until chips().childCount).map { (chips().getChildAt(it) as Chip).text.toString() })
        // the product out of stock comes last
        assertEquals(listOf("Seer fish", "Sardine", "Tiger prawn", "Dried anchovy", "Mud crab"), products())
    }

    @Test
    fun aCategoryChipNarrowsTheList() {
        open()
        (0 until chips().childCount).map { chips().getChildAt(it) as Chip }.first { it.text == "Shellfish" }.performClick()
        // Shellfish leaves two of the five products.
        settle { products().size == 2 }
        assertEquals(listOf("Tiger prawn", "Mud crab"), products())
    }

    @Test
    fun aSearchFindsAProduct() {
        open()
        // The search box is the toolbar menu's action view; the query is set without submitting,
        // so filtering follows the text alone.
        val search = main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("anchov", false)
        settle { products().size == 1 }
        assertEquals(listOf("Dried anchovy"), products())
    }

    @Test
    fun aLocationOutsideTheDeliveryRangeIsToldAndAPickedNearOneClearsIt() {
        // Permissions and an enabled GPS provider have to be in place before the store opens and
        // reads the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Chennai, some 500 km from the shop in Kochi; the shop delivers within 15 km
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 13.0827; longitude = 80.2707; time = 1
        })
        open()
        val message = app.getString(R.string.location_not_deliverable)
        settle { main.shownWithText(message).isNotEmpty() }
        // Exactly one view shows the message, and the adapter marks items not deliverable.
        assertEquals(1, main.shownWithText(message).size)
        assertFalse(adapter().isDeliverable)

        // "Change location" picks a place 3 km from the shop on the map
        main.findViewById<View>(R.id.btnChangeLocation).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.syrano.ui.map.MapsActivity", picker.intent.component!!.className)
        // The map picker is answered with a RESULT_OK carrying latitude and longitude extras, the
        // form MapsActivity returns.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("latitude", 9.95).putExtra("longitude", 76.29))
        settle { adapter().isDeliverable }
        assertTrue(adapter().isDeliverable)
    }

    @Test
    fun aDeviceWithNoCachedFixWaitsForAFreshOne() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Here the store opens with no cached fix; the location arrives afterwards through the
        // provider's listeners.
        open()
        // Chennai, beyond the shop's 15 km
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 13.0827; longitude = 80.2707; accuracy = 20f; time = 1
        })
        val message = app.getString(R.string.location_not_deliverable)
        settle { main.shownWithText(message).isNotEmpty() }
        assertFalse(adapter().isDeliverable)
    }

    @Test
    fun anExclusiveCustomerSeesTheExclusivePrice() {
        // The preferences log in u1 before open, so the first load already knows the user.
        app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE).edit()
            .putBoolean("is_logged_in", true).putString("user_id_logged", "u1").apply()
        open()
        settle { main.shownWithText("₹600").isNotEmpty() }
        assertTrue(adapter().isExclusive)
        // The exclusive price is shown once and the regular price nowhere.
        assertEquals(1, main.shownWithText("₹600").size)
        assertTrue(main.shownWithText("₹650").isEmpty())
    }
}
