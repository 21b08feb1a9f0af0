/*
 * A single test covers the welcome screen. It checks that the privacy text holds exactly one
 * clickable span, that clicking it opens a view intent for the policy page, that Getting Started
 * opens sign-up as a first visit, and that one work item tagged channel_subscribe is queued. It
 * then opens that sign-up screen and checks its welcome text. The backend is started with
 * startAppHost and stopped at the end rather than through the AppHost rule.
 */
package com.syrano.ui

import android.content.Intent
import android.text.Spannable
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.work.WorkManager
import app.core.ResourceIds
import com.syrano.fishandmore.R
import com.syrano.ui.signup.SignupActivity
import com.syrano.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J1: the launcher's privacy link and Getting Started, which queues the channel sync and opens sign-up. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Test
    fun privacyLinkAndGettingStarted() {
        val context = RuntimeEnvironment.getApplication()
        val backend = startAppHost()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        val privacy = welcome.findViewById<TextView>(ResourceIds.textViewPrivacyMessage)
        val text = privacy.text as Spannable
        // single() fails unless the privacy text holds exactly one clickable span.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Privacy Policy", text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
        // The span's click is called directly instead of touching the text.
        span.onClick(privacy)
        val browser = shadowOf(welcome).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://vendor.example/x/privacy-policy.html", browser.dataString)

        welcome.findViewById<android.view.View>(ResourceIds.buttonGettingStarted).performClick()
        val signup = shadowOf(welcome).nextStartedActivity
        assertEquals(SignupActivity::class.java.name, signup.component!!.className)
        assertTrue(signup.getBooleanExtra("isFirstTime", false))
        // Pending main-thread work runs before the count, so a queue request posted there is
        // included.
        ShadowLooper.idleMainLooper()
        // get() blocks on the query's future; one entry means the sync was queued exactly once.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosByTag("channel_subscribe").get().size)

        // The sign-up screen it opens greets with the app's name
        val screen = Robolectric.buildActivity(SignupActivity::class.java, signup).setup().get()
        assertEquals("Welcome to Fish and More", screen.findViewById<TextView>(R.id.txt_welcome).text.toString())
        stopAppHost(backend)
    }
}
