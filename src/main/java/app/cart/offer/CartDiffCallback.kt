package app.cart.offer

import androidx.recyclerview.widget.DiffUtil
import com.syrano.data.model.Cart

class CartDiffCallback : DiffUtil.ItemCallback<Cart>() {

    /**
     * Rows are the same product when productId matches; contents compare with equals, so any
     * changed field redraws the row.
     */
    override fun areItemsTheSame(oldItem: Cart, newItem: Cart): Boolean =
        oldItem.productId == newItem.productId

    override fun areContentsTheSame(oldItem: Cart, newItem: Cart): Boolean =
        oldItem == newItem
}
