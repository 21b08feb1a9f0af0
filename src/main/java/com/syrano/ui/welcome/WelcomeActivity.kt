/*
 * Runs the welcome screen. It starts in full screen and leaves full screen once the MotionLayout
 * transition completes. It shows an agreement message with a clickable privacy-policy range. The
 * start button enqueues a one-time, network-constrained background worker and then opens signup
 * with the logo as a shared element. initActivity and releaseActivity bracket the whole setup in
 * onCreate.
 */
package com.syrano.ui.welcome

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.ResourceIds
import com.syrano.fishandmore.R
import com.syrano.ui.signup.SignupActivity
import com.syrano.utils.backgroundtasks.service.ChannelsSubscribeWorker
import app.core.ext.links.openUrl
import app.util.initActivity
import app.util.releaseActivity

class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity(this)
        // Full screen lasts only until the motion transition completes, when the listener below
        // clears the flag again.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_welcome)
        val prefs = getSharedPreferences("AppPreference", MODE_PRIVATE)



        findViewById<MotionLayout>(ResourceIds.motionLayout).setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // This runs on every completed transition; the status bar returns once the
                // animation has finished.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        })

        //Privacy policy Link
        findViewById<TextView>(ResourceIds.textViewPrivacyMessage).setText(getString(R.string.i_agree), TextView.BufferType.SPANNABLE)
        (findViewById<TextView>(ResourceIds.textViewPrivacyMessage).text as Spannable).setSpan(object : ClickableSpan() {
            // Runs when the range from offset 70 up to 84 of the i_agree text is tapped. The
            // offsets are fixed, so the string must be at least 84 characters long or setSpan
            // throws, and edits to the text change which words are clickable.
            override fun onClick(widget: View) {
                openUrl(
                    this@WelcomeActivity, "https://vendor.example/x/privacy-policy.html"
                )
            }
        }, 70, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps never reach the ClickableSpan and onClick is never
        // called.
        findViewById<TextView>(ResourceIds.textViewPrivacyMessage).movementMethod = LinkMovementMethod.getInstance()

        findViewById<AppCompatButton>(ResourceIds.buttonGettingStarted).setOnClickListener {
            syncAndOpenSignup(this)
        }

        releaseActivity(this)
    }

    companion object {
        /**
         * Each call enqueues a new request, since plain enqueue does not dedupe by tag.
         * WorkManager holds the request until a network connection exists, so it can run after
         * this activity is gone. The tag lets other code query or cancel it.
         */
        fun syncAndOpenSignup(it: WelcomeActivity) {

            val requestBuilder = OneTimeWorkRequest.Builder(ChannelsSubscribeWorker::class.java)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            requestBuilder.setConstraints(constraints)
            requestBuilder.addTag("channel_subscribe")


            val request = requestBuilder.build()

            val workManager = WorkManager.getInstance(it.applicationContext)
            workManager.enqueue(request)


            it.startActivity(
                Intent(it, SignupActivity::class.java).apply {
                    // Marks this signup launch as coming from the welcome flow.
                    putExtra("isFirstTime", true)
                },
                ActivityOptions.makeSceneTransitionAnimation(
                    it,
                    it.findViewById<ImageView>(ResourceIds.img_logo),
                    "logo"
                ).toBundle()

            )
        }
    }


}
