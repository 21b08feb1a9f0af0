/*
 * Keeps a coupon only if a cart item satisfies it, reapplying it on the first match; otherwise
 * warns, clears the coupon and resets its input.
 */
package app.cart

import com.syrano.data.model.Coupon
import com.syrano.ui.cart.CartFragment
import core.util.showToast
import timber.log.Timber

private suspend fun checkCoupon(fragment: CartFragment, coupon: Coupon) {
        // the coupon applies when a cart item matches one of its products in at least the required quantity
        val cartList = fragment.viewModel.repository.cartDao.getAllCarts()
        // Set inside the lambda so the outer loop stops after the first match.
        var successCoupon = false
        for (couponProducts in coupon.couponProducts) {
            cartList.any {
                // A null required quantity counts as 1; required 2 with 3 in the cart matches.
                when (couponProducts.productId == it.productId && (couponProducts.quantity?.toInt() ?: 1) <= it.quantity.toInt()) {
                    true -> {
                        Timber.d("COUPON:applying coupon")
                        fragment.reapplyCoupon(fragment)
                        successCoupon = true
                        return@any true
                    }

                    else -> false
                }
            }
            if (successCoupon) {
                break
            }
        }

        // Also taken when the coupon lists no products or the cart is empty.
        if (!successCoupon) {
            Timber.d("COUPON:unsetting coupon")
            showToast(fragment.requireContext(), "This Coupon cannot apply to this order")
            fragment.viewModel.clearCoupon()
            fragment.resetCouponInput()
        }
    }
