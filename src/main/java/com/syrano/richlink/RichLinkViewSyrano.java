package com.syrano.richlink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.core.ext.links.ActivityUtilsKt;
import app.core.paging.image.ImageLoader;
import app.main.richlink.RichLinkListener;
import app.network.api.ApiClient;
import app.share.BackgroundExecutor;
import app.richlink.MetaDataFetcher;
import app.richlink.RichLinkLoadAction;
import app.richlink.room.MetaDataDatabase;

import com.syrano.richlink.data.model.MetaData;

/**
 * A link preview card: the page's image, title, description and site. setLink loads the page's data
 * (from the cache, else from the page) and shows it; a tap opens the link, or goes to the click
 * listener when the default is turned off.
 */
public class RichLinkViewSyrano extends LinearLayout {

    /** Told of a tap on the preview. */
    public interface ClickListener {
        void onClicked(View view, MetaData metaData);
    }

    private MetaData metaData;
    private boolean defaultClick = true;
    private ClickListener clickListener;
    String link;
    public LifecycleOwner owner;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView siteView;

    public RichLinkViewSyrano(Context context) {
        this(context, null);
    }

    public RichLinkViewSyrano(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        siteView = new TextView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleView);
        addView(descriptionView);
        addView(siteView);
        // Pages are read from the backend setting, as every other request of the app.
        MetaDataFetcher.client = new ApiClient(context).getOkHttpClient();
        setOnClickListener(v -> {
            if (defaultClick) {
                if (link != null && getContext() instanceof android.app.Activity) {
                    ActivityUtilsKt.openUrl((android.app.Activity) getContext(), link);
                }
            } else if (clickListener != null) {
                clickListener.onClicked(this, metaData);
            }
        });
    }

    public void setDefaultClickListener(boolean isDefault) {
        defaultClick = isDefault;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setLink(String url, LifecycleOwner owner, RichLinkListener listener) {
        this.link = url;
        this.owner = owner;
        this.metaData = null;
        updateView();
        BackgroundExecutor.executor.submit(new MetaDataLoader(this, MetaDataDatabase.getInstance(getContext()), url, listener));
    }

    /** Shows the current data; parts the page did not give are hidden. */
    public void updateView() {
        MetaData data = metaData;
        show(titleView, data == null ? null : data.title);
        show(descriptionView, data == null ? null : data.description);
        show(siteView, data == null ? null : data.sitename);
        if (data != null && data.imageurl != null && !data.imageurl.isEmpty()) {
            imageView.setVisibility(VISIBLE);
            ImageLoader.load(imageView, data.imageurl);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * One preview load: looks the address up in the cache off the main thread, then, on it, lets
     * RichLinkLoadAction show the cached data or fetch the page.
     */
    public static final class MetaDataLoader implements Runnable {
        public final RichLinkViewSyrano view;
        public final MetaDataDatabase db;
        public final String url;
        public final RichLinkListener listener;

        public MetaDataLoader(RichLinkViewSyrano view, MetaDataDatabase db, String url, RichLinkListener listener) {
            this.view = view;
            this.db = db;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void run() {
            final MetaData cached = db.metaDataDao().findByUrl(url);
            view.post(() -> {
                // A later setLink on the same (recycled) view wins over this one.
                if (url.equals(view.link)) {
                    new RichLinkLoadAction(this, cached).invoke(view);
                }
            });
        }
    }
}
