package com.syrano.richlink;

import app.main.richlink.RichLinkListener;
import app.richlink.RichLinkLoadAction;
import app.richlink.room.MetaDataDatabase;

import com.syrano.richlink.data.model.MetaData;

/**
 * One preview load: looks the address up in the cache off the main thread, then, on it, lets
 * RichLinkLoadAction show the cached data or fetch the page.
 */
public final class RichLinkViewSyrano$MetaDataLoader implements Runnable {
    public final RichLinkViewSyrano this$0;
    public final MetaDataDatabase val$p;
    public final String val$q;
    public final RichLinkListener val$r;

    public RichLinkViewSyrano$MetaDataLoader(RichLinkViewSyrano view, MetaDataDatabase db, String url, RichLinkListener listener) {
        this.this$0 = view;
        this.val$p = db;
        this.val$q = url;
        this.val$r = listener;
    }

    @Override
    public void run() {
        final MetaData cached = val$p.metaDataDao().findByUrl(val$q);
        this$0.post(() -> {
            // A later setLink on the same (recycled) view wins over this one.
            if (val$q.equals(this$0.link)) {
                new RichLinkLoadAction(this, cached).invoke(this$0);
            }
        });
    }
}
