/*
 * Triggers the load of orders when the paged list's local source is empty, guarded by a loading
 * flag and an end-of-list marker. After a connectivity check it starts OrdersLoadCoroutine in the
 * given scope. That class queues the request, stores the results through the order DAO, clears
 * mutableLoading and may set endReached. Item-at-front and item-at-end events do nothing, and
 * refresh lets a caller rerun the first load.
 */
package app.orders.adapter

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.data.queue.OrderRepository
import com.syrano.data.model.Order
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OrderBoundaryCallback(
    val context: Context,
    val orderRepository: OrderRepository,
    val preferences: SharedPreferences,
    val scope: CoroutineScope
) : PagedList.BoundaryCallback<Order>() {

    /**
     * Starts with no value; null is not true, so the first zero-items event passes the guard.
     */
    val mutableLoading = MutableLiveData<Boolean>()
    var endReached = false

    override fun onZeroItemsLoaded() {
        if (mutableLoading.value != true && !endReached) {
            mutableLoading.postValue(true)

            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) {
                        // Wi-Fi, cellular or Ethernet counts as connected; on older APIs the
                        // NetworkInfo type is checked for the same three kinds.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) {
                            isConnected = true
                        }
                    }
                }
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_ETHERNET -> isConnected = true
                    }
                }
            }

            if (isConnected) {
                scope.launch {
                    OrdersLoadCoroutine(this@OrderBoundaryCallback).load()
                }
            } else {
                // When offline no request is queued, so the flag raised above is dropped.
                mutableLoading.postValue(false)
            }
        }
    }

    override fun onItemAtFrontLoaded(itemAtFront: Order) {
        return
    }

    override fun onItemAtEndLoaded(itemAtEnd: Order) {
        return
    }

    /** Asks the backend again (pull-to-refresh), even after an empty answer ended the list. */
    fun refresh() {
        // Only endReached is reset; if a load is still flagged as running, the call does nothing.
        endReached = false
        onZeroItemsLoaded()
    }

}
