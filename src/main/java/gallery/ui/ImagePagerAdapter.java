package gallery.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.photoviewerlib.PhotoView;
import com.syrano.utils.image.SyranoXGlideModule;

import app.core.ResourceIds;
import app.paging.action.QueueActionListener;
import app.paging.image.GlideRequest;
import app.paging.image.ImageLoader;
import app.paging.image.ImageRequestListener;
import app.ui.images.FullscreenClickListener;
import app.ui.images.GalleryClickListener;
import app.ui.images.ImageSliderAdapter;

import common.util.ActivityUtilsKt;

import d.g.a.j;
import d.g.a.l;
import d.g.a.p.x.c.q;

import p.y.c.i;

/**
 * onBindViewHolder casts this to ImageSliderAdapter and the holder to its FullScreenViewHolder or
 * ImageViewHolder, so subclasses and holders must match those types.
 */
public abstract class ImagePagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    //region fields
    public final SparseArray<VH> viewHolders = new SparseArray<>();
    //endregion

    @Override
    public void onBindViewHolder(VH holder, int position) {
        i.f(holder, "holder");
        ImageSliderAdapter adapter = (ImageSliderAdapter) this;
        i.e(holder, "holder");
        String[] images = adapter.images;
        // position must be within images, or this throws ArrayIndexOutOfBoundsException.
        String url = images[position];
        boolean fullScreen = adapter.fullScreen;
        // 8 is View.GONE and 0 is View.VISIBLE.
        int gone = 8;
        if (fullScreen) {
            RecyclerView.ViewHolder viewHolder = (ImageSliderAdapter.FullScreenViewHolder) holder;
            QueueActionListener actionListener = adapter.actionListener;
            i.e(url, "url");
            i.e(images, "images");
            View itemView = viewHolder.itemView;
            i.d(itemView, "itemView");
            ImageView view;
            // With an action listener the plain ImageView gets the image. Without one the
            // PhotoView does.
            if (actionListener != null) {
                view = (ImageView) itemView.findViewById(ResourceIds.imageViewFullScreen);
                i.d(view, "itemView.imageViewFullScreen");
            } else {
                view = (PhotoView) itemView.findViewById(ResourceIds.photoViewFullScreen);
                i.d(view, "itemView.photoViewFullScreen");
            }
            ImageLoader.load(view, url);
            View itemView1 = viewHolder.itemView;
            i.d(itemView1, "itemView");
            ((ImageView) itemView1.findViewById(ResourceIds.imageViewFullScreen)).setOnClickListener(new FullscreenClickListener(actionListener, images));
            View itemView2 = viewHolder.itemView;
            i.d(itemView2, "itemView");
            ImageView photoView = (PhotoView) itemView2.findViewById(ResourceIds.photoViewFullScreen);
            i.d(photoView, "itemView.photoViewFullScreen");
            // Exactly one of the two views is visible: the one loaded above.
            photoView.setVisibility(actionListener != null ? 8 : 0);
            View itemView3 = viewHolder.itemView;
            i.d(itemView3, "itemView");
            ImageView imageView = (ImageView) itemView3.findViewById(ResourceIds.imageViewFullScreen);
            i.d(imageView, "itemView.imageViewFullScreen");
            imageView.setVisibility(actionListener != null ? 0 : gone);
        } else {
            RecyclerView.ViewHolder viewHolder = (ImageSliderAdapter.ImageViewHolder) holder;
            QueueActionListener actionListener = adapter.actionListener;
            boolean shopImages = adapter.shopImages;
            i.e(url, "url");
            i.e(images, "images");
            // Shop images ignore the action listener, load through Glide directly and always show
            // the plain ImageView.
            if (shopImages) {
                View itemView = viewHolder.itemView;
                i.d(itemView, "itemView");
                ImageView view = (ImageView) itemView.findViewById(ResourceIds.imageView);
                i.d(view, "itemView.imageView");
                i.e(view, "$this$loadShopImage");
                // Used as the placeholder until the image arrives, and started so it animates.
                t.c0.a.d_2 progressDrawable = new t.c0.a.d_2(view.getContext());
                progressDrawable.d(5.0F);
                progressDrawable.o.q = 30.0F;
                progressDrawable.invalidateSelf();
                progressDrawable.b(-16776961);
                progressDrawable.start();
                j request = ActivityUtilsKt.getGlideRequests(view).asDrawable();
                request.P(url);
                GlideRequest glideRequest = (GlideRequest) request;
                SyranoXGlideModule.Companion companion = SyranoXGlideModule.Companion;
                d.g.a.t.j.a transitionFactory = SyranoXGlideModule.transitionFactory;
                l transitionOptions = new d.g.a.p.x.e.c();
                t.d0.a.m(transitionFactory, "Argument must not be null");
                transitionOptions.o = transitionFactory;
                // override requests a fixed 400 by 600 px size, whatever the view's size.
                d.g.a.t.a options = glideRequest.transition(transitionOptions).placeholder(progressDrawable).override(400, 600);
                if (options == null) {
                    throw null;
                }
                d.g.a.t.a scaledOptions = options.D(d.g.a.p.x.c.l.a, new q());
                scaledOptions.M = true;
                j target = (GlideRequest) scaledOptions;
                ImageRequestListener requestListener = new ImageRequestListener();
                target.U = null;
                target.G(requestListener);
                target.M(view);
                View itemView1 = viewHolder.itemView;
                i.d(itemView1, "itemView");
                ImageView photoView = (PhotoView) itemView1.findViewById(ResourceIds.photoView);
                i.d(photoView, "itemView.photoView");
                photoView.setVisibility(8);
                View itemView2 = viewHolder.itemView;
                i.d(itemView2, "itemView");
                ImageView imageView = (ImageView) itemView2.findViewById(ResourceIds.imageView);
                i.d(imageView, "itemView.imageView");
                imageView.setVisibility(0);
            } else {
                View itemView = viewHolder.itemView;
                i.d(itemView, "itemView");
                ImageView view;
                if (actionListener != null) {
                    view = (ImageView) itemView.findViewById(ResourceIds.imageView);
                    i.d(view, "itemView.imageView");
                } else {
                    view = (PhotoView) itemView.findViewById(ResourceIds.photoView);
                    i.d(view, "itemView.photoView");
                }
                // Same choice as the full-screen branch, using the list-item view ids.
                ImageLoader.load(view, url);
                View itemView1 = viewHolder.itemView;
                i.d(itemView1, "itemView");
                ((ImageView) itemView1.findViewById(ResourceIds.imageView)).setOnClickListener(new GalleryClickListener(actionListener, images));
                View itemView2 = viewHolder.itemView;
                i.d(itemView2, "itemView");
                ImageView photoView = (PhotoView) itemView2.findViewById(ResourceIds.photoView);
                i.d(photoView, "itemView.photoView");
                photoView.setVisibility(actionListener != null ? 8 : 0);
                View itemView3 = viewHolder.itemView;
                i.d(itemView3, "itemView");
                ImageView imageView = (ImageView) itemView3.findViewById(ResourceIds.imageView);
                i.d(imageView, "itemView.imageView");
                imageView.setVisibility(actionListener != null ? 0 : gone);
            }
        }

        // A re-bound position replaces its entry. Entries are never removed here, so a recycled
        // holder may also remain under an older position.
        viewHolders.put(position, holder);
    }

}
