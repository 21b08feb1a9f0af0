/*
 * Loads orders from the backend, keyed by the order ids already stored locally or else by the
 * logged-in user id from preferences. load reads the DAO and the preferences, builds one of two
 * request bodies for the same endpoint, and queues the call. The Retrofit callback then launches
 * in the owner's scope to insert the returned orders, or to clear stored orders and set endReached
 * when the list is empty. Every path that queues a call ends by posting false to the owner's
 * loading flag.
 */
package app.orders.adapter

import com.syrano.data.model.MyOrderResponse
import com.syrano.data.model.RequestMyOrder
import com.syrano.data.model.RequestMyOrderForUser
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

internal class OrdersLoadCoroutine(val owner: OrderBoundaryCallback) {

    /**
     * Requests the orders by the stored order ids, or by the logged user id
     * when no order is stored yet.
     */
    suspend fun load() {
        val orderDao = owner.orderRepository.orderDao
        val ids = orderDao.loadOrderIds()
        // A missing preference yields "0", so only a stored empty string fails the check below.
        val userId = owner.preferences.getString("user_id_logged", "0")!!
        if (ids.isNotEmpty() || userId != "") {
            // Stored ids take precedence: ids [5, 9] send both ids plus the user id, while no
            // stored ids send only the user id.
            val service = if (ids.isNotEmpty()) {
                owner.orderRepository.apiService.fetchOrders(
                    url = "https://web.example/app_get_myorders",
                    requestMyOrder = RequestMyOrder(
                        clientId = "",
                        orders = ids,
                        userId = userId
                    )
                )
            } else {
                val userId = owner.preferences.getString("user_id_logged", "0")!!
                owner.orderRepository.apiService.fetchOrdersForUser(
                    url = "https://web.example/app_get_myorders",
                    requestMyOrderForUser = RequestMyOrderForUser(
                        clientId = "",
                        userId = userId
                    )
                )
            }

            service.enqueue(
                object : Callback<MyOrderResponse> {

                    override fun onResponse(
                        call: Call<MyOrderResponse>,
                        response: Response<MyOrderResponse>
                    ) {
                        if (response.isSuccessful) {
                            owner.scope.launch {
                                // A non-empty list is inserted. An empty list means the server has
                                // no orders, so local orders are cleared and paging ends. A null
                                // body or null data stores nothing.
                                response.body()?.data.apply {
                                    when {
                                        !isNullOrEmpty() -> {
                                            // Save list into database
                                            orderDao
                                                .insertOrders(this)
                                        }
                                        this != null -> {
                                            /**
                                             * List from server is empty and
                                             * we must notify repository for mark the end of list
                                             */
                                            owner.orderRepository.clearOrders()
                                            owner.endReached = true
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }.invokeOnCompletion {
                                // Runs after the coroutine completes, is cancelled or fails, so
                                // the flag clears only once the database work is done.
                                owner.mutableLoading.postValue(false)
                                Timber.e(it)
                            }
                        } else {
                            // HTTP errors leave stored orders and endReached untouched, so a later
                            // zero-items event or refresh can retry.
                            Timber.e("error ${response.code()}")
                            owner.mutableLoading.postValue(false)
                        }
                    }

                    override fun onFailure(call: Call<MyOrderResponse>, t: Throwable) {
                        owner.mutableLoading.postValue(false)
                        Timber.e("error ${t.localizedMessage}")
                    }

                }
            )
        }
    }

}
