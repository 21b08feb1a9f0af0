package app.order

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.queue.OrderRepository
import app.orders.adapter.OrderBoundaryCallback
import app.paging.PagingDefaults
import com.google.android.gms.maps.model.LatLng
import com.syrano.data.model.Order
import com.syrano.data.model.OrderResponse
import com.syrano.data.model.Product
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.RequestOrder
import com.syrano.data.model.RequestPaymentOrderUpdate
import com.syrano.data.model.RequestUseCoupon
import com.syrano.data.model.RequestUserid
import com.syrano.data.model.ResponseSettings
import com.syrano.data.model.SimpleResponse
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The order screens' state, shared by the activity's fragments: the order form's fields, the shop's
 * delivery settings, and the order placed with its payment.
 */
class OrderViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val prefs: SharedPreferences = application.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)

    @JvmField
    val localRepository = OrderRepository(application)

    // The person's orders.
    /** Fetches the orders from the backend when the local list comes up empty, or on refresh(). */
    internal val boundaryCallback = OrderBoundaryCallback(application, localRepository, prefs, viewModelScope)

    /** The orders kept in the `orders` table, paged. */
    val orderHistory: LiveData<PagedList<Order>> =
        LivePagedListBuilder(localRepository.orders, PagingDefaults.pagedListConfig)
            .setBoundaryCallback(boundaryCallback).build()

    // The order form and payment.
    val loading = MutableLiveData(false)

    /** From the shop's settings: 0 take-away only, 1 delivery only, 2 either. */
    val deliveryMode = MutableLiveData<Int>()
    val businessLocation = MutableLiveData<LatLng>()
    var deliveryLimit = 0
    var deliveryCharge = 0
    var userLatitude = 0.0
    var userLongitude = 0.0

    /** The delivery charge this order pays. */
    var appliedDeliveryCharge = 0
    var customerName = ""
    var customerPhone = ""
    var deliveryAddress = ""
    var deliveryCity = ""

    /** "T" take-away, "D" delivery. */
    var orderType = "D"

    /** The post's description, for an order from a post. */
    var remarks = ""

    /** The coupon's flat discount (the cart's discountPrice). */
    var discountPrice = "0.0"

    /** The coupon's discount percentage (the cart's discountPercent). */
    var discountPercent = "0.0"
    var giftProducts: Array<Product> = arrayOf()
    var cartProducts: Array<Product> = arrayOf()

    /** The post ordered from ("" for a cart order). */
    var postId = ""

    /** The signed-in user's id (pref user_id_logged). */
    var userId = ""

    /** This install's client id (pref temp_uid). */
    var clientId = "0"
    var imagePath = ""

    /** Whether the order comes from the cart (isFromEkart). */
    var isFromCart = false

    /** The amount to pay, delivery charge included. */
    var amount = ""
    var orderToken = ""

    @JvmField
    val orderCompleted = MutableLiveData(false)

    @JvmField
    val navigateToSuccess = MutableLiveData(false)

    val orderCompletedState: LiveData<Boolean> get() = orderCompleted

    /** Loads the shop's location, delivery charge and limit, and which delivery modes it offers. */
    fun loadSettings() {
        localRepository.apiService.getSettings(RequestUserid(SHOP_ID)).enqueue(object : Callback<ResponseSettings> {
            override fun onResponse(call: Call<ResponseSettings>, response: Response<ResponseSettings>) {
                val settings = response.body()?.data?.firstOrNull() ?: return
                deliveryLimit = settings.deliveryLimit.toIntOrNull() ?: 0
                deliveryCharge = settings.deliveryCharge.toIntOrNull() ?: 0
                businessLocation.value = LatLng(settings.businessLatitude.toDouble(), settings.businessLongitude.toDouble())
                deliveryMode.value = when {
                    settings.takeawayNeeded == 1 && settings.homedeliveryNeeded == 1 -> 2
                    settings.takeawayNeeded == 1 -> 0
                    else -> 1
                }
            }

            override fun onFailure(call: Call<ResponseSettings>, t: Throwable) {
                Timber.e(t)
            }
        })
    }

    /** Places the order with the coupon [couponId] applied, then marks the coupon as used. */
    fun postOrder(couponId: String, paymentMode: String, transactionStatus: String = "", transactionId: String = "", amount: String) {
        this.amount = amount
        placeOrder(paymentMode, transactionStatus, transactionId) {
            localRepository.apiService.useCoupon(RequestUseCoupon(userId, SHOP_ID, couponId)).enqueue(object : Callback<SimpleResponse> {
                override fun onResponse(call: Call<SimpleResponse>, response: Response<SimpleResponse>) {}

                override fun onFailure(call: Call<SimpleResponse>, t: Throwable) {
                    Timber.e(t)
                }
            })
        }
    }

    fun submitOrder(paymentMode: String, transactionStatus: String, transactionId: String) {
        placeOrder(paymentMode, transactionStatus, transactionId) {}
    }

    /**
     * Sends the order; once it is placed the cart is emptied and its payment is saved, which
     * completes it (PaymentCallback).
     */
    private fun placeOrder(paymentMode: String, transactionStatus: String, transactionId: String, placed: () -> Unit) {
        loading.value = true
        val request = RequestOrder(userId, clientId, postId, imagePath, customerName, customerPhone, deliveryAddress,
            deliveryCity, orderType, paymentMode, transactionStatus, transactionId, cartProducts.toList(), amount, remarks,
            userLatitude.toString(), userLongitude.toString(), discountPrice, discountPercent, giftProducts.toList())
        localRepository.apiService.placeOrder(request).enqueue(object : Callback<OrderResponse> {
            override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                val data = response.body()?.data
                if (!response.isSuccessful || data == null) {
                    loading.value = false
                    return
                }
                orderToken = data.token
                placed()
                viewModelScope.launch {
                    emptyCart(this@OrderViewModel)
                    loading.value = false
                    localRepository.apiService.updatePayment(
                        RequestPaymentOrderUpdate(data.orderId, paymentMode, transactionStatus, transactionId)
                    ).enqueue(PaymentCallback(this@OrderViewModel))
                }
            }

            override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                Timber.e(t)
                loading.value = false
            }
        })
    }

    private companion object {
        /** The shop's id, the one the category call sends. */
        val SHOP_ID = RequestChannels().userId
    }
}
