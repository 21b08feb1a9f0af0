/*
 * Reveals a view through its VisibilityAnimator: show cancels any pending hide, and only a view
 * currently INVISIBLE is made visible and animated in.
 */
package fastscroll.ui.anim;

import android.view.View;

public class ShowAnimationController {

    public final VisibilityAnimator animator;

    public ShowAnimationController(VisibilityAnimator animator) {
        this.animator = animator;
    }

    public void show() {
        animator.hideAnimator.cancel();
        if (animator.view.getVisibility() == View.INVISIBLE) {
            animator.view.setVisibility(View.VISIBLE);
            animator.updatePivot();
            animator.showAnimator.start();
        }
    }

}
