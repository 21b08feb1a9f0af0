/*
 * Holds one order and the listener it reports to. A tap calls onSnapshotOrderClick for an order
 * with no products and onProductOrderClick otherwise. The adapter attaches it to rows for orders
 * without products.
 */
package app.orders.adapter;

import android.view.View;

import com.syrano.data.model.Order;

import app.core.paging.listener.OrderActionListener;

public final class OrderRowClickListener implements View.OnClickListener {
    public final Order order;
    public final OrderActionListener listener;

    public OrderRowClickListener(final Order order, final OrderActionListener listener) {
        this.order = order;
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        if(order.getProducts().isEmpty()){
            listener.onSnapshotOrderClick(order);
        }
        else{
            listener.onProductOrderClick(order);
        }
    }
}
