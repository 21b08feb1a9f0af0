/*
 * Background job that downloads a post's image attachments with Glide, saves each to a file, turns
 * the files into FileProvider URIs and then opens a share chooser on the UI thread. A single
 * attachment goes out as a SEND intent through ShareSingleRunnable; several go out as one
 * SEND_MULTIPLE intent through ShareMultipleRunnable, after collecting URIs and texts into the
 * caller-supplied lists. It runs through runAsync, so it blocks its pool thread while images load,
 * and a load failure propagates out to the BackgroundTask error handler.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syrano.data.model.Attachments;
import com.syrano.data.model.Queue;

import app.util.ActivityUtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

  public final class ShareAttachmentsAction extends Lambda<Unit> implements Function1<WeakHolder<Activity>, Unit> {
    public final Activity activity;
    public final List attachments;
    public final String text;
    /**
     * Caller-supplied list that collects one content URI per saved image in the multi-attachment
     * path; it is only appended to here.
     */
    public final ArrayList uris;
    /**
     * Receives the share text once for each URI added, keeping both lists the same length.
     */
    public final ArrayList texts;
    public final Queue post;

    public ShareAttachmentsAction(Activity activity, List list, String string, ArrayList arrayList, ArrayList arrayList2, Queue queue) {

        super(1);
        this.activity = activity;
        this.attachments = list;
        this.text = string;
        this.uris = arrayList;
        this.texts = arrayList2;
        this.post = queue;
    }

    @Override
    public Unit invoke(WeakHolder<Activity> receiver) {

        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // Exactly one attachment takes the single-share path; zero or several take the loop below,
        // where an empty list ends in the toast.
        if (this.attachments.size() == 1) {
            Attachments attachment = (Attachments)this.attachments.get(0);
            // A single attachment that is not an image is ignored: no chooser and no toast.
            if (attachment.getType().equals("image")) {
                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(this.activity).asBitmap();
                bitmapRequestBuilder = bitmapRequestBuilder.load("https://s3.amazonaws.com/media.example/files" + attachment.getLink());
                                // submit() starts an asynchronous load; awaitResult then blocks
                                // the calling thread until the bitmap arrives or loading fails.
                                FutureTarget<Bitmap> futureTarget = bitmapRequestBuilder.submit();
                Bitmap bitmap = awaitResult(futureTarget);
                // An empty name falls back to image.jpg: a name of "" is saved as image.jpg, while
                // "catch.png" keeps its own name.
                String string = attachment.getName().length() > 0 ? attachment.getName() : "image.jpg";
                // When saveImage returns null, this attachment is skipped without any message.
                File file = ActivityUtilsKt.saveImage(this.activity, bitmap, string);
                if (file != null) {
                    // The file must lie under a path configured for this FileProvider authority,
                    // or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(this.activity, "com.syrano.fishandmore.myUniquefileprovider", file);
                    Intent myIntent = new Intent();
                    myIntent.setAction("android.intent.action.SEND");
                    myIntent.putExtra("android.intent.extra.STREAM", uri);
                    myIntent.putExtra("android.intent.extra.TEXT", this.text);
                    myIntent.setType("image/*");
                    List<ResolveInfo> list = this.activity.getPackageManager().queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    Intrinsics.checkNotNullExpressionValue(list, "packageManager.queryInte\u2026nager.MATCH_DEFAULT_ONLY)");
                    int n = list.size();
                    for (int i = 0; i < n; ++i) {
                        this.activity.grantUriPermission(this.activity.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // Starting the chooser is posted to the UI thread because this method runs on
                    // an executor thread.
                    this.activity.runOnUiThread(new ShareSingleRunnable(myIntent, file, this, attachment));
                }
            }
        } else {
            // Each image attachment is loaded and saved in turn; the others are only logged with
            // the post id.
            for (Attachments attachment : (List<Attachments>)this.attachments) {
                if (attachment.getType().equals("image")) {
                    RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(this.activity).asBitmap();
                    bitmapRequestBuilder = bitmapRequestBuilder.load("https://s3.amazonaws.com/media.example/files" + attachment.getLink());
                                        FutureTarget<Bitmap> futureTarget = bitmapRequestBuilder.submit();
                    Bitmap bitmap = awaitResult(futureTarget);
                    String string = attachment.getName().length() > 0 ? attachment.getName() : "image.jpg";
                    File file = ActivityUtilsKt.saveImage(this.activity, bitmap, string);
                    if (file != null) {
                        Uri uri = FileProvider.getUriForFile(this.activity, "com.syrano.fishandmore.myUniquefileprovider", file);
                        if (uri != null) {
                            this.uris.add(uri);
                            this.texts.add(this.text);
                        }
                    }
                    // Skips the log below, which only non-image attachments reach.
                    continue;
                }
                Timber.d("post id = " + this.post.get_id() + "  Unable to share the external image.. due to file type mismatch ", new Object[0]);
            }
            // The chooser opens only if at least one image was saved; otherwise a short toast is
            // shown, on the UI thread as the chooser is.
            if (!this.uris.isEmpty()) {
                Intent myIntent = new Intent();
                myIntent.setAction("android.intent.action.SEND_MULTIPLE");
                // e.g. three saved images give one intent carrying three stream URIs and a single
                // TEXT extra.
                myIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", this.uris);
                // The grant flags let the receiving app read and write the listed URIs.
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                myIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                myIntent.putExtra("android.intent.extra.TEXT", this.text);
                myIntent.setType("image/*");
                for (Uri uri : (ArrayList<Uri>)this.uris) {
                    List<ResolveInfo> list = this.activity.getPackageManager().queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    Intrinsics.checkNotNullExpressionValue(list, "packageManager.queryInte\u2026nager.MATCH_DEFAULT_ONLY)");
                    int n2 = list.size();
                    for (int n = 0; n < n2; ++n) {
                        this.activity.grantUriPermission(this.activity.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                this.activity.runOnUiThread(new ShareMultipleRunnable(this, myIntent));
            } else {
                this.activity.runOnUiThread(() -> Toast.makeText(this.activity, "Unable to share this...", Toast.LENGTH_SHORT).show());
            }
        }
        return Unit.INSTANCE;
    }

    // Blocks until the image is loaded; checked exceptions are rethrown unwrapped.
    private static Bitmap awaitResult(FutureTarget<Bitmap> futureTarget) {
        try {
            return futureTarget.get();
        } catch (InterruptedException | ExecutionException e) {
            // The explicit type argument lets the checked exception pass without a throws clause;
            // the throw keyword only satisfies the compiler, since rethrow never returns.
            throw ShareAttachmentsAction.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
