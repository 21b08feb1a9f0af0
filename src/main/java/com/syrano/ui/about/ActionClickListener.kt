/*
 * Turns an action code into a click response on the About list: 0 starts AboutActivity and 1 opens
 * the privacy policy URL.
 */
package com.syrano.ui.about

import android.content.Intent
import android.view.View
import app.core.ext.links.openUrl

/**
 * The target must be an AboutListActivity, or the cast throws on click. Any code other than 0 or 1
 * does nothing.
 */
class ActionClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> (this.target as AboutListActivity).startActivity(Intent(this.target as AboutListActivity?, (AboutActivity::class.java)))
            1 -> openUrl(this.target as AboutListActivity, "https://syrano.com/x/privacy-policy.html")
        }
    }
}
