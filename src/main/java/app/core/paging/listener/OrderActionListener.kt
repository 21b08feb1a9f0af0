package app.core.paging.listener

import com.syrano.data.model.Order

/** An order row was tapped: one kept as a snapshot only, or one made of products. */
interface OrderActionListener {
    fun onSnapshotOrderClick(order: Order)

    fun onProductOrderClick(order: Order)
}
