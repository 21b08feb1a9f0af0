import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ResourceIds
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.ui.settle
import com.syrano.ui.startAppHost
import com.syrano.ui.stopAppHost
import com.syrano.ui.signup.SignupActivity
import com.syrano.ui.welcome.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: starts the stand-in backend, opens the app from its launcher as a
 * person would (Getting Started, then Skip on the sign-up screen) and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun open() {
        val backend = startAppHost()
        // Only the screens are printed: the app's own logs (Play's in-app update answering that
        // there is no store, as it does here) go nowhere.
        val err = System.err
        System.setErr(java.io.PrintStream(java.io.OutputStream.nullOutputStream()))
        try {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            show("Welcome (launcher)", welcome)
            welcome.findViewById<View>(ResourceIds.buttonGettingStarted).performClick()
            val signup = Robolectric.buildActivity(SignupActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            show("Sign up", signup)
            signup.findViewById<View>(R.id.btnSkip).performClick()
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(signup).nextStartedActivity).setup().get()
            settle { texts(main.window.decorView).any { it.startsWith("₹") } }
            show("Main screen: the store", main)
        } finally {
            System.setErr(err)
            stopAppHost(backend)
        }
    }

    private fun show(title: String, activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        println("\n=== $title")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
