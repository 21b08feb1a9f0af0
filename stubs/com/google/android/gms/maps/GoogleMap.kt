// Stand-in for Google Maps' GoogleMap: there is no map service or rendering here. It keeps the
// markers and the camera target it is given, and pickPoint(latLng) stands for a tap on the map.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {
    val markers = ArrayList<Marker>()
    var cameraTarget: LatLng? = null
        private set
    private var clickListener: OnMapClickListener? = null

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    fun clear() = markers.clear()

    fun addMarker(options: MarkerOptions): Marker = Marker(options.position, options.title).also { markers.add(it) }

    fun animateCamera(update: CameraUpdate) {
        cameraTarget = update.target
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        clickListener = listener
    }

    /** A tap on the map at this point. */
    fun pickPoint(point: LatLng) {
        clickListener?.onMapClick(point)
    }
}
