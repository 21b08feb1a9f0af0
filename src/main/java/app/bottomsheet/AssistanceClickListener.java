/*
 * Handles clicks for the assistance sheet's rows, choosing the action by the type code fixed at
 * construction. Type 0 cancels the sheet's dialog and opens the dialer with the value as a phone
 * number. Type 1 cancels the dialog, then opens a chat link for the value in the com.whatsapp
 * package when it is installed, or shows a short toast when it is not. The value and the sheet are
 * held as Object and cast to String and AssistanceBottomSheet on each click.
 */
package app.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.core.ext.links.ActivityUtilsKt;

public final class AssistanceClickListener implements View.OnClickListener {
    public final int type;
    public final Object value;
    public final Object sheet;

    public AssistanceClickListener(int type, Object value, Object sheet) {
        this.type = type;
        this.value = value;
        this.sheet = sheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                Dialog dialog = ((AssistanceBottomSheet) this.sheet).getDialog();
                if (dialog != null) {
                    // The dialog is cancelled before the install check, so the sheet closes even
                    // when only the toast follows.
                    dialog.cancel();
                }
                Context requireContext = ((AssistanceBottomSheet) this.sheet).requireContext();
                PackageManager packageManager = requireContext.getPackageManager();
                if (ActivityUtilsKt.isPackageInstalled((AssistanceBottomSheet) this.sheet, "com.whatsapp", packageManager)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + ((String) this.value) + "&text="));
                    intent.setPackage("com.whatsapp");
                    ((AssistanceBottomSheet) this.sheet).startActivity(intent);
                    return;
                }
                Toast.makeText(((AssistanceBottomSheet) this.sheet).getContext(), "Whatsapp not installed", Toast.LENGTH_SHORT).show();
                return;
            }
            throw null;
        }
        Dialog dialog2 = ((AssistanceBottomSheet) this.sheet).getDialog();
        if (dialog2 != null) {
            dialog2.cancel();
        }
        // Uri.fromParts builds a tel: URI from the raw value. ACTION_DIAL only fills in the dialer
        // and does not place the call.
        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", (String) this.value, null));
        ((AssistanceBottomSheet) this.sheet).startActivity(intent2);
    }
}
