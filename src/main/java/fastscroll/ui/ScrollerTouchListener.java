/*
 * Converts a finger position on the fast-scroll handle into a fraction of the free track length
 * and applies it to both the handle and the RecyclerView. While a drag runs it sets the
 * FastScroller's manuallyChangingPosition flag, which makes ScrollerScrollListener ignore the
 * list's own scroll callbacks. Show and delayed-hide animations run only when a titleProvider is
 * set.
 */
package fastscroll.ui;

import android.view.MotionEvent;
import android.view.View;

import fastscroll.ui.anim.ScrollerAnimationHost;
import fastscroll.ui.anim.VisibilityAnimator;

/**
 * Drives the scroller from touches on its handle: down and move set the position, up (or a cancel)
 * starts the delayed hide.
 */
public class ScrollerTouchListener implements View.OnTouchListener {

    public final FastScroller scroller;

    public ScrollerTouchListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Stops the scroller's parents from intercepting the rest of this gesture, so a scrolling
        // parent cannot take the drag over.
        scroller.requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

            // Shown on down only, not on each move; show cancels a pending hide started by an
            // earlier release.
            if (scroller.titleProvider != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                ScrollerAnimationHost viewProvider = scroller.viewProvider;
                if (viewProvider.getHideController() != null) {
                    viewProvider.getHideController().show();
                }
                if (viewProvider.getShowController() != null) {
                    viewProvider.getShowController().show();
                }
            }

            // Set on down and move and cleared on up or cancel. While it is true the scroll listener
            // skips updatePosition, so touch and scroll updates don't overwrite each other.
            scroller.manuallyChangingPosition = true;

            float position;
            if (scroller.isVertical()) {
                float touchedPosition = event.getRawY() - getParentYInWindow(scroller.handle);
                // Example: parent top at 100, raw Y 500, scroller 1100 tall and handle 100 tall
                // gives 400 / 1000 = 0.4. The result is not clamped, so a finger past the track
                // ends yields values below 0 or above 1.
                position = touchedPosition / (scroller.getHeight() - scroller.handle.getHeight());
            } else {
                float touchedPosition = event.getRawX() - getParentXInWindow(scroller.handle);
                position = touchedPosition / (scroller.getWidth() - scroller.handle.getWidth());
            }

            scroller.setScrollerPosition(position);
            scroller.setRecyclerViewPosition(position);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            scroller.manuallyChangingPosition = false;

            if (scroller.titleProvider != null) {
                // start the delayed hide animations
                ScrollerAnimationHost viewProvider = scroller.viewProvider;
                if (viewProvider.getHideController() != null) {
                    // The hide set has a start delay and sets the view INVISIBLE when it ends,
                    // unless a new down cancels it first through show.
                    VisibilityAnimator animator = viewProvider.getHideController().animator;
                    animator.updatePivot();
                    animator.hideAnimator.start();
                }
                if (viewProvider.getShowController() != null) {
                    VisibilityAnimator animator = viewProvider.getShowController().animator;
                    animator.updatePivot();
                    animator.hideAnimator.start();
                }
            }

            return true;
        } else {
            // Other actions are not consumed.
            return false;
        }
    }

    private float getParentXInWindow(View view) {
        int[] viewCoords = new int[]{(int) view.getX(), 0};
        ((View) view.getParent()).getLocationInWindow(viewCoords);
        int x = viewCoords[0];
        return x;
    }

    /**
     * getLocationInWindow overwrites both entries with the parent's window position, so the result
     * is the parent's top edge in the window.
     */
    private float getParentYInWindow(View view) {
        int[] viewCoords = new int[]{0, (int) view.getY()};
        ((View) view.getParent()).getLocationInWindow(viewCoords);
        int y = viewCoords[1];
        return y;
    }

}
