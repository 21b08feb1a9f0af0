/*
 * Handles a link tapped in a queue item by opening its URL with the activity held by the
 * QueueItemViewHolder, read at the moment of the click.
 */
package app.queue.ui;

import android.app.Activity;
import android.widget.TextView;

import app.core.ext.links.ActivityUtilsKt;

public final class QueueItemLinkHandler implements me.saket.bettermovementmethod.BetterLinkMovementMethod.OnLinkClickListener {
    public final QueueItemViewHolder holder;

    public QueueItemLinkHandler(QueueItemViewHolder queueItemViewHolder) {
        this.holder = queueItemViewHolder;
    }

    @Override
    public final boolean onClick(TextView textView, String url) {
        Activity activity = this.holder.activity;
        ActivityUtilsKt.openUrl(activity, url);
        // True tells the movement method the click was handled, so nothing else acts on it.
        return true;
    }
}
