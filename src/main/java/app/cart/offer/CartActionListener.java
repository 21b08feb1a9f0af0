package app.cart.offer;

import android.view.View;

import app.shop.common.listener.CartCallbacks;

/**
 * Any click on the bound view (the empty cart's "Add products") goes to the store. The clicked
 * view itself is ignored.
 */
public final class CartActionListener implements View.OnClickListener {
    public final CartCallbacks callback;

    public CartActionListener(CartCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onStoreClick();
    }
}
