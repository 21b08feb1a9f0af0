/*
 * Forwards a row click to an ItemPresenter, picking the click or long-click handler by the integer
 * type fixed at construction. The presenter and item are stored as plain Objects and cast on every
 * click.
 */
package app.item.presenter;

import android.view.View;

import app.item.model.Item;
import app.item.presenter.ItemPresenter;

/**
 * Type 0 forwards a click and type 1 a long click to the presenter. Others throw
 * NullPointerException.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object action;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                ((ItemPresenter) this.action).onItemLongClick((Item) this.item);
                return;
            }
            throw null;
        }
        ((ItemPresenter) this.action).onItemClick((Item) this.item);
    }

    /**
     * Arguments arrive as type, presenter, item, matching field order.
     */
    public ItemActionClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.action = obj;
        this.item = obj2;
    }
}
