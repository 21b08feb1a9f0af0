/*
 * Shows the images passed in the launch intent in a horizontal, one-page-at-a-time list, and lets
 * the user crop or remove each one before returning the edited list. Arrow buttons and a scroll
 * listener move between pages and hide the arrows at either end. A crop request sends the image to
 * uCrop's `UCropActivity` and stores it in `pendingImage`. When the crop result arrives, that
 * image takes the new file path and replaces its row. Pressing done returns the adapter's current
 * items as the result.
 */
package com.syrano.gallery.ui.imagepicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.main.gallery.model.GalleryConfig
import app.ui.id.SelectedImage
import app.ui.id.ViewIds
import app.ui.id.adapter.ImageCropAdapter
import app.ui.id.view.listener.BackClickListener
import com.syrano.fishandmore.R
import com.syrano.gallery.widget.ImagePickerToolbar
import com.yalantis.ucrop.UCropActivity
import java.io.File

class ImagePickerFinalActivity : AppCompatActivity(), ImageCropAdapter.Listener {

    // Shows the previous/next arrows only while there is something to scroll to in that direction.
    private class ScrollListener(
        private val manager: LinearLayoutManager,
        private val activity: ImagePickerFinalActivity,
        private val list: java.util.ArrayList<SelectedImage>
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (manager.findFirstVisibleItemPosition() == 0)
                activity.findViewById<ImageView>(ViewIds.previous).visibility = View.GONE
            else
                activity.findViewById<ImageView>(ViewIds.previous).visibility = View.VISIBLE

            // With three images, the last visible position becomes 2 on the final page, which
            // equals `size - 1`, so the next arrow hides.
            if (manager.findLastVisibleItemPosition() == list.size - 1)
                activity.findViewById<ImageView>(ViewIds.next).visibility = View.GONE
            else
                activity.findViewById<ImageView>(ViewIds.next).visibility = View.VISIBLE
        }
    }

    /**
     * Read from the launch intent in `onCreate`; the `!!` there throws if the caller sent no
     * config.
     */
    lateinit var config: GalleryConfig
    /**
     * Assigned only when the intent carries an image list.
     */
    lateinit var imageCropAdapter: ImageCropAdapter
    /**
     * The image handed to the cropper, kept until `onActivityResult` receives the cropped file for
     * it.
     */
    private var pendingImage: SelectedImage? = null

    private val onDoneClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            finishWithImages()
        }
    }

    /**
     * With the snap helper showing one page, the last visible position is the current page, so on
     * page 1 this scrolls to page 2.
     */
    private fun scrollToNext() {
        val manager = findViewById<RecyclerView>(ViewIds.recyclerViewImages).layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(ViewIds.recyclerViewImages).smoothScrollToPosition(manager.findLastVisibleItemPosition() + 1)
    }

    /**
     * Mirrors `scrollToNext`, targeting the page before the first visible one.
     */
    private fun scrollToPrevious() {
        val manager = findViewById<RecyclerView>(ViewIds.recyclerViewImages).layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(ViewIds.recyclerViewImages).smoothScrollToPosition(manager.findFirstVisibleItemPosition() - 1)
    }

    /**
     * Returns the list under the same "GalleryImages" key it arrived under, so any crops and
     * removals made here reach the caller.
     */
    private fun finishWithImages() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("GalleryImages", imageCropAdapter.items)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_picker_final)

        // Throws if the caller did not send a config.
        config = intent.getParcelableExtra("GalleryConfig")!!
        val toolbar = findViewById<ImagePickerToolbar>(ViewIds.toolbar)
        toolbar.setConfig(config)
        // The toolbar's views are nullable, and the `!!` calls assume it has created all three.
        toolbar.doneView!!.visibility = View.VISIBLE
        toolbar.titleView!!.visibility = View.GONE
        toolbar.backView!!.visibility = View.GONE
        toolbar.setOnDoneClickListener(onDoneClickListener)
        toolbar.setOnBackClickListener(BackClickListener(this))

        val images = intent.getParcelableArrayListExtra<SelectedImage>("GalleryImages")
        if (images != null) {
            imageCropAdapter = ImageCropAdapter(this, images, this)
            val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(ViewIds.recyclerViewImages).layoutManager = manager
            findViewById<RecyclerView>(ViewIds.recyclerViewImages).adapter = imageCropAdapter
            // Makes each swipe or fling settle on exactly one image.
            PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(ViewIds.recyclerViewImages))

            findViewById<ImageView>(ViewIds.next).setOnClickListener { scrollToNext() }
            findViewById<ImageView>(ViewIds.previous).setOnClickListener { scrollToPrevious() }

            // A single image has nothing to scroll to, so both arrows stay hidden; otherwise both
            // start visible and the scroll listener adjusts them.
            val visibility = if (images.size > 1) View.VISIBLE else View.GONE
            findViewById<ImageView>(ViewIds.next).visibility = visibility
            findViewById<ImageView>(ViewIds.previous).visibility = visibility

            findViewById<RecyclerView>(ViewIds.recyclerViewImages).addOnScrollListener(
                ScrollListener(manager, this, images))
        }
    }

    /**
     * Asks uCrop for a square (1:1) crop, written to a new temp file whose name keeps the source's
     * base name and extension.
     */
    override fun startCrop(image: SelectedImage) {
        val file = File(image.path)
        // The last dot splits the name: "cat.jpg" gives "cat" and ".jpg", "my.cat.jpg" gives
        // "my.cat" and ".jpg", and a name with no dot keeps it whole with no extension.
        val generalName = image.name.substringBeforeLast(".")
        val extension = image.name.removePrefix(generalName)
        val uri = Uri.fromFile(file)
        // File.createTempFile needs a prefix of at least three characters, so a shorter base name
        // such as "ab" is padded ("ab_").
        val destinationFile = File.createTempFile(generalName.padEnd(3, '_'), extension)
        val destinationUri = Uri.fromFile(destinationFile)

        val intent = Intent()
        val bundle = Bundle()
        // These are uCrop's extra keys, written out as strings.
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri)
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1F)
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1F)
        intent.setClass(this, UCropActivity::class.java)
        intent.putExtras(bundle)
        // Request code 69 is checked again in `onActivityResult` to recognise this crop.
        startActivityForResult(intent, 69)

        // Read back only when a successful crop result arrives.
        pendingImage = image
    }

    /**
     * Finds the row by list equality and removes it, then notifies that same index so only that
     * row is animated away.
     */
    override fun removeImage(image: SelectedImage) {
        val index = imageCropAdapter.items.indexOf(image)
        imageCropAdapter.items.removeAt(index)
        imageCropAdapter.notifyItemRemoved(index)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled crop or any other request leaves the images unchanged.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            val resultUri = data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")

            pendingImage?.let {
                // Points the image at the cropped file; with no output URI the old path stays, but
                // the row is still refreshed.
                if (resultUri != null) it.path = resultUri.path!!

                // Matched by id; if the image was removed while the cropper was open, nothing is
                // updated.
                if (imageCropAdapter.items.any { item -> item.id == it.id }) {
                    val item = imageCropAdapter.items.single { item -> item.id == it.id }
                    val index = imageCropAdapter.items.indexOf(item)
                    // Replaces the row with the updated image and notifies its index so that row
                    // rebinds and shows the crop.
                    imageCropAdapter.items[index] = it
                    imageCropAdapter.notifyItemChanged(index)
                }
            }
        }
    }
}
