/*
 * Shows the cart in a RecyclerView as one row per Cart, or as a single placeholder row when the
 * cart is empty. The public carts list is the only state: item count, view type and binding all
 * read it, so an empty list yields one row of type 1 and a non-empty list yields rows of type 0
 * indexed straight into carts. bindItem fills a row with its prices, stock hint, quantity controls
 * and image slider, and routes every button press to the CartCallbacks listener. updateItems
 * replaces carts and then refreshes the rows, either fully or through DiffUtil.
 */
package app.cart.offer

import app.ui.images.ImagePagerAdapter
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.shop.common.listener.CartCallbacks
import timber.log.Timber
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import com.google.android.material.button.MaterialButton
import com.syrano.data.model.Cart
import com.syrano.fishandmore.R

class CartAdapter(private val activity: Activity,private val listener: CartCallbacks) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val carts = arrayListOf<Cart>()
    /**
     * The placeholder counts as a row, so 0 carts gives 1 row and 3 carts give 3 rows.
     */
    override fun getItemCount(): Int = if(carts.size == 0) 1 else carts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val viewHolder = holder as CartViewHolder
                // Type 0 only arises when carts is non-empty, and then the count equals
                // carts.size, so position is always a valid index here.
                bindItem(viewHolder,carts[position])
            }else ->{
                val view = holder as EmptyCartViewHolder
                val t: TextView = view.itemView.findViewById(R.id.emptyCart)
                t.visibility = View.VISIBLE
                view.itemView.findViewById<MaterialButton>(R.id.btnAddProducts).setOnClickListener(CartActionListener(listener
                ))
            }
        }
    }
    private fun bindItem(holder: CartViewHolder, item: Cart) {
        with(holder) {
            nameView.text = item.productName
            amountView.text =  "\u20B9 ".plus(item.actual_price)
            quantityView.text = item.measurement.plus(item.unit)
            quantityEdit.setText(item.quantity)
            qtyGroup.visibility = View.VISIBLE
            addToCartButton.visibility = View.GONE

            // When priceUnit differs from actual_price, actual_price is shrunk and struck through
            // as the old price, and priceUnit is shown in exAmountView as the price to pay.
            if(item.priceUnit != item.actual_price){
                amountView.textSize = 13F
                amountView.paintFlags =  amountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                exAmountView.text = "\u20B9 ".plus(item.priceUnit)
                exAmountView.visibility= View.VISIBLE
                Timber.d("onStoreAdapterExclusive")
            }
            else{
                amountView.textSize = 26F
                // Rows are recycled, so a strike-through left by an earlier discounted item must
                // be cleared; ANDing with the inverted flag removes only that bit and keeps the
                // other paint flags.
                if(amountView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG > 0)
                    amountView.paintFlags = amountView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                exAmountView.visibility= View.GONE
            }

            // Handle available stock
            item.availableStock?.let { available ->
                val currentQuantity = item.quantity.toIntOrNull() ?: 0
                
                // Notify the listener if quantity exceeds available stock
                if (currentQuantity > available) {
                    // A quantity that is not a number counts as 0; for example, quantity "3" with
                    // 2 in stock notifies the listener and disables plus.
                    listener.onQuantityExceeded(item)
                    plusButton.isEnabled = false
                } else {
                    // Plus stays enabled only if one more unit still fits: quantity 4 with 5 in
                    // stock enables it, quantity 5 disables it.
                    plusButton.isEnabled = currentQuantity + 1 <= available
                }
                
                // Show stock information
                if (available < 5) {
                    // The hint appears only below 5 units, for example 4 gives "Only 4 left in
                    // stock", while 5 hides it.
                    stockView.visibility = View.VISIBLE
                    stockView.text = "Only $available left in stock"
                } else {
                    stockView.visibility = View.GONE
                }
            } ?: run {
                // With no stock figure, the hint is hidden and plus is re-enabled, because a
                // recycled row may have been disabled by an earlier item.
                stockView.visibility = View.GONE
                plusButton.isEnabled = true
            }

            //plus click
            plusButton.setOnClickListener(CartQuantityClickListener(0,holder,listener,item))
            // Plus passes code 0 and minus code 1; both listeners are replaced on every bind so
            // they hold the current holder and item.
            minusButton.setOnClickListener(CartQuantityClickListener(1,holder,listener,item))
            //slider
            val images = item.images.map {
                "https://s3.amazonaws.com/media.example/files"+it
            }.toTypedArray()
            val viewpager = holder.itemView.findViewById<CardSliderViewPager>(R.id.viewPager)
            // A new pager adapter is set on each bind, so a recycled row never shows the previous
            // item's images.
            viewpager.adapter = ImagePagerAdapter(activity, images, null, false, true)
            val indicator = holder.itemView.findViewById<CardSliderIndicator>(R.id.indicator)
            // The indicator is hidden only when there is exactly one image.
            indicator.visibility = if (images.size == 1) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 0 inflates the product row; any other type inflates the empty-cart layout.
        return when (viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(
                    R.layout.layout_item_gallery_recyclerview,
                    parent,
                    false
                )
                CartViewHolder(view)
            } else ->{
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(
                    R.layout.layout_item_empty_recyclerview,
                    parent,
                    false
                )
                EmptyCartViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether carts is empty, never on the position.
        return if(carts.size == 0) 1 else 0
    }

    /**
     * Looks up every child view once when the row is created, so binding does not repeat
     * findViewById for these views.
     */
    class CartViewHolder(itemVIew: View) : RecyclerView.ViewHolder(itemVIew) {

        val nameView: TextView = itemVIew.findViewById(R.id.txtItemName)
        val amountView: TextView = itemVIew.findViewById(R.id.txtItemAmount)
        val quantityView: TextView = itemVIew.findViewById(R.id.txtQuantity)
        val imageView: ImageView = itemVIew.findViewById(R.id.itemImage)
        @JvmField
        val addToCartButton: MaterialButton = itemVIew.findViewById(R.id.btnAddtoCart)
        @JvmField
        val qtyGroup: Group = itemVIew.findViewById<Group>(R.id.qtyGroup)
        val minusButton: MaterialButton = itemVIew.findViewById(R.id.btnPMin)
        val plusButton : MaterialButton = itemVIew.findViewById(R.id.btnPAdd)
        @JvmField
        val quantityEdit: EditText = itemVIew.findViewById(R.id.edtQty)
        //Exclusive items
        val exAmountView : TextView = itemView.findViewById(R.id.txtItemExAmount)
        val stockView: TextView = itemVIew.findViewById(R.id.txtAvailableStock)
    }

    class EmptyCartViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    /** Shows [items], redrawing only the rows that changed (CartDiffCallback). */
    fun updateItems(items: List<Cart>) {
        /**
         * Going to or from an empty list swaps the placeholder row for real rows, which changes
         * the count and view type that getItemCount and getItemViewType report, so it is redrawn
         * in full instead of diffed.
         */
        if (carts.isEmpty() || items.isEmpty()) {
            carts.clear()
            carts.addAll(items)
            notifyDataSetChanged()
            return
        }
        /**
         * The diff is taken before carts is overwritten, while the adapter still holds the old
         * rows.
         */
        val diff = DiffUtil.calculateDiff(CartDiffCallback(this, items))
        carts.clear()
        carts.addAll(items)
        /**
         * Updates are dispatched only after carts holds the new items, so rebinding reads the new
         * data.
         */
        diff.dispatchUpdatesTo(this)
    }

}
