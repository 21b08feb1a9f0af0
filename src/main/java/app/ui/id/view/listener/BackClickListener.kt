package app.ui.id.view.listener

import android.app.Activity
import android.view.View

/** A toolbar's back button: goes back from the activity as the system back does. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
