package app.item.presenter;

import app.item.model.Item;

/** Receives the clicks and long clicks on a list's items. */
public interface ItemPresenter {

    void onItemClick(Item item);

    void onItemLongClick(Item item);
}
