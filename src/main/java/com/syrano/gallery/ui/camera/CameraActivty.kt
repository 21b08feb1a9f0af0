package com.syrano.gallery.ui.camera

import android.content.Intent
import android.provider.MediaStore
import com.syrano.gallery.ui.imagepicker.ImagePickerActivity

/** The picker fed by the system camera app instead of the document picker. */
class CameraActivty : ImagePickerActivity() {
    override fun pickIntent(): Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
}
