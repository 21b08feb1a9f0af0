package fastscroll.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import fastscroll.ui.anim.ScrollerAnimationHost;
import fastscroll.ui.anim.ScrollerHandleView;

/**
 * The strip beside a list whose handle ScrollerScrollListener keeps in step with the list and
 * ScrollerTouchListener drags. The served FastScroller (inside the country code picker) keeps this
 * state private, so the listeners drive this one.
 */
public class FastScroller extends LinearLayout {

    public RecyclerView recyclerView;
    public View handle;
    public boolean manuallyChangingPosition;
    public ScrollerAnimationHost viewProvider;
    public SectionNameProvider titleProvider;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float dp = getResources().getDisplayMetrics().density;
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        addView(handle, new LayoutParams((int) (8 * dp), (int) (48 * dp)));
        ScrollerHandleView provider = new ScrollerHandleView();
        provider.scroller = this;
        provider.track = handle;
        provider.thumb = handle;
        viewProvider = provider;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new ScrollerScrollListener(this));
        handle.setOnTouchListener(new ScrollerTouchListener(this));
    }

    public boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    public ScrollerAnimationHost getViewProvider() {
        return viewProvider;
    }

    /** Moves the handle to the fraction (0..1) of the strip. */
    public void setScrollerPosition(float relativePos) {
        float clamped = Math.max(0, Math.min(1, relativePos));
        if (isVertical()) {
            handle.setY(clamped * (getHeight() - handle.getHeight()));
        } else {
            handle.setX(clamped * (getWidth() - handle.getWidth()));
        }
    }

    /** Scrolls the list to the item at the fraction (0..1) of its items. */
    public void setRecyclerViewPosition(float relativePos) {
        int itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) return;
        recyclerView.scrollToPosition((int) (Math.max(0, Math.min(1, relativePos)) * (itemCount - 1)));
    }
}
