/*
 * Shows or hides a row's rich-link preview depending on whether the preview finished loading, and
 * leaves the preview untouched when loading reports an error.
 */
package app.queue.ui;

import android.view.View;

import app.core.ResourceIds;
import app.main.richlink.RichLinkListener;

import com.syrano.richlink.RichLinkViewSyrano;

public final class RichLinkLoadListener implements RichLinkListener {
    public final RichLinkViewHolder holder;

    public RichLinkLoadListener(RichLinkViewHolder richLinkViewHolder) {
        this.holder = richLinkViewHolder;
    }

    @Override
    public void onError(Exception exc) {
        // Load errors are ignored.
    }

    @Override
    public void onSuccess(boolean loaded) {
        View view = this.holder.itemView;
        // The preview is looked up from the holder's current itemView on every callback, so a
        // recycled holder updates the view it shows at that moment.
        RichLinkViewSyrano richLinkViewSyrano = (RichLinkViewSyrano) view.findViewById(ResourceIds.richLinkView);
        // A GONE preview takes no layout space.
        richLinkViewSyrano.setVisibility(loaded ? View.VISIBLE : View.GONE);
    }
}
