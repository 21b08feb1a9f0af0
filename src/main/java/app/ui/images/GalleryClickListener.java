/*
 * Each click hands the image array given at construction to onImagesClick; when the listener is
 * null, which is allowed, the click is dropped. The tapped view plays no part.
 */
package app.ui.images;

import android.view.View;

import app.core.paging.queue.QueueActionListener;

public final class GalleryClickListener implements View.OnClickListener {
    public final String[] images;
    public final QueueActionListener listener;

    public GalleryClickListener(QueueActionListener listener, String[] images) {
        this.listener = listener;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onImagesClick(images);
        }
    }
}
