package app.queue.ui;

import android.view.View;

import app.core.ResourceIds;
import app.main.richlink.RichLinkListener;

import com.syrano.valsarel.ValsaRelViewSyrano;

/**
 * Shows or hides the row's rich link preview, depending on the flag passed in after loading.
 */
public final class ValsaRelLoadListener implements RichLinkListener {
    public final QueueValsaRelViewHolder holder;

    public ValsaRelLoadListener(QueueValsaRelViewHolder queueValsaRelViewHolder) {
        this.holder = queueValsaRelViewHolder;
    }

    @Override
    public void a(Exception exc) {
        // Load errors are ignored.
    }

    @Override
    public void b(boolean z) {
        View view = this.holder.itemView;
        ValsaRelViewSyrano valsaRelViewSyrano = (ValsaRelViewSyrano) view.findViewById(ResourceIds.valsaRelView);
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden preview takes no layout space.
        valsaRelViewSyrano.setVisibility(z ? 0 : 8);
    }
}
