package app.ui.cart;

import com.syrano.ui.MainActivity;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class InAppUpdateListener<ResultT> implements OnSuccessListener {
    public final MainActivity $activity;
    public final AppUpdateManager $appUpdateManager;

    public InAppUpdateListener(MainActivity mainActivity, AppUpdateManager appUpdateManager) {
        this.$activity = mainActivity;
        this.$appUpdateManager = appUpdateManager;
    }

    // starts the update flow for type 1, or else for type 0, when the update info allows it
    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo it = (AppUpdateInfo) result;
        boolean canStart = true;
        // Type 1 needs update availability 2 and the type allowed; type 0 is checked the same way
        // only when type 1 did not start, so one flow starts for one result.
        if (it.updateAvailability() != 2 || !it.isUpdateTypeAllowed(1)) {
            canStart = false;
        }
        try {
        if (canStart) {
            this.$appUpdateManager.startUpdateFlowForResult(it, 1, this.$activity, 101);
        } else if (it.updateAvailability() == 2 && it.isUpdateTypeAllowed(0)) {
            this.$appUpdateManager.startUpdateFlowForResult(it, 0, this.$activity, 101);
        }
        } catch (IntentSender.SendIntentException e) {
            throw new RuntimeException(e);
        }
    }
}
