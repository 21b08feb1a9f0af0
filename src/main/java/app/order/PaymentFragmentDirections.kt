/*
 * Builds the navigation action from payment to the order-finished screen. The factory fixes the
 * order id, payment mode and delivery type, the setters can replace the order id or add a
 * transaction id, and getArguments packs all four into a Bundle.
 */
package app.order

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrano.fishandmore.R

/** PaymentFragment's action to the order-finished screen, with OrderFinishFragmentArgs' keys. */
object PaymentFragmentDirections {
    fun actionPaymentToOrderCompleted(orderId: String, paymentMode: String, deliveryType: String) =
        ActionPaymentToOrderCompleted(orderId, paymentMode, deliveryType)

    class ActionPaymentToOrderCompleted(private var orderId: String, private val paymentMode: String, private val deliveryType: String) : NavDirections {
        private var transactionId = ""

        // Returns the same action so calls can chain; if it is never called, the transaction id is
        // sent as "".
        fun setTransactionId(transactionId: String) = apply { this.transactionId = transactionId }

        fun setOrderId(orderId: String) = apply { this.orderId = orderId }

        override fun getActionId() = R.id.action_navigation_payment_to_navigation_order_finish

        override fun getArguments() = Bundle().apply {
            putString("orderId", orderId)
            putString("paymentMode", paymentMode)
            putString("transactionId", transactionId)
            putString("deliveryType", deliveryType)
        }
    }
}
