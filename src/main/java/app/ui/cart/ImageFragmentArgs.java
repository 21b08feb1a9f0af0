/*
 * Reads the image viewer's two required arguments from a navigation Bundle and keeps them,
 * unchanged, for the fragment to read.
 */
package app.ui.cart;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/** navigation_image's arguments: the viewer's title and the addresses of the images it pages through. */
public final class ImageFragmentArgs implements NavArgs {
    private final String title;
    private final String[] images;

    private ImageFragmentArgs(String title, String[] images) {
        this.title = title;
        this.images = images;
    }

    @NonNull
    public static ImageFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before any read so the bundle can unparcel its contents with
        // this app's classes.
        bundle.setClassLoader(ImageFragmentArgs.class.getClassLoader());
        String title = bundle.getString("title");
        String[] images = bundle.getStringArray("images");
        // A missing key and a null value both throw here, so the fragment never sees a null title
        // or list; an empty array still passes.
        if (title == null || images == null) {
            throw new IllegalArgumentException("Arguments \"title\" and \"images\" are required.");
        }
        return new ImageFragmentArgs(title, images);
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String[] getImages() {
        // Returns the stored array itself, so changes a caller makes to it show in later calls.
        return images;
    }
}
