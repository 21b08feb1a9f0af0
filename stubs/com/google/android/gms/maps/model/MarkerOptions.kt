// Stand-in for Google Maps' model classes: a marker's settings.
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun title(text: String?): MarkerOptions = apply { title = text }
}
