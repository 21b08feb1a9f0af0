// Stand-in for Google Play services location (see LocationServices): the request's settings.
package com.google.android.gms.location

class LocationRequest {
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    var interval: Long = 3_600_000L

    fun setPriority(priority: Int): LocationRequest = apply { this.priority = priority }

    /** Kept only: the stand-in hands on every fix of Android's LocationManager. */
    var waitForAccurateLocation: Boolean = false

    fun setWaitForAccurateLocation(wait: Boolean): LocationRequest = apply { waitForAccurateLocation = wait }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    }
}
