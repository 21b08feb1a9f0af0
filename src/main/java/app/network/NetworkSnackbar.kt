package app.network

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * The no-connection snackbar. It watches the default network through NetworkMonitor, which reads
 * the fields below as its controller: while there is no network an indefinite snackbar says so (or
 * that airplane mode is on) in [parent], with a button that opens the wireless settings, or runs
 * the listener given to [addOnClickListener] under the back text. The watch ends with the activity.
 */
class NetworkSnackbar @JvmOverloads constructor(
    private val activity: Activity,
    private val parent: ViewGroup,
    private val isAllowSwipe: Boolean = false,
    private var noConnectionText: String = "No active Internet connection!",
    private var airplaneModeText: String = "You have turned on the airplane mode!",
    private var buttonText: String = "Settings",
    private val isFullWidth: Boolean = false,
    private var backClickText: String = "OK"
) {
    @JvmField
    val tag: String = "NetworkSnackbar"

    /** True once the snackbar of the current outage was dismissed, or when there was none. */
    @JvmField
    var snackBarShown: Boolean = true

    @JvmField
    var snackBar: Snackbar? = null

    @JvmField
    var listener: ConnectionListener? = null

    var connectionCallback: ConnectionListener?
        get() = listener
        set(value) {
            listener = value
        }

    private var clickListener: View.OnClickListener? = null
    private val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val monitor = NetworkMonitor(this)

    init {
        connectivity.registerDefaultNetworkCallback(monitor)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) connectivity.unregisterNetworkCallback(monitor)
            }
        })
        if (connectivity.activeNetwork == null) reset()
    }

    fun customConfig(noConnectionText: String, airplaneModeText: String, buttonText: String, backText: String) {
        this.noConnectionText = noConnectionText
        this.airplaneModeText = airplaneModeText
        this.buttonText = buttonText
        this.backClickText = backText
        if (!snackBarShown) reset()
    }

    fun addOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
        if (!snackBarShown) reset()
    }

    /** The network is gone: shows the snackbar until a network is available again. */
    fun reset() {
        activity.runOnUiThread {
            snackBar?.dismiss()
            val airplane = Settings.Global.getInt(activity.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
            val bar = Snackbar.make(parent, if (airplane) airplaneModeText else noConnectionText, Snackbar.LENGTH_INDEFINITE)
            val custom = clickListener
            if (custom != null) {
                bar.setAction(backClickText, custom)
            } else {
                bar.setAction(buttonText) { activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
            }
            if (!isAllowSwipe) {
                bar.behavior = object : BaseTransientBottomBar.Behavior() {
                    override fun canSwipeDismissView(child: View): Boolean = false
                }
            }
            if (isFullWidth) {
                bar.view.layoutParams = bar.view.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
            }
            snackBar = bar
            snackBarShown = false
            bar.show()
        }
    }
}
