/*
 * Reacts to a minimum-order value from LiveData by toggling the cart's continue button and its
 * order-limit message. The subtotal and the views are read through the host handler's fragment.
 * With -1 the button is disabled and the message hidden. A nonzero minimum above the subtotal
 * shows the message and disables the button. Every other value hides the message and enables the
 * button.
 */
package app.cart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrano.ui.cart.CartFragment;

import app.core.ResourceIds;

import androidx.lifecycle.Observer;

public final class CartTotalObserver implements Observer<Object> {
    public final CartFragment.ContinueButtonHandler $host;

    public CartTotalObserver(CartFragment.ContinueButtonHandler host) {
        this.$host = host;
    }

    // -1 keeps the button disabled; 0 means there is no minimum to check
    @Override
    public void onChanged(Object value) {
        // The cast assumes the LiveData emits an Integer or null.
        Integer minimumOrder = (Integer) value;
        if (minimumOrder == null || minimumOrder.intValue() != -1) {
            if (minimumOrder != null && minimumOrder.intValue() != 0) {
                // The minimum is widened to double and compared with the fragment's subtotal. With
                // minimum 200 and subtotal 150, the text reads "Minimum order value is ₹200" and
                // the button is disabled. With subtotal 200 the check fails and the button is
                // enabled.
                double minimumValue = (double) minimumOrder.intValue();
                CartFragment cartFragment = this.$host.fragment;
                if (minimumValue > cartFragment.subtotal) {
                    TextView textView = (TextView) cartFragment.findCachedView(ResourceIds.txtOrderLimit);
                    textView.setVisibility(View.VISIBLE);
                    TextView textView2 = (TextView) this.$host.fragment.findCachedView(ResourceIds.txtOrderLimit);
                    textView2.setText("Minimum order value is ₹" + minimumOrder);
                    Button button = this.$host.button;
                    button.setEnabled(false);
                    return;
                }
            }
            // Reached for 0, null (no minimum yet) or a met minimum: hides the message (GONE) and
            // enables the button.
            TextView textView3 = (TextView) this.$host.fragment.findCachedView(ResourceIds.txtOrderLimit);
            textView3.setVisibility(View.GONE);
            Button button2 = this.$host.button;
            button2.setEnabled(true);
            return;
        }
        Button button3 = this.$host.button;
        button3.setEnabled(false);
        TextView textView4 = (TextView) this.$host.fragment.findCachedView(ResourceIds.txtOrderLimit);
        textView4.setVisibility(View.GONE);
    }
}
