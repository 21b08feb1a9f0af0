/*
 * On click, passes the image array captured at construction to the listener's onImagesClick; a
 * null listener, which the constructor accepts, makes the click do nothing. The clicked view is
 * ignored.
 */
package app.ui.images;

import android.view.View;

import app.core.paging.queue.QueueActionListener;

public final class FullscreenClickListener implements View.OnClickListener {
    public final String[] images;
    public final QueueActionListener listener;

    public FullscreenClickListener(QueueActionListener listener, String[] images) {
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
