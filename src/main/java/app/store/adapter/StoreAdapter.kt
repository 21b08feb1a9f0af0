/*
 * Binds paged Store products into product rows: name, price, stock state and cart state. Each
 * row's buttons are wired to StoreCallback through StoreQuantityClickListener, with one type
 * number per action. isExclusive and isDeliverable are read at bind time. DIFF matches products by
 * productId and then compares them with equals.
 */
package app.store.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.paging.listener.StoreCallback
import com.syrano.data.model.Store
import com.syrano.fishandmore.R

/**
 * The store's product rows. An exclusive customer sees the exclusive price where a product has one;
 * where the shop does not deliver (isDeliverable false), products can't be put in the cart.
 */
class StoreAdapter(private val context: Context, private val callback: StoreCallback) :
    PagedListAdapter<Store, StoreViewHolder>(DIFF) {
    /**
     * Read only in onBindViewHolder, so rows already on screen keep their old price until they are
     * bound again.
     */
    var isExclusive = false
    /**
     * When false, the add, plus and minus buttons are disabled on every row, but tapping the row
     * still works.
     */
    var isDeliverable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder =
        StoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store, parent, false))

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // A null item, as paging gives for an unloaded position, leaves the row as it was.
        val store = getItem(position) ?: return
        holder.name.text = context.getString(R.string.store_product_name, store.name, store.measurement, store.unit)
        // The exclusive price falls back to the regular price. For example, an exclusive customer
        // and an exclusive_price of null shows price.
        val price = if (isExclusive) store.exclusive_price ?: store.price else store.price
        holder.price.text = context.getString(R.string.store_product_price, price)
        // Any non-zero IsOutOfStock marks the product out of stock and shows the stock label.
        val outOfStock = store.IsOutOfStock != 0
        holder.stock.visibility = if (outOfStock) View.VISIBLE else View.GONE
        // A non-empty isInCart means the product is in the cart: the add button hides and the
        // quantity group shows.
        val inCart = !store.isInCart.isNullOrEmpty()
        holder.addToCartButton.visibility = if (inCart) View.GONE else View.VISIBLE
        holder.orderGroup.visibility = if (inCart) View.VISIBLE else View.GONE
        // A null quantity shows an empty field.
        holder.quantityInput.setText(store.quantity ?: "")
        // Add needs both delivery and stock. Plus and minus need only delivery, so an in-cart
        // product that runs out can still change quantity.
        holder.addToCartButton.isEnabled = isDeliverable && !outOfStock
        holder.plusButton.isEnabled = isDeliverable
        holder.minusButton.isEnabled = isDeliverable
        // For "add" and "open" the listener takes the callback before the product; see its ctor.
        holder.addToCartButton.setOnClickListener(StoreQuantityClickListener(0, holder, callback, store))
        // New listeners are made on every bind, so each one holds the product bound now rather
        // than a recycled row's earlier product.
        holder.plusButton.setOnClickListener(StoreQuantityClickListener(1, holder, store, callback))
        holder.minusButton.setOnClickListener(StoreQuantityClickListener(2, holder, store, callback))
        holder.itemView.setOnClickListener(StoreQuantityClickListener(3, holder, callback, store))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Store>() {
            // Rows are matched by productId, so a changed product is updated in its existing row.
            override fun areItemsTheSame(oldItem: Store, newItem: Store) = oldItem.productId == newItem.productId
            // The row is rebound whenever Store's equals reports a difference.
            override fun areContentsTheSame(oldItem: Store, newItem: Store) = oldItem == newItem
        }
    }
}
