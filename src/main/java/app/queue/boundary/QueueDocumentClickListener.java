/*
 * Routes clicks on a document post row to the queue's action listener or, in one case, straight to
 * an external viewer, choosing the action by the type fixed at construction. The two Object fields
 * are cast on each click, and their roles depend on the type, so the creator must pass them in the
 * order that case expects. Cases 1 to 7 read the listener and row view from the header holder and
 * the post from the queue field, and the bookmark cases read the bookmarked state at click time.
 */
package app.queue.boundary;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.paging.MediaType;
import app.core.paging.queue.QueueActionListener;
import app.queue.ui.QueueHeaderViewHolder;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;

import java.util.List;

/**
 * Type 0 opens an attachment, 1 and 7 bookmark, 2 and 3 share the post, 4 opens more, 5 opens the
 * post, 6 orders. Others throw NullPointerException.
 */
public final class QueueDocumentClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object queue;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // For type 0 only, holder is the Attachments and queue the QueueHeaderViewHolder.
                // The link is appended as is: "/a.pdf" yields ".../files/a.pdf".
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://s3.amazonaws.com/media.shop.example/files" + ((Attachments) this.holder).getLink()));
                // FLAG_ACTIVITY_NEW_TASK launches the viewer in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Flags of 0 ask for every matching activity; an empty list means no installed app
                // can show the link.
                List<ResolveInfo> queryIntentActivities = ((QueueHeaderViewHolder) this.queue).activity.getPackageManager().queryIntentActivities(intent, 0);
                // Checking for a resolving activity first avoids ActivityNotFoundException from
                // startActivity.
                if (queryIntentActivities.size() > 0) {
                    ((QueueHeaderViewHolder) this.queue).activity.startActivity(intent);
                    return;
                } else {
                    // Without a viewer the user gets a long toast and nothing is started.
                    Toast.makeText(((QueueHeaderViewHolder) this.queue).activity, "No Document Viewer Found !", Toast.LENGTH_LONG).show();
                    return;
                }
            case 1:
                ((QueueHeaderViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            case 2:
                ((QueueHeaderViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.DOCUMENT);
                return;
            case 3:
                ((QueueHeaderViewHolder) this.holder).queueClickListener.onShareClick((Queue) this.queue, MediaType.DOCUMENT);
                return;
            case 4:
                ((QueueHeaderViewHolder) this.holder).queueClickListener.onMoreClick((Queue) this.queue, MediaType.DOCUMENT);
                return;
            case 5:
                ((QueueHeaderViewHolder) this.holder).queueClickListener.onItemClick(((Queue) this.queue).get_id());
                return;
            case 6:
                QueueActionListener queueActionListener = ((QueueHeaderViewHolder) this.holder).queueClickListener;
                View view2 = ((QueueHeaderViewHolder) this.holder).itemView;
                // The menu is anchored on the whole row view, not the clicked view.
                queueActionListener.onOrderClick(view2, (Queue) this.queue);
                return;
            case 7:
                ((QueueHeaderViewHolder) this.holder).queueClickListener.onBookmarkClick(((Queue) this.queue).get_id(), ((Queue) this.queue).getBookmarked());
                return;
            default:
                throw null;
        }
    }

    /**
     * Arguments map straight to type, holder, queue in that order.
     */
    public QueueDocumentClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.holder = obj;
        this.queue = obj2;
    }
}
