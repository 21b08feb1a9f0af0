// Stand-in for Google Maps' model classes: a marker placed on the map.
package com.google.android.gms.maps.model

class Marker internal constructor(val position: LatLng?, val title: String?)
