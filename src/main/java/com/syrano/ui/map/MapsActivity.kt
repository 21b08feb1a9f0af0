/*
 * Keeps one chosen place and its marker in step. Every choice, whether from the start extras or
 * from a map tap, goes through showPlace, which sets myPlace, enables the button, redraws the
 * single marker and zooms. The map handle exists only after getMapAsync calls back, so the map
 * listener and the location request start there.
 */
package com.syrano.ui.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.map.MapLocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.syrano.fishandmore.R

/**
 * Picks a delivery place on the map: it starts at the place given as extras "lat"/"lon" or at the
 * device's location (MapLocationCallback), a tap moves it, and "Deliver here" returns RESULT_OK
 * with extras "latitude"/"longitude".
 */
class MapsActivity : AppCompatActivity() {
    private lateinit var map: GoogleMap
    private lateinit var confirmButton: MaterialButton
    private var myPlace: LatLng? = null
    /**
     * Kept as a field so that onDestroy can remove the same callback object.
     */
    private val locationCallback = MapLocationCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        confirmButton = findViewById(R.id.btnConfirmLocation)
        confirmButton.setOnClickListener {
            // Taps before any place is chosen do nothing, because myPlace is still null.
            myPlace?.let {
                setResult(RESULT_OK, Intent().putExtra("latitude", it.latitude).putExtra("longitude", it.longitude))
                finish()
            }
        }
        findViewById<MapView>(R.id.map).getMapAsync { googleMap ->
            map = googleMap
            map.setOnMapClickListener { point -> showPlace(point) }
            val lat = intent.getDoubleExtra("lat", 0.0)
            val lon = intent.getDoubleExtra("lon", 0.0)
            // Both extras default to 0.0, so a place at exactly 0,0 counts as none given, and the
            // device location is used instead.
            if (lat != 0.0 || lon != 0.0) {
                showPlace(LatLng(lat, lon))
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.getFusedLocationProviderClient(this)
                    .requestLocationUpdates(LocationRequest(), locationCallback, Looper.getMainLooper())
            }
        }
    }

    override fun onDestroy() {
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    private fun showPlace(place: LatLng) {
        updateMyPlace(place)
        // Clearing first leaves only one marker on the map, so a second tap moves the marker
        // instead of adding another; the zoom is 12 each time.
        map.clear()
        map.addMarker(styleMarker(this, MarkerOptions().position(place)))
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(place, 12f))
    }

    /** The place "Deliver here" returns. */
    fun updateMyPlace(place: LatLng) {
        myPlace = place
        confirmButton.isEnabled = true
    }

    companion object {
        @JvmStatic
        fun styleMarker(activity: MapsActivity, options: MarkerOptions): MarkerOptions =
            options.title(activity.getString(R.string.map_marker_title))

        @JvmStatic
        fun getMap(activity: MapsActivity): GoogleMap = activity.map
    }
}
