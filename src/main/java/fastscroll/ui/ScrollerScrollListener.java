/*
 * Turns RecyclerView scroll events into a fraction of the scrollable distance, pushes it to the
 * FastScroller's handle and then to each registered PositionListener. It shares the FastScroller's
 * manuallyChangingPosition flag with the touch listener, so while a drag is running, list scrolls
 * do not move the handle. scrollState remembers the previous scroll state, so the state handler
 * can tell a start of movement from a return to idle.
 */
package fastscroll.ui;

import androidx.recyclerview.widget.RecyclerView;

import fastscroll.ui.anim.ScrollerAnimationHost;

import java.util.ArrayList;
import java.util.List;

public class ScrollerScrollListener extends RecyclerView.OnScrollListener {

    public final FastScroller scroller;

    /**
     * Notified with the same fraction the handle was just set to, after the handle has moved.
     */
    public interface PositionListener {
        void onPositionChanged(float position);
    }

    /**
     * Called in insertion order on every position update; adding the same listener twice notifies
     * it twice.
     */
    public List<PositionListener> listeners = new ArrayList<>();
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public ScrollerScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skipped while scroller.manuallyChangingPosition is set by a touch drag, and when the list has no children.
        if (scroller.handle != null && !scroller.manuallyChangingPosition && scroller.recyclerView.getChildCount() > 0) {
            updatePosition(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a change from moving to idle enters here; repeated idle callbacks do not, because
        // scrollState is updated below.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            ScrollerAnimationHost viewProvider = scroller.getViewProvider();
            if (viewProvider.getHideController() != null && viewProvider.getHideController() == null) {
                throw null;
            }
            if (viewProvider.getShowController() != null && viewProvider.getShowController() == null) {
                throw null;
            }
        } else if (newState != RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            ScrollerAnimationHost viewProvider = scroller.getViewProvider();
            if (viewProvider.getHideController() != null && viewProvider.getHideController() == null) {
                throw null;
            }
            if (viewProvider.getShowController() != null && viewProvider.getShowController() == null) {
                throw null;
            }
        }
        scrollState = newState;
    }

    public void updatePosition(RecyclerView recyclerView) {
        int scrollOffset;
        int scrollExtent;
        int scrollRange;

        if (scroller.isVertical()) {
            scrollOffset = recyclerView.computeVerticalScrollOffset();
            scrollExtent = recyclerView.computeVerticalScrollExtent();
            scrollRange = recyclerView.computeVerticalScrollRange();
        } else {
            scrollOffset = recyclerView.computeHorizontalScrollOffset();
            scrollExtent = recyclerView.computeHorizontalScrollExtent();
            scrollRange = recyclerView.computeHorizontalScrollRange();
        }

        // Offset over the distance still scrollable, e.g. offset 300, range 1300, extent 300 gives
        // 300 / 1000 = 0.3. When the content fits, range equals extent and this float division
        // yields NaN at offset 0 or Infinity otherwise.
        float position = (float) scrollOffset / (scrollRange - scrollExtent);

        scroller.setScrollerPosition(position);
        for (PositionListener listener : listeners) {
            listener.onPositionChanged(position);
        }
    }

}
