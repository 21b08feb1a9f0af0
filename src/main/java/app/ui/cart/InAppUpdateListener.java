package app.ui.cart;

import com.syrano.ui.MainActivity;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class InAppUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public final AppUpdateManager appUpdateManager;

    public InAppUpdateListener(MainActivity mainActivity, AppUpdateManager appUpdateManager) {
        this.activity = mainActivity;
        this.appUpdateManager = appUpdateManager;
    }

    // starts an immediate update flow, or else a flexible one, when the update info allows it
    @Override
    public void onSuccess(AppUpdateInfo it) {
        boolean canStart = true;
        // An immediate update needs an available update and the type allowed; a flexible one is
        // checked the same way only when the immediate one did not start, so one flow starts for
        // one result.
        if (it.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            canStart = false;
        }
        try {
        if (canStart) {
            this.appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, this.activity, 101);
        } else if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            this.appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.FLEXIBLE, this.activity, 101);
        }
        } catch (IntentSender.SendIntentException e) {
            throw new RuntimeException(e);
        }
    }
}
