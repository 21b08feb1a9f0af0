/*
 * Checks the LiveData of StoreViewModel with the AppHost rule in place and a new view model for
 * each test. Results arrive through other threads and the main looper, so the tests wait through
 * until, which keeps an observer on a LiveData and polls it. The tests cover the category list
 * with its added All entry, filtering by category and by search, the exclusive-user check,
 * StoreAdapter's binding of a row for an exclusive user, and the delivery limit compared with
 * distances from calculateDistance.
 */
package app.store

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.paging.listener.StoreCallback
import app.store.adapter.StoreAdapter
import com.google.android.gms.maps.model.LatLng
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.ResponseGetUser
import com.syrano.data.model.Store
import com.syrano.fishandmore.R
import core.util.calculateDistance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import com.syrano.ui.AppHost

/** The store's state through StoreViewModel against the stand-in backend (stubs/backend). */
@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @get:Rule
    val host = AppHost()
    private lateinit var vm: StoreViewModel

    @Before
    fun start() {
        vm = StoreViewModel(app)
    }

    /** Runs the main looper until the value passes the check, and gives it. */
    private fun <T> LiveData<T>.until(check: (T) -> Boolean): T {
        // The empty observer keeps the LiveData active; a LiveData derived from others is only
        // updated while something observes it.
        val observer = Observer<T> {}
        observeForever(observer)
        try {
            // Runs at most 400 rounds of 25 ms, about 10 s, then fails with the last value; idle
            // runs tasks posted to the main looper, and the sleep gives other threads time to
            // finish.
            repeat(400) {
                shadowOf(Looper.getMainLooper()).idle()
                // Because repeat is inline, this return leaves until itself with the value.
                value?.let { if (check(it)) return it }
                Thread.sleep(25)
            }
            throw AssertionError("Still $value")
        } finally {
            // The observer is removed on success and on failure alike, so it does not stay on the
            // LiveData.
            removeObserver(observer)
        }
    }

    private fun names(list: PagedList<Store>) = list.map { it.name }

    @Test
    fun categoriesAndProductsFromTheBackend() {
        vm.repository.apiService.getCategories(RequestChannels(), "https://web.shop.example/app_get_product_categories")
            .enqueue(ProductCategoryCallback(vm))
        assertEquals(listOf("All", "Fish", "Shellfish", "Dry fish"), vm.categories.until { it.size == 4 }.map { it.name })
        val products = names(vm.stores.until { it.size == 5 })
        // Compared as a set, since only the last place is fixed.
        assertEquals(setOf("Seer fish", "Sardine", "Tiger prawn", "Mud crab", "Dried anchovy"), products.toSet())
        // the one out of stock comes last
        assertEquals("Mud crab", products.last())
    }

    @Test
    fun categoryFilterNarrowsTheList() {
        // Category 2 leaves only its two products.
        vm.categoryFilter.value = "2"
        assertEquals(setOf("Tiger prawn", "Mud crab"), names(vm.stores.until { it.size == 2 }).toSet())
    }

    @Test
    fun searchFindsAProduct() {
        // The query has % at both ends and matches prawn anywhere in a name.
        vm.searchQuery.value = "%prawn%"
        assertEquals(listOf("Tiger prawn"), names(vm.stores.until { it.isNotEmpty() }))
    }

    @Test
    fun exclusiveOnlyForIsExclusiveOne() {
        // The check is run for the user id stored under this key: u1 is exclusive, u2 is not.
        vm.preferences.edit().putString("user_id_logged", "u1").apply()
        vm.checkEligibilityForExlcusiveStores()
        // exclusive turning true marks the check as done, while isExclusive() gives the answer,
        // which is why it is false for u2 after the same wait.
        vm.exclusive.until { it }
        assertTrue(vm.isExclusive())
        assertEquals("Asha", vm.preferences.getString("user_name", ""))
        // Without this reset, the second wait would return at once on the old true.
        vm.exclusive.value = false
        vm.preferences.edit().putString("user_id_logged", "u2").apply()
        vm.checkEligibilityForExlcusiveStores()
        vm.exclusive.until { it }
        assertFalse(vm.isExclusive())
    }

    @Test
    fun aUserAnswerWithNoEntryChangesNothing() {
        vm.preferences.edit().putString("user_name", "Asha").apply()
        // A successful answer with an empty user list leaves the stored name as it was.
        UserInfoCallback(vm).onResponse(null, Response.success(ResponseGetUser("User", emptyList(), "200")))
        assertEquals("Asha", vm.preferences.getString("user_name", ""))
    }

    @Test
    fun exclusiveRowPriceAndAddButton() {
        val list = vm.stores.until { it.size == 5 }
        val added = ArrayList<String>()
        val callback = object : StoreCallback {
            override fun onQuantityChanged(store: Store, newQuantity: String) = Unit
            override fun onStoreRemoved(store: Store) = Unit
            override fun onStoreAdded(store: Store) { added.add(store.productId) }
            override fun onProductClick(view: View, store: Store) = Unit
        }
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // With isExclusive set, the adapter binds the exclusive price: ₹600 for p1.
        val adapter = StoreAdapter(context, callback).apply { isExclusive = true; submitList(list) }
        // The FrameLayout only serves as the parent to inflate into; view type 0.
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(row, list.indexOfFirst { it.productId == "p1" })
        assertEquals("₹600", row.price.text.toString())
        row.addToCartButton.performClick()
        assertEquals(listOf("p1"), added)
        assertEquals(View.VISIBLE, row.orderGroup.visibility)
    }

    @Test
    fun deliveryLimitAgainstTheDistance() {
        // businessLocation is read without waiting, so it is expected to be set once the limit is.
        val limit = vm.maxDeliveryLimit.until { it != null }!!
        val shop = vm.businessLocation.value!!
        assertEquals(LatLng(9.9312, 76.2673), shop)
        // about 11 km north of the shop is inside the 15 km limit, about 56 km is not
        assertTrue(calculateDistance(shop.latitude, 10.03, shop.longitude, 76.2673) in 10.0..limit.toDouble())
        // With equal longitudes the distance is 6371 km times the change in latitude in radians:
        // 10.03 − 9.9312 = 0.0988°, about 10.99 km, and 10.43 − 9.9312 = 0.4988°, about 55.46 km.
        assertTrue(calculateDistance(shop.latitude, 10.43, shop.longitude, 76.2673) > limit)
    }
}
