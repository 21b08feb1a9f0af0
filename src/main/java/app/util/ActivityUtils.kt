package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.share.BatteryOptimizationRequester
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

private const val PREFS = "AppPreference"
private const val KEY_LAUNCHES = "launch_count"
private const val KEY_RATING_DONE = "rating_done"
private const val LAUNCHES_BEFORE_RATING = 5

/** A screen starts: logged under its name. */
fun initActivity(activity: Activity) {
    Timber.d("Screen opened: %s", activity.localClassName)
}

/** A screen ends (or hands on): logged under [tag]. */
fun releaseActivity(activity: Activity, tag: String = activity.localClassName) {
    Timber.d("Screen released: %s (%s)", tag, activity.localClassName)
}

private fun Context.playStoreLink() = "https://play.google.com/store/apps/details?id=$packageName"

/** Tell a friend: shares the app's store link through the chooser and records it. */
fun Activity.inviteFriends(analytics: FirebaseAnalytics) {
    analytics.logEvent("nav_menu_tell_a_friend", Bundle())
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "Fresh fish at your door, try this app: ${playStoreLink()}")
    startActivity(Intent.createChooser(send, "Tell a friend"))
}

/** Counts the app's launches, for [showRating]. */
fun appRater(activity: Activity) {
    val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    prefs.edit().putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply()
}

/** From the fifth launch on, asks once for a rating until the user rates or declines. */
fun Activity.showRating() {
    val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    if (prefs.getBoolean(KEY_RATING_DONE, false) || prefs.getInt(KEY_LAUNCHES, 0) < LAUNCHES_BEFORE_RATING) return
    AlertDialog.Builder(this)
        .setTitle("Rate us")
        .setMessage("Enjoying the app? Tell others with a rating.")
        .setPositiveButton("Rate now") { _, _ ->
            prefs.edit().putBoolean(KEY_RATING_DONE, true).apply()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
        .setNeutralButton("Later") { _, _ -> prefs.edit().putInt(KEY_LAUNCHES, 0).apply() }
        .setNegativeButton("No, thanks") { _, _ -> prefs.edit().putBoolean(KEY_RATING_DONE, true).apply() }
        .show()
}

/** While the system may stop the app in the background, offers (on [view]) to lift that. */
fun Activity.checkingBatteryOptimization(view: View) {
    val power = getSystemService(Context.POWER_SERVICE) as PowerManager
    if (power.isIgnoringBatteryOptimizations(packageName)) return
    Snackbar.make(view, "Allow the app to run in the background to get order updates", Snackbar.LENGTH_LONG)
        .setAction("Allow", BatteryOptimizationRequester(this))
        .show()
}

/**
 * [view] as a bitmap: an image view's bitmap (its drawable drawn anew when it is no bitmap), any
 * other view drawn as laid out (laid out first at the screen's width when it is detached or has not
 * been measured); null for nothing to draw.
 */
fun getBitmap(view: View?): Bitmap? {
    if (view is ImageView) {
        val drawable = view.drawable ?: return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
    if (view == null) return null
    if (!view.isAttachedToWindow || view.width == 0 || view.height == 0) {
        val width = view.resources.displayMetrics.widthPixels
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
    if (view.width <= 0 || view.height <= 0) return null
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/** Saves [bitmap] as a JPEG named [fileName] in the app's cache (shared through the FileProvider); null when it can't be written. */
fun saveImage(activity: Activity, bitmap: Bitmap, fileName: String): File? {
    return try {
        val file = File(File(activity.cacheDir, "shared").apply { mkdirs() }, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    } catch (e: IOException) {
        Timber.e(e)
        null
    }
}
