// Stand-in for Lottie's LottieAnimationView (com.airbnb.lottie, not served here): an ImageView
// that shows its drawable and keeps whether its animation has been started.
package com.airbnb.lottie

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class LottieAnimationView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var isAnimating = false
        private set

    fun playAnimation() {
        isAnimating = true
    }
}
