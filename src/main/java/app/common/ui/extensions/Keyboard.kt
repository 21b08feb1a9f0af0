package app.common.ui.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard from the activity's focused view (or its window). */
fun hideKeyboard(activity: Activity) {
    val view = activity.currentFocus ?: View(activity)
    val input = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    input.hideSoftInputFromWindow(view.windowToken, 0)
}
