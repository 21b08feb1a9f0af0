package app.cart.offer;

import androidx.recyclerview.widget.DiffUtil;

import com.syrano.data.model.Cart;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diffs the adapter's current carts, the old list, against items, the new list. Both are read live
 * on every call, so neither may change while a diff runs.
 */
public final class CartDiffCallback extends DiffUtil.Callback {
    public final CartAdapter adapter;
    public final List<Cart> items;

    public CartDiffCallback(CartAdapter adapter, List<Cart> items) {
        this.adapter = adapter;
        this.items = items;
    }

    /**
     * Return the size of the old list in the callback.
     */
    @Override
    public int getOldListSize() {
        return adapter.carts.size();
    }

    /**
     * Called by the DiffUtil to decide whether two objects represent the same Item.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if the two items represent the same object or false if they are different.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows match by product id. areEqual is null-safe, so two carts with null ids count as the
        // same row.
        return Intrinsics.areEqual(items.get(newItemPosition).getProductId(), adapter.carts.get(oldItemPosition).getProductId());
    }

    /**
     * Check whether two items have the same data.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if the contents of the items are the same or false if they are different.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Content comparison relies on Cart.equals. Rows judged equal are not rebound.
        return Intrinsics.areEqual(items.get(newItemPosition), adapter.carts.get(oldItemPosition));
    }

    /**
     * Return the size of the new list.
     */
    @Override
    public int getNewListSize() {
        return items.size();
    }

}
