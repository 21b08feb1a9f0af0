/*
 * Shared click listener that does nothing; the adapter sets it on the images of snapshot-order
 * rows.
 */
package app.orders.adapter;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
