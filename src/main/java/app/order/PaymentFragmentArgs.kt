package app.order

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for PaymentFragment, as OrderFormFragment's action (ActionOrderToPayment) writes them:
 * the amount to pay, and the applied coupon's id (0 when none).
 */
class PaymentFragmentArgs(val amount: String, val orderId: String, val isFromEkart: Boolean, val isCouponApplied: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
            bundle.classLoader = PaymentFragmentArgs::class.java.classLoader
            val amount = requireNotNull(bundle.getString("amount")) { "Required argument \"amount\" is missing" }
            return PaymentFragmentArgs(amount, bundle.getString("orderId") ?: "", bundle.getBoolean("isFromEkart"),
                bundle.getInt("isCouponApplied"))
        }
    }
}
