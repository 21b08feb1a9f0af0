package com.syrano.gallery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** A round spinner that is shown while it spins: spin() shows it, stopSpinning() hides it. */
class ProgressWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }

    fun spin() {
        visibility = View.VISIBLE
    }

    fun stopSpinning() {
        visibility = View.GONE
    }
}
