/*
 * Holds a queue header row's view together with the activity and queue action listener it was
 * built with; QueueHeaderLinkHandler reads the activity to open tapped links.
 */
package app.queue.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.paging.queue.QueueActionListener;

public final class QueueHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public and not final, so anything holding the viewholder can swap the activity that later
     * link clicks use.
     */
    public Activity activity;
    public QueueActionListener queueClickListener;

    public QueueHeaderViewHolder(Activity activity, QueueActionListener queueActionListener, View view) {
        super(view);
        this.activity = activity;
        this.queueClickListener = queueActionListener;
    }
}
