/*
 * Handles the plus and minus buttons of one cart row: type 0 raises the quantity and type 1 lowers
 * it, starting from the number shown in the row's quantity field. Each click first reports the
 * product id to onIncrement or onDecrement. It then writes the new number into the field and
 * passes it to onQuantityChanged. Lowering from 1 asks the callbacks to remove the cart item
 * instead.
 */
package app.cart.offer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.Group;

import app.cart.offer.CartAdapter.CartViewHolder;
import app.shop.common.listener.CartCallbacks;

import com.syrano.data.model.Cart;

public final class CartQuantityClickListener implements View.OnClickListener {
    public final int type;
    public final Object action;
    public final Object cart;
    public final Object holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                ((CartCallbacks) this.action).onDecrement(((Cart) this.cart).getProductId());
                // onDecrement has already fired, even when this branch ends in a removal.
                EditText editText = ((CartViewHolder) this.holder).quantityEdit;
                int quantity = shownQuantity(editText);
                // A shown 1 skips the field update and goes to onRemoveClicked, so this path never
                // writes 0 into the field; for example, a shown 3 writes "2".
                if (quantity != 1) {
                    String valueOf = String.valueOf(quantity - 1);
                    ((CartViewHolder) this.holder).quantityEdit.setText(valueOf);
                    ((CartCallbacks) this.action).onQuantityChanged((Cart) this.cart, valueOf);
                    if (Integer.parseInt(valueOf) == 0) {
                        Group group = ((CartViewHolder) this.holder).qtyGroup;
                        group.setVisibility(View.GONE);
                        Button button = ((CartViewHolder) this.holder).addToCartButton;
                        button.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                ((CartCallbacks) this.action).onRemoveClicked((Cart) this.cart);
                return;
            }
            // Any type other than 0 or 1 throws NullPointerException here.
            throw null;
        }
        ((CartCallbacks) this.action).onIncrement(((Cart) this.cart).getProductId());
        EditText editText2 = ((CartViewHolder) this.holder).quantityEdit;
        // For example, a shown "2" becomes "3"; the new text is put into the field before
        // onQuantityChanged receives it.
        String valueOf2 = String.valueOf(shownQuantity(editText2) + 1);
        ((CartViewHolder) this.holder).quantityEdit.setText(valueOf2);
        ((CartCallbacks) this.action).onQuantityChanged((Cart) this.cart, valueOf2);
        if (Integer.parseInt(valueOf2) == 0) {
            Group group2 = ((CartViewHolder) this.holder).qtyGroup;
            group2.setVisibility(View.GONE);
            Button button2 = ((CartViewHolder) this.holder).addToCartButton;
            button2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The field holds digits (a number field); a cleared field reads as the cart's stored quantity.
     */
    private int shownQuantity(EditText field) {
        // If the field is empty and the stored quantity is not a number either, Integer.parseInt
        // throws NumberFormatException, and onClick does not catch it.
        String text = field.getText().toString();
        return Integer.parseInt(text.isEmpty() ? ((Cart) this.cart).getQuantity() : text);
    }

    /**
     * Arguments arrive as holder, callbacks, cart, which is not the field order; passing anything
     * other than a CartViewHolder, a CartCallbacks and a Cart makes the casts in onClick throw
     * ClassCastException.
     */
    public CartQuantityClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.holder = obj;
        this.action = obj2;
        this.cart = obj3;
    }
}
