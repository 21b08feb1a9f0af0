/*
 * Holds the FastScroller and lazily built show and hide controllers; callers treat a null
 * controller as no animation.
 */
package fastscroll.ui.anim;

import android.content.Context;

import fastscroll.ui.FastScroller;

import com.syrano.fishandmore.R;

public abstract class ScrollerAnimationHost {

    public FastScroller scroller;

    public ShowAnimationController showController;
    public ShowAnimationController hideController;

    public Context getContext() {
        return scroller.getContext();
    }

    public ShowAnimationController getShowController() {
        // Built once around the track view, pivot at its bottom-right, 1000 ms hide delay; this
        // must be a ScrollerHandleView or the cast fails.
        if (showController == null) showController = new ShowAnimationController(new VisibilityAnimator(((ScrollerHandleView) this).track, R.animator.fastscroll__default_show, R.animator.fastscroll__default_hide, 1.0f, 1.0f, 1000));
        return showController;
    }

    public ShowAnimationController getHideController() {
        if (hideController == null) hideController = null;
        return hideController;
    }

}
