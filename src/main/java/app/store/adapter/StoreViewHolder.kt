/*
 * Looks up each view of a product row once, when the holder is built, so the adapter's binding
 * code can reuse these fields instead of searching the layout on every bind; @JvmField lets Java
 * callers read them as plain fields.
 */
package app.store.adapter

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.syrano.fishandmore.R

/** One product row: its texts, the "Add" button and the quantity controls (orderGroup). */
class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The types are non-null, so a row layout that lacks one of these ids throws here, when the
     * holder is built, rather than later during binding.
     */
    @JvmField val name: TextView = itemView.findViewById(R.id.txtItemName)
    @JvmField val price: TextView = itemView.findViewById(R.id.txtItemAmount)
    @JvmField val stock: TextView = itemView.findViewById(R.id.txtAvailableStock)
    @JvmField val addToCartButton: Button = itemView.findViewById(R.id.btnAddtoCart)
    @JvmField val orderGroup: Group = itemView.findViewById(R.id.qtyGroup)
    @JvmField val quantityInput: EditText = itemView.findViewById(R.id.edtQty)
    @JvmField val plusButton: Button = itemView.findViewById(R.id.btnPAdd)
    @JvmField val minusButton: Button = itemView.findViewById(R.id.btnPMin)
}
