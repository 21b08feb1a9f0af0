package app.share;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

public final class BatteryOptimizationRequester implements View.OnClickListener {

 public final Activity activity;

    public BatteryOptimizationRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

// Request code 100 identifies this request in the activity's permission result callback.
ActivityCompat.requestPermissions(activity, new String[]{"android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"} , 100);

    }
}
