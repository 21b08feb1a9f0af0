package app.store

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import app.data.dao.ProductCategoryQuery
import app.data.dao.StoreDaoImpl
import app.data.queue.ProfileRepository
import app.data.queue.StoreRepository
import app.paging.PagingDefaults
import app.store.adapter.StoreBoundaryCallback
import com.google.android.gms.maps.model.LatLng
import com.syrano.data.model.Cart
import com.syrano.data.model.Coupon
import com.syrano.data.model.ProductCategory
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.RequestGetUser
import com.syrano.data.model.RequestUserid
import com.syrano.data.model.ResponseSettings
import com.syrano.data.model.Store
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.Callable

/**
 * The store screen's state: the categories and the paged products (by category or by search),
 * the cart actions on a product, the exclusive-customer flag and the shop's delivery settings.
 */
class StoreViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = StoreRepository(application)

    /** The cached shop profile (its name titles the store). */
    val store = ProfileRepository(application)

    @JvmField
    val preferences: SharedPreferences = application.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)

    @JvmField
    val boundaryCallback = StoreBoundaryCallback(repository, viewModelScope)

    /** The selected category id; "0" is every category. */
    val categoryFilter = MutableLiveData("0")

    /** A LIKE pattern ("%text%"); empty or "%%" shows the selected category. */
    val searchQuery = MutableLiveData("")

    val categories: LiveData<List<ProductCategory>>

    val stores: LiveData<PagedList<Store>>

    /** Set when the exclusive flag (isExclusive) changes; it starts with the stored flag. */
    @JvmField
    val exclusive = MutableLiveData(isExclusive())

    val userLocation = MutableLiveData<LatLng>()
    val businessLocation = MutableLiveData<LatLng>()
    val deliveryLimit = MutableLiveData<Int?>()
    val maxDeliveryLimit = MutableLiveData<Int?>()
    val deliveryCharge = MutableLiveData<String>()
    val orderLimit = MutableLiveData<Int>()

    init {
        val dao = repository.storeDao as StoreDaoImpl
        @Suppress("UNCHECKED_CAST")
        val query = ProductCategoryQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM product_category", 0))
            as Callable<List<ProductCategory>>
        categories = dao.database.invalidationTracker.createLiveData(arrayOf("product_category"), false, query)
        val mapper = CategoryPagedListMapper(ProductsByCategory(this))
        @Suppress("UNCHECKED_CAST")
        val byCategory = Transformations.switchMap(categoryFilter) { mapper.apply(it) as LiveData<PagedList<Store>> }
        stores = Transformations.switchMap(searchQuery) { query ->
            if (query.isNullOrEmpty() || query == "%%") byCategory
            else LivePagedListBuilder(repository.storeDao.searchStores(query), PagingDefaults.pagedListConfig)
                .setBoundaryCallback(boundaryCallback).build()
        }
        fetchSettings()
    }

    /** The switchMap function from categoryFilter to the paged products (CategoryPagedListMapper). */
    class ProductsByCategory(@JvmField val viewModel: StoreViewModel)

    fun isExclusive(): Boolean = preferences.getBoolean("is_ex_clusive", false)

    /** Asks the backend whether the signed-in user buys at exclusive prices (UserInfoCallback). */
    fun checkEligibilityForExlcusiveStores() {
        val userId = preferences.getString("user_id_logged", "") ?: ""
        if (userId.isEmpty()) return
        repository.apiService.getUser(RequestGetUser(userId, SHOP_ID)).enqueue(UserInfoCallback(this))
    }

    /** After a change of user, reprices the cart for the user's exclusive flag. */
    fun checkForUserChange() {
        if (preferences.getBoolean("user_changed", false)) {
            preferences.edit().putBoolean("user_changed", false).apply()
            viewModelScope.launch { repository.cartDao.updateCartForExclusiveUser(isExclusive()) }
        }
    }

    /** Loads the shop's location, delivery charge and limits. */
    fun fetchSettings() {
        repository.apiService.getSettings(RequestUserid(SHOP_ID)).enqueue(object : Callback<ResponseSettings> {
            override fun onResponse(call: Call<ResponseSettings>, response: Response<ResponseSettings>) {
                val settings = response.body()?.data?.firstOrNull() ?: return
                businessLocation.value = LatLng(settings.businessLatitude.toDouble(), settings.businessLongitude.toDouble())
                deliveryLimit.value = settings.deliveryLimit.toIntOrNull()
                deliveryCharge.value = settings.deliveryCharge
                orderLimit.value = settings.orderLimit.toIntOrNull() ?: 0
                maxDeliveryLimit.value = settings.maxDeliveryLimit
            }

            override fun onFailure(call: Call<ResponseSettings>, t: Throwable) {
                Timber.e(t)
            }
        })
    }

    fun saveLocation(lat: Double, lon: Double) {
        preferences.edit().putString("lat", lat.toString()).putString("lon", lon.toString()).apply()
    }

    /** Puts one of the product in the cart, at the exclusive price for an exclusive user. */
    fun addToCart(store: Store) {
        val price = if (isExclusive()) store.exclusive_price ?: store.price else store.price
        val cart = Cart(store.productId, store.name, store.measurement, store.unit, price, store.images, "1",
            store.price, store.availableStock)
        viewModelScope.launch { repository.cartDao.insertCart(cart) }
    }

    fun deleteCart(store: Store) {
        viewModelScope.launch { repository.cartDao.deleteCartById(store.productId) }
    }

    // The cart and its coupon.
    /** The same preferences as [preferences]; the cart reads them under this name. */
    val preference: SharedPreferences get() = preferences

    val cartList: LiveData<List<Cart>> = repository.cartDao.observeCarts()

    /** The cart's rows, as the cart list and its item count show them. */
    val offerCartItems: LiveData<List<Cart>> get() = cartList

    val cartItems: List<Cart> get() = cartList.value.orEmpty()

    /** The coupon the backend accepted (CouponValidationCallback), null when none is applied. */
    @JvmField
    val coupon = MutableLiveData<Coupon?>(null)

    /** The coupon's offer type, "percent", "price" or "product", that the cart sets. */
    val couponOfferType = MutableLiveData<String?>()

    /** The coupon's rule, "product" (a product in the cart) or "price" (a minimum purchase). */
    val couponRule = MutableLiveData<String?>()

    /** A coupon's refusal message (CouponValidationCallback). */
    @JvmField
    val couponError = MutableLiveData<String?>()

    /** Set by continueOrder; the cart goes on to the order form and clears it. */
    val loadingFlag = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = loadingFlag

    fun clearCoupon() {
        coupon.value = null
    }

    fun resetCoupon() = clearCoupon()

    suspend fun continueOrder() {
        loadingFlag.value = true
    }

    // A post's products for its Order button.
    /** True when the post has no products (the order form opens), false once its products fill the cart. */
    @JvmField
    val navigateToOrder = MutableLiveData<Boolean?>()

    fun getAssociatedProducts(postId: String): Job = viewModelScope.launch {
        AssociatedProductsLoader(this@StoreViewModel, postId).load()
    }

    private companion object {
        /** The shop's id, the one the category call sends. */
        val SHOP_ID = RequestChannels().userId
    }
}
