// Stand-in for the image-picker module's camera screen (an ImagePicker-style library the tree
// only partly carries): the picker of ImagePickerActivity, fed by the system camera app.
package com.syrano.gallery.ui.camera

import android.content.Intent
import android.provider.MediaStore
import com.syrano.gallery.ui.imagepicker.ImagePickerActivity

class CameraActivty : ImagePickerActivity() {
    override fun pickIntent(): Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
}
