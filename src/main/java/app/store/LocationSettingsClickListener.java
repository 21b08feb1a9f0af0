/*
 * Opens the system location settings screen from the fragment when a dialog button is pressed,
 * then closes the dialog, whichever button it was.
 */
package app.store;

import android.content.DialogInterface;
import android.content.Intent;

import com.syrano.ui.store.StoreFragment;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final StoreFragment fragment;

    public LocationSettingsClickListener(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        // The settings screen is started first; the dialog is dismissed only when the callback
        // passes one in.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
