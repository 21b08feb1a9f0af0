package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public final class BatteryOptimizationRequester implements View.OnClickListener {

 public final Activity activity;

    public BatteryOptimizationRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

// The exemption is no runtime permission: the system's dialog for this package asks the user for it.
activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.getPackageName())));

    }
}
