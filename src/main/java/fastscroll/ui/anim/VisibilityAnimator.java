/*
 * Binds an inflated show and a delayed hide AnimatorSet to one view and keeps its visibility in
 * step: the hide set marks the view INVISIBLE when it finishes uncancelled, and
 * ShowAnimationController makes it visible again.
 */
package fastscroll.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class VisibilityAnimator {

    public final View view;

    public float pivotXFraction;
    public float pivotYFraction;

    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    public VisibilityAnimator(View view, int showAnimatorRes, int hideAnimatorRes, float pivotXFraction, float pivotYFraction, int hideDelay) {
        this.view = view;
        this.pivotXFraction = pivotXFraction;
        this.pivotYFraction = pivotYFraction;

        hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes);
        hideAnimator.setStartDelay(hideDelay);
        hideAnimator.setTarget(view);
        showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes);
        showAnimator.setTarget(view);

        hideAnimator.addListener(new AnimatorListenerAdapter() {

            // Animator calls onAnimationEnd after a cancel too; this flag keeps the view visible
            // in that case and is reset at each end.
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) view.setVisibility(View.INVISIBLE);
                cancelled = false;
            }

        });

        updatePivot();
    }


    /**
     * Pivot scales the measured size: fractions 1.0 on a 40 by 200 view give pivot (40, 200);
     * before measuring, the pivot is 0, 0.
     */
    public void updatePivot() {
        view.setPivotX(pivotXFraction * view.getMeasuredWidth());
        view.setPivotY(pivotYFraction * view.getMeasuredHeight());
    }

}
