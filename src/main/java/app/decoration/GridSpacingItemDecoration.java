/*
 * Sets the gaps around each item of a grid RecyclerView from the item's adapter position, the
 * column count and one spacing value. The column is the position modulo spanCount. Each column's
 * left and right shares are picked so that neighbouring gaps add up to the full spacing. With
 * includeEdge the outer edges and the top row also get spacing; without it, only inner gaps do.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {

        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");

        final var holder = parent.getChildViewHolder(view);
        final var position = holder != null ? holder.getAdapterPosition() : -1;

        final var column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 10, the columns get left/right of 10/3, 7/6 and 4/10,
            // so each inner gap is 3+7 or 6+4, which is 10.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first spanCount positions are in the top row, so only they take a top
            // offset.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 10, the columns get left/right of 0/7, 3/4 and 6/0, so
            // the outer edges stay flush and the inner gaps are 10.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // Every row but the first gets a top offset, which spaces the rows apart without a gap
            // above the grid.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
