/*
 * Binds Store entries into RecyclerView rows that show a name, a description, a paged image
 * gallery and a quantity label. Each row's inflated binding is kept in CartOfferViewHolder and
 * reused by onBindViewHolder. The items list is filled from outside, and the adapter never
 * notifies itself of changes.
 */
package app.cart.offer

import app.ui.images.ImagePagerAdapter
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.ItemViewHolderBinding
import com.syrano.data.model.Store

internal class CartOfferAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class CartOfferViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val binding = ItemViewHolderBinding.bind(itemView)

    }

    val items = ArrayList<Store>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CartOfferViewHolder).binding.run {
            val item = items[position]
            txtItemName.text = item.name
            txtItemDescription.text = item.description

            val list = item.images
            // Each stored image path is appended as-is to a fixed media base, so any separator
            // must come from the path itself.
            val images = list.map { "https://s3.amazonaws.com/media.example/files$it" }.toTypedArray()

            viewPager.adapter = ImagePagerAdapter(activity, images, null, false, true)
            // Only exactly one image hides the indicator; an empty image list still shows it.
            indicator.visibility = if (images.size == 1) View.GONE else View.VISIBLE

            // A null quantity shows "x1", and a quantity of 3 shows "x3".
            txtQty.text = "x${item.quantity ?: "1"}"

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CartOfferViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
