// Stand-in for Google Maps' model classes: there is no map service here (see MapsActivity).
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
