/*
 * Shared click listener that does nothing; the adapter sets it on the images of product-order
 * rows.
 */
package app.orders.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
