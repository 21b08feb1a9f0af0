/*
 * Sends a click on a row whose post has MediaType.UNKNOWN to the holder's queue action listener,
 * with the action chosen by the type given at construction. The holder and the post are held as
 * Object and cast on every click. The numbering differs from the image listener: here bookmark is
 * 5 and 6 and share is 0 and 1, so the caller must use this class's numbers.
 */
package app.queue.boundary;

import android.view.View;

import app.paging.MediaType;
import app.core.paging.queue.QueueActionListener;
import app.queue.ui.QueueSummaryViewHolder;

import com.syrano.data.model.Queue;

/**
 * The row of a post of no known kind: types 0 and 1 share it, 2 opens more, 3 opens the post, 4
 * orders, 5 and 6 bookmark. Others throw NullPointerException.
 */
public final class QueueSummaryClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object queue;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both casts run before the switch, so a wrong holder or post fails with
        // ClassCastException whatever the type.
        QueueSummaryViewHolder summaryHolder = (QueueSummaryViewHolder) this.holder;
        Queue item = (Queue) this.queue;
        switch (this.type) {
            case 0:
            case 1:
                // Both share types make the same call with the same arguments.
                summaryHolder.queueClickListener.onShareClick(item, MediaType.UNKNOWN);
                return;
            case 2:
                summaryHolder.queueClickListener.onMoreClick(item, MediaType.UNKNOWN);
                return;
            case 3:
                summaryHolder.queueClickListener.onItemClick(item.get_id());
                return;
            case 4:
                QueueActionListener queueActionListener = summaryHolder.queueClickListener;
                // The order action gets the whole row's itemView rather than the clicked view.
                queueActionListener.onOrderClick(summaryHolder.itemView, item);
                return;
            case 5:
            case 6:
                // The bookmarked flag is read from the post as it stands when the row is tapped.
                summaryHolder.queueClickListener.onBookmarkClick(item.get_id(), item.getBookmarked());
                return;
            default:
                throw null;
        }
    }

    /**
     * Arguments are kept as given: i selects the case, obj must be a QueueSummaryViewHolder and
     * obj2 a Queue.
     */
    public QueueSummaryClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.holder = obj;
        this.queue = obj2;
    }
}
