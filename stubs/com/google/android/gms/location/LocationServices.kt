// Stand-in for Google Play services location: there are no Play services here, so the fused
// provider hands on to Android's LocationManager (GPS, then network), which a run can set.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext)
}
