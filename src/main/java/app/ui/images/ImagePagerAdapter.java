/*
 * Supplies one row per entry of the image array, inflating a fullscreen or a regular image layout
 * according to the fullscreen flag, with the activity as the inflation context. The second
 * constructor can reset both flags to false through a bit mask before delegating to the first.
 */
package app.ui.images;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.paging.queue.QueueActionListener;

import com.syrano.fishandmore.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePagerAdapter extends gallery.ui.ImagePagerAdapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public final String[] images;
    public QueueActionListener listener;
    /**
     * Read at holder creation; changing it later only affects holders created afterwards.
     */
    public boolean fullscreen;
    public boolean showCaptions;

    public ImagePagerAdapter(Activity activity, String[] images, QueueActionListener listener, boolean fullscreen, boolean showCaptions) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(images, "images");
        this.activity = activity;
        this.images = images;
        this.listener = listener;
        this.fullscreen = fullscreen;
        this.showCaptions = showCaptions;
    }

    // Mask bit 8 resets fullscreen and bit 0x10 resets showCaptions to false.
    public ImagePagerAdapter(Activity activity, String[] images, QueueActionListener listener, boolean fullscreen, boolean showCaptions, int defaultsMask) {
        // For example a mask of 0x18 forces both flags to false, 8 forces only fullscreen to
        // false, and 0 keeps both values as passed; other bits have no effect.
        this(activity, images, listener, (defaultsMask & 8) != 0 ? false : fullscreen, (defaultsMask & 0x10) != 0 ? false : showCaptions);
    }

    @Override
    public int getItemCount() {
        // An empty array yields zero pages.
        return images.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is not consulted, so the holder class depends only on fullscreen at creation
        // time.
        if (fullscreen) {
            // Inflated with the activity's inflater rather than the parent's context; attachToRoot
            // false leaves attaching to RecyclerView.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_item_image_fullscreen, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(acti…ullscreen, parent, false)");
            return new FullscreenViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_item_image, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(acti…tem_image, parent, false)");
            return new ImageViewHolder(view);
        }
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

    }

    public static final class FullscreenViewHolder extends RecyclerView.ViewHolder {
        public FullscreenViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
