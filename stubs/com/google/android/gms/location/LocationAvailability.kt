// Stand-in for Google Play services location (see LocationServices).
package com.google.android.gms.location

class LocationAvailability(val isLocationAvailable: Boolean)
