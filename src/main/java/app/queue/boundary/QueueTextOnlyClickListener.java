/*
 * Dispatches clicks on a text-only post row to the QueueActionListener held by its status view
 * holder, choosing the call by the type fixed at construction and tagging share and more requests
 * with MediaType.TEXT. The holder and post are stored as Objects and cast on each click, so a
 * wrongly typed argument fails with ClassCastException only when the view is clicked.
 */
package app.queue.boundary;

import android.view.View;

import app.paging.MediaType;
import app.core.paging.queue.QueueActionListener;
import app.queue.ui.QueueStatusViewHolder;

import com.syrano.data.model.Queue;

/**
 * The text-only row's actions: types 0 and 1 share the post, 2 opens more, 3 opens the post, 4 and
 * 5 bookmark, 6 orders. Others throw NullPointerException.
 */
public final class QueueTextOnlyClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object queue;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((QueueStatusViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.TEXT);
                return;
            case 1:
                ((QueueStatusViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.TEXT);
                return;
            case 2:
                ((QueueStatusViewHolder) this.holder).queueClickListener.onMoreClick((Queue) this.queue, MediaType.TEXT);
                return;
            case 3:
                ((QueueStatusViewHolder) this.holder).queueClickListener.onItemClick(((Queue) this.queue).get_id());
                return;
            case 4:
                ((QueueStatusViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            case 5:
                ((QueueStatusViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            case 6:
                QueueActionListener queueActionListener = ((QueueStatusViewHolder) this.holder).queueClickListener;
                View view2 = ((QueueStatusViewHolder) this.holder).itemView;
                // The menu is anchored on the whole row view, not the clicked view.
                queueActionListener.onOrderClick(view2, (Queue) this.queue);
                return;
            default:
                throw null;
        }
    }

    /**
     * Arguments map to type, holder, queue in that order.
     */
    public QueueTextOnlyClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.holder = obj;
        this.queue = obj2;
    }
}
