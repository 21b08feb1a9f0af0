package app.home;

import android.widget.ImageView;

import com.syrano.data.model.Queue;
import com.syrano.ui.home.HomeFragment;

/**
 * The post whose Order button was tapped, with its screen and its picture (null for a row without
 * one), handed to PostNavigationObserver.
 */
public final class PostActionHandler {
    public final HomeFragment fragment;
    public final Queue post;
    public final ImageView photo;

    public PostActionHandler(HomeFragment fragment, Queue post, ImageView photo) {
        this.fragment = fragment;
        this.post = post;
        this.photo = photo;
    }
}
