package app.core.ui.order

import app.order.ActionOrderToPayment

/** OrderFormFragment's action to payment (action_navigation_order_to_navigation_payment). */
object OrderFormFragmentDirections {
    fun actionOrderToPayment(amount: String) = ActionOrderToPayment(amount)
}
