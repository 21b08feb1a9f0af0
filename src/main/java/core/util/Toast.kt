package core.util

import android.content.Context
import android.widget.Toast

/** Shows a short toast; the one home of the app's toast helpers. */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOn")
fun Context.showToast(message: String) = showToast(this, message)

fun Context.toast(message: String) = showToast(this, message)
