// Stand-in for PhotoView (com.ajithvgiri.photoviewerlib, not served here): the zoomable image view
// of the full-screen image pager, here an ImageView that fits its picture (no pinch zoom).
package com.ajithvgiri.photoviewerlib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
