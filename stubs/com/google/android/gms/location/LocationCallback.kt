// Stand-in for Google Play services location (see LocationServices).
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}

    open fun onLocationAvailability(locationAvailability: LocationAvailability) {}
}
