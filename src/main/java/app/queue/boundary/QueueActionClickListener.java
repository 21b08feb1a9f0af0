/*
 * Routes a click on a coloured-text queue row to the QueueActionListener held by the row's
 * QueueItemViewHolder, choosing the call by the type fixed at construction. Share and more calls
 * tag the post as COLORED_TEXT. Item and bookmark calls pass only the post id, bookmark adding its
 * current flag. The order call also hands over the row view.
 */
package app.queue.boundary;

import android.view.View;

import app.paging.MediaType;
import app.core.paging.queue.QueueActionListener;
import app.queue.ui.QueueItemViewHolder;

import com.syrano.data.model.Queue;

/**
 * The coloured-text row's actions: types 0 and 1 share the post, 2 opens more, 3 opens the post, 4
 * orders, 5 and 6 bookmark. Others throw NullPointerException.
 */
public final class QueueActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; it is final, so one instance always performs the same
     * action.
     */
    public final int type;
    public final Object holder;
    public final Object queue;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((QueueItemViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.COLORED_TEXT);
                return;
            case 1:
                ((QueueItemViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.COLORED_TEXT);
                return;
            case 2:
                ((QueueItemViewHolder) this.holder).queueClickListener.onMoreClick((Queue) this.queue, MediaType.COLORED_TEXT);
                return;
            case 3:
                ((QueueItemViewHolder) this.holder).queueClickListener.onItemClick(((Queue) this.queue).get_id());
                return;
            case 4:
                QueueActionListener queueActionListener = ((QueueItemViewHolder) this.holder).queueClickListener;
                View view2 = ((QueueItemViewHolder) this.holder).itemView;
                // itemView is the whole row, not the view that was clicked and passed to onClick.
                queueActionListener.onOrderClick(view2, (Queue) this.queue);
                return;
            // The bookmarked flag is read from the Queue at click time and passed unchanged; this
            // class never flips it.
            case 5:
                ((QueueItemViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            case 6:
                ((QueueItemViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            default:
                throw null;
        }
    }

    /**
     * holder must be a QueueItemViewHolder and queue a Queue, or onClick throws
     * ClassCastException.
     */
    public QueueActionClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.holder = obj;
        this.queue = obj2;
    }
}
