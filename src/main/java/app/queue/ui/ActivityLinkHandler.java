package app.queue.ui;

import android.app.Activity;
import android.widget.TextView;

import app.core.ext.links.ActivityUtilsKt;

/**
 * Opens a link tapped in the rich link row through the holder's activity. It always returns true.
 */
public final class ActivityLinkHandler implements x.a.a.a.c {
    public final QueueValsaRelViewHolder holder;

    public ActivityLinkHandler(QueueValsaRelViewHolder queueValsaRelViewHolder) {
        this.holder = queueValsaRelViewHolder;
    }

    @Override
    public final boolean a(TextView textView, String str) {
        Activity activity = this.holder.activity;
        ActivityUtilsKt.openUrl(activity, str);
        return true;
    }
}
