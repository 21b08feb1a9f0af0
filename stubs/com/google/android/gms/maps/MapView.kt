// Stand-in for Google Maps' MapView: a plain view that draws no map; it hands its GoogleMap
// stand-in to getMapAsync at once.
package com.google.android.gms.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap()

    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}
