package app.item.model;

/** An item a list shows and hands to its presenter. */
public class Item {
}
