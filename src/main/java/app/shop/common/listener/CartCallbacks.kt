package app.shop.common.listener

import com.syrano.data.model.Cart

/**
 * What a cart row and the empty cart ask of the cart screen: change a product's quantity, remove it,
 * say its quantity is beyond the stock, or go to the store.
 */
interface CartCallbacks {
    fun onIncrement(productId: String)

    fun onDecrement(productId: String)

    fun onStoreClick()

    fun onQuantityChanged(cart: Cart, qty: String)

    fun onCartItemClick(cart: Cart)

    fun onRemoveClicked(cart: Cart)

    fun onQuantityExceeded(cart: Cart)
}
