package app.core.ext.links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/** Opens [url] in the app that views it (a browser); says so when the device has none. */
fun openUrl(activity: Activity, url: String) {
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(activity, "No app to open $url", Toast.LENGTH_SHORT).show()
    }
}
