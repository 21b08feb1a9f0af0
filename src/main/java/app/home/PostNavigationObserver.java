/*
 * Reacts to a one-shot navigation flag from the home store's view model: true opens the order
 * screen for the handler's post, false opens the cart, and null does nothing. On either boolean it
 * first detaches observers from the flag and resets the flag to null, so the same value does not
 * navigate again. For the order screen it picks an image path, the post's price attachment and its
 * description, puts them into the directions' argument map and navigates.
 */
package app.home;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.syrano.data.model.Attachments;
import com.syrano.fishandmore.R;
import com.syrano.ui.home.HomeFragment;

import app.util.ActivityUtilsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class PostNavigationObserver<T> implements Observer {

    public final PostActionHandler handler;

    public PostNavigationObserver(PostActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onChanged(Object value) {
        // The cast accepts null, which matches neither branch below.
        Boolean bool = (Boolean) value;
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            // Observers are removed before the value is reset, so setting null does not call this
            // observer again.
            HomeFragment.getStoreViewModel(this.handler.fragment).navigateToOrder.removeObservers(this.handler.fragment.getViewLifecycleOwner());
            HomeFragment.getStoreViewModel(this.handler.fragment).navigateToOrder.setValue(null);
            List<Attachments> attachments = this.handler.post.getAttachments();
            boolean hasImage = false;
            // This only decides where the image comes from: a posted image attachment if one
            // exists, otherwise the photo shown by the handler.
            for (Attachments attachment : attachments) {
                if (attachment.getType().equals("image")) {
                    hasImage = true;
                    break;
                }
            }
            String price = "";
            ActionHomeToOrder directions;
            String postDesc;
            if (hasImage) {
                directions = new ActionHomeToOrder(this.handler.post.get_id(), null);
                // The loop does not stop at a match, so with several price attachments the last
                // one's name wins; with none, price stays empty.
                for (Attachments attachment : this.handler.post.getAttachments()) {
                    if (attachment.getType().equals("price")) {
                        price = attachment.getName();
                    }
                }

                // first attachment of type "image"
                Iterator<Attachments> iterator = this.handler.post.getAttachments().iterator();
                Attachments image;
                // hasImage guarantees a match here, so the exception below is not reached on this
                // branch.
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    image = iterator.next();
                } while (!image.getType().equals("image"));

                String link = image.getLink();
                if (link == null) {
                    throw new IllegalArgumentException(
                            "Argument \"imagePath\" is marked as non-null but was passed a null value.");
                }

                directions.arguments.put("imagePath", link);
                // price starts empty, but an attachment's name may be null, and that is rejected
                // here.
                if (price == null) {
                    throw new IllegalArgumentException(
                            "Argument \"price\" is marked as non-null but was passed a null value.");
                }

                directions.arguments.put("price", price);
                postDesc = this.handler.post.getPost_desc();
                if (postDesc == null) {
                    throw new IllegalArgumentException(
                            "Argument \"postDesc\" is marked as non-null but was passed a null value.");
                }
            } else {
                // With no image attachment, the displayed photo is turned into a bitmap and saved
                // as image.jpg. If there is no bitmap, no activity, or saving gives no file, the
                // observer returns without navigating, with the flag already reset.
                Bitmap bitmap = ActivityUtilsKt.getBitmap(this.handler.photo);
                if (bitmap == null) {
                    return;
                }

                FragmentActivity activity = this.handler.fragment.getActivity();
                File file;
                if (activity != null) {
                    file = ActivityUtilsKt.saveImage(activity, bitmap, "image.jpg");
                } else {
                    file = null;
                }

                if (file == null) {
                    return;
                }

                directions = new ActionHomeToOrder(this.handler.post.get_id(), null);
                for (Attachments attachment : this.handler.post.getAttachments()) {
                    if (attachment.getType().equals("price")) {
                        price = attachment.getName();
                    }
                }

                String absolutePath = file.getAbsolutePath();
                if (absolutePath == null) {
                    throw new IllegalArgumentException(
                            "Argument \"imagePath\" is marked as non-null but was passed a null value.");
                }

                directions.arguments.put("imagePath", absolutePath);
                if (price == null) {
                    throw new IllegalArgumentException(
                            "Argument \"price\" is marked as non-null but was passed a null value.");
                }

                directions.arguments.put("price", price);
                postDesc = this.handler.post.getPost_desc();
                if (postDesc == null) {
                    throw new IllegalArgumentException(
                            "Argument \"postDesc\" is marked as non-null but was passed a null value.");
                }
            }

            // Both branches share this last step; postDesc was checked for null in each.
            directions.arguments.put("postDesc", postDesc);
            NavHostFragment.findNavController(this.handler.fragment).navigate(directions);
        } else if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
            HomeFragment.getStoreViewModel(this.handler.fragment).navigateToOrder.removeObservers(this.handler.fragment.getViewLifecycleOwner());
            HomeFragment.getStoreViewModel(this.handler.fragment).navigateToOrder.setValue(null);
            // False leads to the cart tab with no arguments, navigation options or extras.
            NavHostFragment.findNavController(this.handler.fragment).navigate(R.id.bottom_nav_cart, null, null, null);
        }

    }
}
