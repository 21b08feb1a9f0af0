/*
 * Relays Android network callbacks to a shared NetworkSnackbar controller and an optional
 * ConnectionListener. On availability it may dismiss the controller's snackbar and reports true;
 * on loss it calls the controller's reset and reports false. Both callbacks read and write the
 * controller's fields directly.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    public final NetworkSnackbar controller;

    public NetworkMonitor(NetworkSnackbar controller) {

        super();
        this.controller = controller;
    }

    @Override
    public void onAvailable(Network network) {
       /*
        * Called when a network becomes available.
        * */

        Intrinsics.checkNotNullParameter(network, "network");
        Log.d(this.controller.tag, "onAvailable(): " + network.toString());
        // Dismissal happens only while the flag is false, and the flag is then set, so later
        // onAvailable calls go straight to the listener.
        if (!this.controller.snackBarShown) {
            this.controller.snackBarShown = true;
           BaseTransientBottomBar snackBar = this.controller.snackBar;
           if (snackBar != null) {
               snackBar.dismiss();
           } else {
               // A null snackbar at this point fails with Kotlin's uninitialized-property
               // exception; the throw null after it is never reached.
               Intrinsics.throwUninitializedPropertyAccessException("snackBar");
               throw null;
           }
        }
        ConnectionListener listener = this.controller.listener;
        if (listener != null) {
            listener.onConnectionChanged(true);
        }
    }

    @Override
    public void onLost(Network network) {

        Intrinsics.checkNotNullParameter(network, "network");
        Log.d(this.controller.tag, "onLost(): " + network.toString());
        this.controller.reset();
        ConnectionListener listener = this.controller.listener;
        if (listener != null) {
            listener.onConnectionChanged(false);
        }
    }
}
