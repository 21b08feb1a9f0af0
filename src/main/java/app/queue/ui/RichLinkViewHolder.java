package app.queue.ui;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ext.links.ActivityUtilsKt;
import app.core.paging.queue.QueueActionListener;

import com.syrano.richlink.RichLinkViewSyrano;
import com.syrano.richlink.data.model.MetaData;

/**
 * Rich link row holder. It keeps the activity used to open links, the activity again as the owner
 * of the preview's load, and the queue action listener; a tap on the preview opens its page.
 */
public final class RichLinkViewHolder extends RecyclerView.ViewHolder implements RichLinkViewSyrano.ClickListener {
    public Activity activity;
    public LifecycleOwner owner;
    public QueueActionListener queueClickListener;

    public RichLinkViewHolder(Activity activity, QueueActionListener queueActionListener, View view) {
        super(view);
        this.activity = activity;
        this.owner = (LifecycleOwner) activity;
        this.queueClickListener = queueActionListener;
    }

    @Override
    public void onClicked(View view, MetaData metaData) {
        if (metaData != null && metaData.url != null) {
            ActivityUtilsKt.openUrl(activity, metaData.url);
        }
    }
}
