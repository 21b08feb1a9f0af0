/*
 * Runs one pick as a chain of activity results. onCreate launches the picker from pickIntent.
 * onActivityResult copies what comes back into cache files and either returns them or passes them
 * on to the crop screen, whose result it then relays unchanged. The GalleryConfig extra is read
 * again from the intent on each access.
 */
package com.syrano.gallery.ui.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.main.gallery.model.GalleryConfig
import app.ui.id.SelectedImage
import java.io.File

/**
 * The picker screen: the system's document picker chooses the images, which are copied to the
 * cache and returned as "GalleryImages" (at most the config's maxCount). With enableCrop they go
 * through ImagePickerFinalActivity first, whose list is returned instead.
 */
open class ImagePickerActivity : Activity() {
    private val config: GalleryConfig?
        get() = intent.getParcelableExtra("GalleryConfig")

    protected open fun pickIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when the activity is recreated from saved state, so a rotation does not open a
        // second picker while the first one's result is pending.
        if (savedInstanceState == null) startActivityForResult(pickIntent(), PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CROP) {
            setResult(resultCode, data)
            finish()
            return
        }
        // Several picks arrive in clipData and a single one in data; with neither, the list is
        // empty and the pick counts as cancelled.
        val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
            ?: listOfNotNull(data?.data)
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            // One timestamp names and numbers the whole batch: at stamp 1000 with three picks, the
            // files are picked_1000_0.jpg to picked_1000_2.jpg with ids 1000 to 1002; without a
            // config, nothing is dropped.
            val stamp = System.currentTimeMillis()
            val images = uris.take(config?.maxCount ?: Int.MAX_VALUE).mapIndexed { index, uri ->
                val file = copy(uri, File(cacheDir, "picked_${stamp}_$index.jpg"))
                SelectedImage(stamp + index, file.name, file.path)
            }
            if (config?.enableCrop == true) {
                startActivityForResult(Intent(this, ImagePickerFinalActivity::class.java)
                    .putExtra("GalleryConfig", config)
                    .putParcelableArrayListExtra("GalleryImages", ArrayList(images)), CROP)
                // There is no finish here, because this activity must stay alive to receive the
                // CROP result and relay it.
                return
            }
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("GalleryImages", ArrayList(images)))
        }
        finish()
    }

    private fun copy(uri: Uri, file: File): File {
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private companion object {
        const val PICK = 1
        const val CROP = 2
    }
}
