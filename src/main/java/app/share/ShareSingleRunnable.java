/*
 * UI-thread step of the single-image share: opens a system chooser for the SEND intent prepared by
 * ShareAttachmentsAction, titled with send_to and started from the owner's activity.
 */
package app.share;

import android.content.Intent;

import com.syrano.data.model.Attachments;
import com.syrano.fishandmore.R;

import java.io.File;

public final class ShareSingleRunnable implements Runnable {
    public final Intent intent;
    public final ShareAttachmentsAction owner;

    public ShareSingleRunnable(Intent intent, File file, ShareAttachmentsAction shareAttachmentsAction, Attachments attachments) {

        this.intent = intent;
        this.owner = shareAttachmentsAction;
    }

    @Override
    public final void run() {

        this.owner.activity.startActivity(Intent.createChooser(this.intent, (CharSequence)this.owner.activity.getResources().getText(R.string.send_to)));
    }
}
