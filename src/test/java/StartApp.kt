import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.ResourceIds
import app.network.api.ApiClient
import backend.StandInBackend
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.ui.signup.SignupActivity
import com.syrano.ui.welcome.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The README's start command: starts the stand-in backend, opens the app from its launcher as a
 * person would (Getting Started, then Skip on the sign-up screen) and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun open() {
        val backend = StandInBackend(File(StandInBackend.DEFAULT_SEED), 0)
        System.setProperty(ApiClient.BACKEND_URL_PROPERTY, "http://127.0.0.1:${backend.start()}/")
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        try {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            show("Welcome (launcher)", welcome)
            welcome.findViewById<View>(ResourceIds.buttonGettingStarted).performClick()
            val signup = Robolectric.buildActivity(SignupActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            show("Sign up", signup)
            signup.findViewById<View>(R.id.btnSkip).performClick()
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(signup).nextStartedActivity).setup().get()
            val deadline = System.currentTimeMillis() + 10_000
            while (texts(main.window.decorView).none { it.startsWith("₹") } && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            show("Main screen: the store", main)
        } finally {
            backend.stop()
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
