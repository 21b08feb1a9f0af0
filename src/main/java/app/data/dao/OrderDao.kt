package app.data.dao

import androidx.paging.DataSource

import com.syrano.data.model.Order

/**
 * The user's orders as last loaded from the server.
 */
interface OrderDao {
    fun orders(): DataSource.Factory<Int, Order>

    suspend fun loadOrderIds(): List<String>

    suspend fun insertOrders(orders: List<Order>)

    suspend fun insertOrder(order: Order)

    suspend fun deleteAll()
}
