/*
 * Binds one image URL per position into a page, reading the URL list, the fullscreen and
 * showCaptions flags and the optional action listener from the concrete subclass. The fullscreen
 * flag picks the holder type and view ids; within it, the presence of a listener decides which of
 * two image views receives the image and is visible. With showCaptions outside fullscreen, the
 * image is loaded by Glide with a spinner placeholder instead of ImageLoader. Each bound holder is
 * then recorded in viewHolders under its position.
 */
package gallery.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.photoviewerlib.PhotoView;
import com.syrano.utils.image.SyranoXGlideModule;

import app.core.ResourceIds;
import app.core.paging.queue.QueueActionListener;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Preconditions;

import app.core.paging.image.ImageLoader;
import app.core.paging.image.ImageRequestListener;
import app.ui.images.FullscreenClickListener;
import app.ui.images.GalleryClickListener;
import app.ui.images.ImagePagerAdapter.FullscreenViewHolder;
import app.ui.images.ImagePagerAdapter.ImageViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * onBindViewHolder casts this to app.ui.images.ImagePagerAdapter and the holder to its FullscreenViewHolder or
 * ImageViewHolder, so subclasses and holders must match those types.
 */
public abstract class ImagePagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    //region fields
    public final SparseArray<VH> viewHolders = new SparseArray<>();
    //endregion

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Kotlin's Intrinsics checks fail with an exception naming the value given, so a null
        // holder, URL, images array or looked-up view stops the bind here rather than later.
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        app.ui.images.ImagePagerAdapter adapter = (app.ui.images.ImagePagerAdapter) this;
        Intrinsics.checkNotNullParameter(holder, "holder");
        String[] images = adapter.images;
        // position must be below images.length, otherwise the array access throws.
        String url = images[position];
        boolean fullScreen = adapter.fullscreen;
        if (fullScreen) {
            RecyclerView.ViewHolder viewHolder = (FullscreenViewHolder) holder;
            QueueActionListener actionListener = adapter.listener;
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(images, "images");
            View itemView = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ImageView view;
            // With a listener the plain ImageView gets the image, without one the PhotoView; the
            // visibility lines below show only that same view.
            if (actionListener != null) {
                view = (ImageView) itemView.findViewById(ResourceIds.imageViewFullScreen);
                Intrinsics.checkNotNullExpressionValue(view, "itemView.imageViewFullScreen");
            } else {
                view = (PhotoView) itemView.findViewById(ResourceIds.photoViewFullScreen);
                Intrinsics.checkNotNullExpressionValue(view, "itemView.photoViewFullScreen");
            }
            ImageLoader.load(view, url);
            View itemView1 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView1, "itemView");
            ((ImageView) itemView1.findViewById(ResourceIds.imageViewFullScreen)).setOnClickListener(new FullscreenClickListener(actionListener, images));
            View itemView2 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            ImageView photoView = (PhotoView) itemView2.findViewById(ResourceIds.photoViewFullScreen);
            Intrinsics.checkNotNullExpressionValue(photoView, "itemView.photoViewFullScreen");
            // Exactly one of the two views is visible: listener present shows the ImageView and
            // hides the PhotoView, listener absent does the reverse.
            photoView.setVisibility(actionListener != null ? View.GONE : View.VISIBLE);
            View itemView3 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            ImageView imageView = (ImageView) itemView3.findViewById(ResourceIds.imageViewFullScreen);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.imageViewFullScreen");
            imageView.setVisibility(actionListener != null ? View.VISIBLE : View.GONE);
        } else {
            RecyclerView.ViewHolder viewHolder = (ImageViewHolder) holder;
            QueueActionListener actionListener = adapter.listener;
            boolean shopImages = adapter.showCaptions;
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(images, "images");
            // This branch ignores actionListener: no click listener is set, and the ImageView is
            // always the one shown.
            if (shopImages) {
                View itemView = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                ImageView view = (ImageView) itemView.findViewById(ResourceIds.imageView);
                Intrinsics.checkNotNullExpressionValue(view, "itemView.imageView");
                Intrinsics.checkNotNullParameter(view, "$this$loadShopImage");
                // Progress spinner used as the placeholder, started so it animates until Glide
                // replaces it with the loaded image.
                CircularProgressDrawable progressDrawable = new CircularProgressDrawable(view.getContext());
                progressDrawable.setStrokeWidth(5.0F);
                progressDrawable.setCenterRadius(30.0F);
                progressDrawable.invalidateSelf();
                progressDrawable.setColorSchemeColors(Color.BLUE);
                progressDrawable.start();
                RequestBuilder<Drawable> request = Glide.with(view).asDrawable();
                RequestBuilder<Drawable> glideRequest = request.load(url);
                // Cross-fade settings come from a companion object; a null result fails the
                // Preconditions check with the given message.
                DrawableCrossFadeFactory transitionFactory = SyranoXGlideModule.Companion.getCrossFadeOptions();
                Preconditions.checkNotNull(transitionFactory, "Argument must not be null");
                DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(transitionFactory);
                // override makes Glide size the result for 400 by 600 pixels rather than the
                // view's measured size; fitCenter below scales the image to fit within that box,
                // keeping its aspect ratio.
                RequestBuilder<Drawable> options = glideRequest.transition(transitionOptions).placeholder(progressDrawable).override(400, 600);
                if (options == null) {
                    throw null;
                }
                RequestBuilder<Drawable> target = options.fitCenter();
                ImageRequestListener requestListener = new ImageRequestListener();
                // ImageRequestListener is told of the load's success or failure; into then starts
                // the request for this view.
                target.listener(requestListener);
                target.into(view);
                View itemView1 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView1, "itemView");
                ImageView photoView = (PhotoView) itemView1.findViewById(ResourceIds.photoView);
                Intrinsics.checkNotNullExpressionValue(photoView, "itemView.photoView");
                // Caption pages never use the PhotoView.
                photoView.setVisibility(View.GONE);
                View itemView2 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                ImageView imageView = (ImageView) itemView2.findViewById(ResourceIds.imageView);
                Intrinsics.checkNotNullExpressionValue(imageView, "itemView.imageView");
                imageView.setVisibility(View.VISIBLE);
            } else {
                View itemView = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                ImageView view;
                if (actionListener != null) {
                    view = (ImageView) itemView.findViewById(ResourceIds.imageView);
                    Intrinsics.checkNotNullExpressionValue(view, "itemView.imageView");
                } else {
                    view = (PhotoView) itemView.findViewById(ResourceIds.photoView);
                    Intrinsics.checkNotNullExpressionValue(view, "itemView.photoView");
                }
                // Same selection as the fullscreen branch, using the non-fullscreen view ids.
                ImageLoader.load(view, url);
                View itemView1 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView1, "itemView");
                ((ImageView) itemView1.findViewById(ResourceIds.imageView)).setOnClickListener(new GalleryClickListener(actionListener, images));
                View itemView2 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                ImageView photoView = (PhotoView) itemView2.findViewById(ResourceIds.photoView);
                Intrinsics.checkNotNullExpressionValue(photoView, "itemView.photoView");
                photoView.setVisibility(actionListener != null ? View.GONE : View.VISIBLE);
                View itemView3 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
                ImageView imageView = (ImageView) itemView3.findViewById(ResourceIds.imageView);
                Intrinsics.checkNotNullExpressionValue(imageView, "itemView.imageView");
                imageView.setVisibility(actionListener != null ? View.VISIBLE : View.GONE);
            }
        }

        // SparseArray.put replaces any holder stored for this position, so each position maps to
        // the holder bound to it last; entries are only added here, so a recycled holder may still
        // be stored under earlier positions too.
        viewHolders.put(position, holder);
    }

}
