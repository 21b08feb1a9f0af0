/*
 * Routes a click on a rich link queue row to the QueueActionListener held by its
 * RichLinkViewHolder, with the call picked by the type fixed at construction. Share and more calls
 * tag the post as LINK. Item and bookmark calls pass the post id, and the order call also passes
 * the row view.
 */
package app.queue.boundary;

import android.view.View;

import app.paging.MediaType;
import app.core.paging.queue.QueueActionListener;
import app.queue.ui.RichLinkViewHolder;

import com.syrano.data.model.Queue;

/**
 * The rich link row's actions: types 0 and 6 bookmark, 1 and 2 share the post, 3 opens more, 4
 * opens the post, 5 orders. Others throw NullPointerException.
 */
public final class QueueRichLinkClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object queue;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // The current bookmarked flag goes to the listener as read from the Queue; nothing
            // here changes it.
            case 0:
                ((RichLinkViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            case 1:
                ((RichLinkViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.LINK);
                return;
            case 2:
                ((RichLinkViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.LINK);
                return;
            case 3:
                ((RichLinkViewHolder) this.holder).queueClickListener.onMoreClick((Queue) this.queue, MediaType.LINK);
                return;
            case 4:
                ((RichLinkViewHolder) this.holder).queueClickListener.onItemClick(((Queue) this.queue).get_id());
                return;
            case 5:
                QueueActionListener queueActionListener = ((RichLinkViewHolder) this.holder).queueClickListener;
                View view2 = ((RichLinkViewHolder) this.holder).itemView;
                // The row's itemView is passed, not the clicked view given to onClick.
                queueActionListener.onOrderClick(view2, (Queue) this.queue);
                return;
            case 6:
                ((RichLinkViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            default:
                throw null;
        }
    }

    /**
     * holder must be a RichLinkViewHolder and queue a Queue, or the casts in onClick throw
     * ClassCastException.
     */
    public QueueRichLinkClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.holder = obj;
        this.queue = obj2;
    }
}
