/*
 * Starts the cart's postponed enter transition when its pre-draw listener fires.
 */
package com.syrano.ui.cart

import android.view.View

class StartTransitionRunnable(private val view: View, private val fragment: CartFragment) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
