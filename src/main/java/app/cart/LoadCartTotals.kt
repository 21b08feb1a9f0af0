/*
 * Reads all cart rows from the DAO and hands them to updateCartTotals.
 */
package app.cart

import com.syrano.ui.cart.CartFragment

private suspend fun loadCartTotals(listener: CartFragment.CartListener) {
            val cartList = listener.fragment.viewModel.repository.cartDao.getAllCarts()
            listener.fragment.updateCartTotals(cartList)
    }
