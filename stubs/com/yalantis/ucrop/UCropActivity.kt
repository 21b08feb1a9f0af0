// Stand-in for uCrop's crop screen (com.yalantis:ucrop; 2.2.0, the only build served, is
// pre-AndroidX): it crops without asking, the largest centred part of the image at the aspect
// ratio the extras ask for, writes it to the output file address and answers with that address.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(EXTRA_INPUT_URI)
        val output = intent.getParcelableExtra<Uri>(EXTRA_OUTPUT_URI)
        val source = input?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        // A missing address or an image that cannot be decoded ends here with RESULT_CANCELED,
        // whereas uCrop's own screen answers these cases with UCrop.RESULT_ERROR and an error
        // extra.
        if (source == null || output == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val ratioX = intent.getFloatExtra(EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = intent.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 0f)
        var width = source.width
        var height = source.height
        if (ratioX > 0f && ratioY > 0f) {
            if (width * ratioY > height * ratioX) width = (height * ratioX / ratioY).toInt() else height = (width * ratioY / ratioX).toInt()
        }
        val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        val format = if (output.path.orEmpty().endsWith(".png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        File(output.path!!).outputStream().use { cropped.compress(format, 90, it) }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_OUTPUT_URI, output)
            .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, width).putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, height))
        finish()
    }

    companion object {
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight"
    }
}
