/*
 * A horizontal bar that inflates its own layout into itself and keeps handles to the back, title
 * and done views, so screens can wire clicks without looking the views up.
 */
package com.syrano.gallery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.main.gallery.model.GalleryConfig
import com.syrano.fishandmore.R

/** The picker screens' bar: a back button, a title and a done button worded by the config. */
class ImagePickerToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var backView: ImageView? = null
    var titleView: TextView? = null
    var doneView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.image_picker_toolbar, this, true)
        backView = findViewById(R.id.image_toolbar_back)
        titleView = findViewById(R.id.text_toolbar_title)
        doneView = findViewById(R.id.text_toolbar_done)
    }

    fun setConfig(config: GalleryConfig) {
        // An empty doneText keeps whatever text the layout gives the done view.
        if (config.doneText.isNotEmpty()) doneView?.text = config.doneText
    }

    fun setOnDoneClickListener(listener: View.OnClickListener) {
        // The safe call makes this do nothing if the layout has no done view.
        doneView?.setOnClickListener(listener)
    }

    fun setOnBackClickListener(listener: View.OnClickListener) {
        backView?.setOnClickListener(listener)
    }
}
