package app.core.paging

import android.animation.AnimatorListenerAdapter

/** The animator listener of the home screen's mini FABs as they slide in and out; they need no step of their own at its ends. */
class FabAnimatorListener : AnimatorListenerAdapter()
