/*
 * Passes an edited cart row to the cart DAO's update.
 */
package app.store

import com.syrano.data.model.Cart

suspend fun updateCart(viewModel: StoreViewModel, cart: Cart) {
    viewModel.repository.cartDao.updateCart(cart)
}
