// Stand-in for Google Play services location (see LocationServices): the fixes of one update.
package com.google.android.gms.location

import android.location.Location

class LocationResult(val locations: List<Location>)
