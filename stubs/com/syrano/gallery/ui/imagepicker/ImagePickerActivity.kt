// Stand-in for the image-picker module's picker screen (an ImagePicker-style library the tree
// only partly carries): it lets the system's document picker choose images, copies them to the
// cache and returns their paths as "GalleryImages" (at most the config's maxCount).
package com.syrano.gallery.ui.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.main.gallery.model.GalleryConfig
import app.ui.id.SelectedImage
import java.io.File

open class ImagePickerActivity : Activity() {
    protected open fun pickIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) startActivityForResult(pickIntent(), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
            ?: listOfNotNull(data?.data)
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            val max = intent.getParcelableExtra<GalleryConfig>("GalleryConfig")?.maxCount ?: Int.MAX_VALUE
            val images = uris.take(max).mapIndexed { index, uri -> SelectedImage(copy(uri, index).path) }
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("GalleryImages", ArrayList(images)))
        }
        finish()
    }

    private fun copy(uri: Uri, index: Int): File {
        val file = File(cacheDir, "picked_${System.currentTimeMillis()}_$index.jpg")
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
