/*
 * Handles the add, plus, minus and product taps on one store product row, picked by the type given
 * at construction. Type 0 shows the quantity controls with "1" and reports the product as added.
 * Types 1 and 2 compute the new quantity from the Store model's stored quantity, write it into the
 * row's input and report it to onQuantityChanged; minus from 1 or less reports a removal instead.
 * Type 3 hands the row's card slider and the product to onProductClick. Any other type throws
 * NullPointerException.
 */
package app.store.adapter;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Group;

import app.core.ResourceIds;
import app.paging.listener.StoreCallback;

import com.github.islamkhsh.CardSliderViewPager;
import com.syrano.data.model.Store;

import kotlin.text.StringsKt;
import timber.log.Timber;

public final class StoreQuantityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and also decides which of data and presenter holds the Store.
     */
    public final int type;
    public final Object data;
    public final Object holder;
    public final Object presenter;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer parsed;
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2 && i != 3) {
                    throw null;
                } else if (i == 2) {
                    Timber.d("BUttonMIN: " + ((Store) this.data).getProductId(), new Object[0]);
                    String quantity = ((Store) this.data).getQuantity();
                    // Quantity is read from the Store model, not the input field. A null quantity
                    // or a null result from toIntOrNull counts as 0.
                    int intValue = (quantity == null || (parsed = StringsKt.toIntOrNull(quantity)) == null) ? 0 : parsed.intValue();
                    // A stored "5" writes "4"; a stored 1 or 0, including a null or non-numeric
                    // quantity, calls onStoreRemoved without touching the field or the controls.
                    if (intValue != 1 && intValue != 0) {
                        String valueOf = String.valueOf(intValue - 1);
                        ((StoreViewHolder) this.holder).quantityInput.setText(valueOf);
                        ((StoreCallback) this.presenter).onQuantityChanged((Store) this.data, valueOf);
                        if (Integer.parseInt(valueOf) == 0) {
                            Group group = ((StoreViewHolder) this.holder).orderGroup;
                            group.setVisibility(View.GONE);
                            Button button = ((StoreViewHolder) this.holder).addToCartButton;
                            button.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    ((StoreCallback) this.presenter).onStoreRemoved((Store) this.data);
                } else {
                    Object obj = this.data;
                    View view3 = ((StoreViewHolder) this.holder).itemView;
                    // findViewById searches the row's view tree; if no view has that id, null is
                    // passed on to onProductClick.
                    CardSliderViewPager cardSliderViewPager = (CardSliderViewPager) view3.findViewById(ResourceIds.viewPager);
                    ((StoreCallback) obj).onProductClick(cardSliderViewPager, (Store) this.presenter);
                }
            } else {
                Timber.d("BUttonMAX: " + ((Store) this.data).getProductId(), new Object[0]);
                String quantity2 = ((Store) this.data).getQuantity();
                // For example, a stored "2" writes "3", and a null or non-numeric quantity counts
                // as 0 and writes "1".
                int intValue2 = (quantity2 == null || (parsed = StringsKt.toIntOrNull(quantity2)) == null) ? 0 : parsed.intValue();
                // The Store itself is not updated here, so the next plus or minus reads whatever
                // quantity the model holds by then.
                String valueOf2 = String.valueOf(intValue2 + 1);
                ((StoreViewHolder) this.holder).quantityInput.setText(valueOf2);
                ((StoreCallback) this.presenter).onQuantityChanged((Store) this.data, valueOf2);
                if (Integer.parseInt(valueOf2) == 0) {
                    Group group2 = ((StoreViewHolder) this.holder).orderGroup;
                    group2.setVisibility(View.GONE);
                    Button button2 = ((StoreViewHolder) this.holder).addToCartButton;
                    button2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ((StoreViewHolder) this.holder).quantityInput.setText("1");
            ((StoreCallback) this.data).onStoreAdded((Store) this.presenter);
            // By now the field shows "1" and onStoreAdded has run; only then are the controls
            // swapped: orderGroup is shown and the add button hidden.
            Group group3 = ((StoreViewHolder) this.holder).orderGroup;
            group3.setVisibility(View.VISIBLE);
            Button button3 = ((StoreViewHolder) this.holder).addToCartButton;
            button3.setVisibility(View.GONE);
        }
    }

    /**
     * For types 0 and 3 the roles are swapped: data holds the StoreCallback and presenter holds
     * the Store.
     */
    public StoreQuantityClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.holder = obj;
        this.data = obj2;
        this.presenter = obj3;
    }
}
