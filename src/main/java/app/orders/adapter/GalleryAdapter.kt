/*
 * Lists the products of one order in a RecyclerView. Each row inflates item_order_product and is
 * filled on bind with the name, the quantity with its unit, a rupee price and the first picture.
 */
package app.orders.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.paging.image.ImageLoader
import com.syrano.data.model.order.Product
import com.syrano.fishandmore.R

/**
 * The items of one order: picture, name, quantity and price; with [isExclusive], a product's
 * exclusive price where it has one.
 */
class GalleryAdapter(
    private val activity: Activity,
    private var items: List<Product>,
    private val isExclusive: Boolean
) : RecyclerView.Adapter<GalleryAdapter.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Swaps the list without notifying the adapter, so rows already on screen redraw only when the
     * caller triggers a notify method.
     */
    fun setItems(items: List<Product>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_product, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val product = items[position]
        // The exclusive price is used only for an exclusive user and a product whose
        // exclusivePrice is neither null nor empty. With isExclusive true and exclusivePrice "",
        // the row shows price.
        val price = if (isExclusive && !product.exclusivePrice.isNullOrEmpty()) product.exclusivePrice else product.price
        holder.itemView.findViewById<TextView>(R.id.txtItemName).text = product.name
        holder.itemView.findViewById<TextView>(R.id.txtItemQuantity).text =
            activity.getString(R.string.order_item_quantity, product.quantity, product.unit)
        holder.itemView.findViewById<TextView>(R.id.txtItemPrice).text = "\u20b9$price"
        // With no images, or an empty first path, the image view is left untouched. Otherwise the
        // first path is appended to the media base address.
        if (product.images.isNotEmpty() && product.images[0].isNotEmpty())
            ImageLoader.load(holder.itemView.findViewById<ImageView>(R.id.imgItem), "https://media.example/files" + product.images[0])
    }
}
