/*
 * Runs on the UI thread after ShareAttachmentsAction has gathered several image URIs, opening a
 * system chooser titled with send_to for the prepared SEND_MULTIPLE intent.
 */
package app.share;

import android.content.Intent;

import com.syrano.fishandmore.R;

 public final class ShareMultipleRunnable implements Runnable {
    public final ShareAttachmentsAction owner;
    public final Intent intent;

    public ShareMultipleRunnable(ShareAttachmentsAction shareAttachmentsAction, Intent intent) {

        this.owner = shareAttachmentsAction;
        this.intent = intent;
    }

    @Override
    public final void run() {

        this.owner.activity.startActivity(Intent.createChooser(this.intent, (CharSequence)this.owner.activity.getResources().getText(R.string.send_to)));
    }
}
