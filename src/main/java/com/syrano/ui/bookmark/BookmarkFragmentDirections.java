/*
 * Builds NavDirections for the two actions out of the bookmarks screen. Each factory packs its
 * arguments into a new Bundle under the keys the destination reads and pairs that Bundle with the
 * action's resource id.
 */
package com.syrano.ui.bookmark;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.syrano.fishandmore.R;

/** Where the bookmarks screen goes: one post (its id under "queueId") or the image viewer. */
public final class BookmarkFragmentDirections {
    /**
     * Only the static factories are used, so no instance is ever made.
     */
    private BookmarkFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionBookmarkFragmentToQueueFragment(@NonNull String queueId) {
        Bundle arguments = new Bundle();
        arguments.putString("queueId", queueId);
        return new Directions(R.id.action_BookmarkFragment_to_QueueFragment, arguments);
    }

    @NonNull
    public static NavDirections actionBookmarkFragmentToImageFragment(@NonNull String title, @NonNull String[] images) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putStringArray("images", images);
        return new Directions(R.id.action_BookmarkFragment_to_ImageFragment, arguments);
    }

    private static final class Directions implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        Directions(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Returns the same Bundle the factory built, not a copy, so changes made to it show in
            // later calls.
            return arguments;
        }
    }
}
