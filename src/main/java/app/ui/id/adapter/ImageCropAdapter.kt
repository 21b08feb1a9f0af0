/*
 * Shows each SelectedImage in items as one item, with its file loaded by Glide, and reports crop
 * and remove clicks to the Listener with the image object itself rather than its position. The
 * adapter never changes items, so the code that handles removeImage has to edit the list and
 * notify the adapter before the removal shows on screen.
 */
package app.ui.id.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.id.SelectedImage
import com.bumptech.glide.Glide
import com.syrano.fishandmore.R
import java.io.File

/** The chosen images, one a page, each with a crop and a remove button that the listener handles. */
class ImageCropAdapter(
    private val context: Context,
    val items: ArrayList<SelectedImage>,
    private val listener: Listener
) : RecyclerView.Adapter<ImageCropAdapter.ViewHolder>() {

    interface Listener {
        fun startCrop(image: SelectedImage)
        fun removeImage(image: SelectedImage)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imgCrop)
        val crop: View = view.findViewById(R.id.btnCrop)
        val close: View = view.findViewById(R.id.btnClose)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_crop, parent, false))

    /**
     * Each bind sets new click listeners that capture this item, so a recycled row reports the
     * image it was last bound to.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Glide reads the local file and fills the view asynchronously; a path with no file behind
        // it leaves nothing in the view.
        Glide.with(context).load(File(item.path)).into(holder.image)
        holder.crop.setOnClickListener { listener.startCrop(item) }
        holder.close.setOnClickListener { listener.removeImage(item) }
    }

    /**
     * The count is read from items on each call, so it is only correct once the owner has notified
     * the adapter of a change.
     */
    override fun getItemCount() = items.size
}
