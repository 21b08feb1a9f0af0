package app.cart.offer;

import android.view.View;

import app.paging.callbacks.CartCallbacks;

/**
 * Any click on the bound view reports a cart change. The clicked view itself is ignored.
 */
public final class CartActionListener implements View.OnClickListener {
    public final CartCallbacks callback;

    public CartActionListener(CartCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCartChanged();
    }
}
