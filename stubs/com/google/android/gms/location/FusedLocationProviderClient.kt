// Stand-in for Google Play services location (see LocationServices): answers from Android's
// LocationManager.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

@SuppressLint("MissingPermission")
class FusedLocationProviderClient internal constructor(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    private fun providers(): List<String> =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }

    /** The newest last-known fix of the enabled providers, or null when there is none. */
    val lastLocation: Task<Location>
        get() = Tasks.forResult<Location>(providers().mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })

    /**
     * Of the request only interval is read; priority and waitForAccurateLocation change nothing,
     * and fixes come straight from the GPS and network providers, whereas Play services' fused
     * provider chooses its sources by priority.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult(listOf(location))) }
        listeners[callback] = listener
        val enabled = providers()
        callback.onLocationAvailability(LocationAvailability(enabled.isNotEmpty()))
        for (provider in enabled) {
            manager.requestLocationUpdates(provider, request.interval, 0f, listener, looper ?: Looper.getMainLooper())
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}
