package com.syrano.gallery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** The image picker's message bar: its action hides the bar first, then runs. */
class SnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun runAction(view: SnackBarView, action: Runnable) {
            view.visibility = View.GONE
            action.run()
        }
    }
}
