/*
 * Sends a click on an image post's row to the holder's queue action listener, choosing the action
 * by the integer type fixed at construction. The holder and the post are kept as Object and cast
 * to QueueFooterViewHolder and Queue on each click, so a wrong object only fails when the row is
 * tapped. Every action passes MediaType.IMAGE where the listener takes a media kind.
 */
package app.queue.boundary;

import android.view.View;

import app.paging.MediaType;
import app.core.paging.queue.QueueActionListener;
import app.queue.ui.QueueFooterViewHolder;

import com.syrano.data.model.Queue;

/**
 * The image row's actions: types 0 and 6 bookmark, 1 and 2 share the images, 3 opens more, 4 opens
 * the post, 5 orders. Others throw NullPointerException.
 */
public final class QueueFooterClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object queue;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both casts run before the switch, so a mismatched holder or post throws
        // ClassCastException even for a type with no case.
        QueueFooterViewHolder footerHolder = (QueueFooterViewHolder) this.holder;
        Queue item = (Queue) this.queue;
        switch (this.type) {
            case 0:
            case 6:
                // Passes the post's id with its bookmarked flag as it reads at the moment of this
                // click.
                footerHolder.queueClickListener.onBookmarkClick(item.get_id(), item.getBookmarked());
                return;
            case 1:
            case 2:
                footerHolder.queueClickListener.onShareClick(item, MediaType.IMAGE);
                return;
            case 3:
                footerHolder.queueClickListener.onMoreClick(item, MediaType.IMAGE);
                return;
            case 4:
                footerHolder.queueClickListener.onItemClick(item.get_id());
                return;
            case 5:
                QueueActionListener queueActionListener = footerHolder.queueClickListener;
                // The order action receives the row's itemView, not the view handed to onClick.
                queueActionListener.onOrderClick(footerHolder.itemView, item);
                return;
            default:
                throw null;
        }
    }

    /**
     * The arguments are stored uncast: i picks the case in onClick, obj must be a
     * QueueFooterViewHolder and obj2 a Queue.
     */
    public QueueFooterClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.holder = obj;
        this.queue = obj2;
    }
}
