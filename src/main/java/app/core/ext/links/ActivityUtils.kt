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

/**
 * The YouTube video id in [url] (youtu.be/ID, youtube.com/watch?v=ID, /embed/ID, /shorts/ID), or ""
 * when it names none.
 */
fun extractVideoId(url: String): String {
    val match = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/)([A-Za-z0-9_-]{11})").find(url)
    return match?.groupValues?.get(1) ?: ""
}

/** Whether the app [packageName] is installed (asked of [packageManager] for [fragment]'s screen). */
fun isPackageInstalled(fragment: androidx.fragment.app.Fragment, packageName: String, packageManager: android.content.pm.PackageManager): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        false
    }
