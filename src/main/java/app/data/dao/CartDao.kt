package app.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import com.syrano.data.model.Cart
import com.syrano.data.model.Store

/**
 * Each suspending method takes a continuation as its last parameter when seen from Java and is
 * resumed through it. incrementQty, decrementQty and updateCartForExclusiveUser are composed of
 * the others; CartDaoImpl runs them through their continuation classes.
 */
interface CartDao {
    suspend fun insertCart(cart: Cart)

    suspend fun insertCarts(list: List<Cart>)

    suspend fun updateCart(cart: Cart)

    suspend fun updateCarts(list: List<Cart>)

    suspend fun deleteCart(cart: Cart)

    suspend fun clearCart()

    suspend fun deleteCartById(productId: String)

    /**
     * Returns a factory of paged sources keyed by Integer, not a loaded list.
     */
    fun getCartsPaged(): DataSource.Factory<Int, Cart>

    fun observeCarts(): LiveData<List<Cart>>

    suspend fun getCartList(): List<Cart>

    suspend fun getAllCarts(): List<Cart>

    /**
     * The quantity in the cart of one product, or null when it is not in the cart.
     */
    suspend fun getProductStatus(productId: String): String?

    suspend fun updateQuantity(productId: String, quantity: String)

    /**
     * A paged factory of Integer values, one per cart line (its quantity), not a single count.
     */
    fun getCount(): DataSource.Factory<Int, Int>

    suspend fun getStoreById(productId: String): Store?

    suspend fun deleteCartForUser(userId: String)

    suspend fun removeCartByProductId(productId: String)

    /**
     * Its body resumes through UpdateExclusiveCartContinuation.
     */
    suspend fun updateCartForExclusiveUser(exclusive: Boolean)

    /**
     * Adds one to the quantity of a product in the cart; resumes through IncrementQtyContinuation.
     */
    suspend fun incrementQty(productId: String)

    /**
     * Takes one from the quantity, removing the product at zero; resumes through
     * DecrementQtyContinuation.
     */
    suspend fun decrementQty(productId: String)
}
