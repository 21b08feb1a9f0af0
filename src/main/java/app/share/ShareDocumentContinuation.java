/*
 * Coroutine body that shares one file, declared as PDF, through a SEND_MULTIPLE chooser. invoke
 * builds a fresh instance with create and runs invokeSuspend at once with Unit; invokeSuspend has
 * no suspension points, so it completes in one step. It appends the file's FileProvider URI to the
 * caller's list, wraps the text in a one-element list and starts the chooser directly from the
 * activity.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.syrano.fishandmore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.syrano.utils.extentions.ShareExtentionKt$shareDocument$1", f = "ShareExtention.kt", l = {}, m = "invokeSuspend")
public final class ShareDocumentContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Activity activity;
    public final File file;
    // Caller-supplied list the file's URI is appended to; URIs already in it are shared too, e.g.
    // two earlier URIs plus this file give three streams.
    public final ArrayList uris;
    public final String text;

    public ShareDocumentContinuation(Activity activity, File file, ArrayList arrayList, String string, Continuation completion) {

        super(2, completion);
        this.activity = activity;
        this.file = file;
        this.uris = arrayList;
        this.text = string;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> completion) {

        Intrinsics.checkNotNullParameter(completion, "completion");
        // create copies the captured values into a new instance bound to the given completion, so
        // each start works on its own object.
        ShareDocumentContinuation shareDocumentContinuation = new ShareDocumentContinuation(this.activity, this.file, this.uris, this.text, completion);
        return (Continuation<Unit>) (Continuation) shareDocumentContinuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // A failed result passed in is rethrown here instead of sharing anything.
        ResultKt.throwOnFailure(result);
        Uri uri = FileProvider.getUriForFile(this.activity, "com.syrano.fishandmore.myUniquefileprovider", this.file);
        this.uris.add(uri);
        ArrayList arrayList = new ArrayList();
        // The text goes into the TEXT extra as a one-element list rather than as a plain string.
        arrayList.add(this.text);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", this.uris);
        // The two flags grant read and write access to the stream URIs to the receiving app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("android.intent.extra.TEXT", arrayList);
        // Every stream is declared as PDF, whatever the file's actual content.
        intent.setType("application/pdf");
        // Only apps that accept default-category intents are counted.
        List<ResolveInfo> activities = this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Intrinsics.checkNotNullExpressionValue(activities, "packageManager.queryInte\u2026nager.MATCH_DEFAULT_ONLY)");
        int count = activities.size();
        for (int i2 = 0; i2 < count; ++i2) {
            this.activity.grantUriPermission(this.activity.getPackageName(), (Uri)this.uris.get(0), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        this.activity.startActivity(Intent.createChooser(intent, (CharSequence)this.activity.getResources().getText(R.string.send_to)));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {

        // Unit is passed as the resume value because there is no earlier step to resume from.
        return ((ShareDocumentContinuation)(Object)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
