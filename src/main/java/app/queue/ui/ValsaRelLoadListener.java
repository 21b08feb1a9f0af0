package app.queue.ui;

import android.view.View;

import app.core.ResourceIds;
import app.main.richlink.RichLinkListener;

import com.syrano.valsarel.ValsaRelViewSyrano;

/**
 * Shows or hides the row's rich link preview, depending on the flag passed in after loading.
 */
public final class ValsaRelLoadListener implements RichLinkListener {
    public final ValsaRelViewHolder holder;

    public ValsaRelLoadListener(ValsaRelViewHolder queueValsaRelViewHolder) {
        this.holder = queueValsaRelViewHolder;
    }

    @Override
    public void onError(Exception exc) {
        // Load errors are ignored.
    }

    @Override
    public void onSuccess(boolean z) {
        View view = this.holder.itemView;
        ValsaRelViewSyrano valsaRelViewSyrano = (ValsaRelViewSyrano) view.findViewById(ResourceIds.valsaRelView);
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden preview takes no layout space.
        valsaRelViewSyrano.setVisibility(z ? 0 : 8);
    }
}
