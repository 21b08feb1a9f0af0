/*
 * Checks the map location picker. A point picked on the map and confirmed comes back as RESULT_OK
 * with latitude and longitude extras and one titled marker. With fine location granted, the camera
 * moves to the device's fix and shows one marker. The map state is read through
 * MapsActivity.getMap.
 */
package com.syrano.ui.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.syrano.fishandmore.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The location picker the store and the cart open (request 231). */
@RunWith(RobolectricTestRunner::class)
class MapsActivityTest {
    @Test
    fun tappedPlaceIsReturned() {
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        MapsActivity.getMap(activity).pickPoint(LatLng(10.0, 76.3))
        activity.findViewById<View>(R.id.btnConfirmLocation).performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The 0.0 defaults make a missing extra fail the comparison.
        assertEquals(LatLng(10.0, 76.3), LatLng(result.getDoubleExtra("latitude", 0.0), result.getDoubleExtra("longitude", 0.0)))
        assertEquals("Delivery location", MapsActivity.getMap(activity).markers.single().title)
    }

    @Test
    fun startsAtTheDeviceLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        // The fix is simulated after setup, so it reaches the activity's location listener rather
        // than serving as a cached fix.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 9.95; longitude = 76.28 })
        // Idling the main looper delivers the update before the camera is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LatLng(9.95, 76.28), MapsActivity.getMap(activity).cameraTarget)
        assertEquals(1, MapsActivity.getMap(activity).markers.size)
    }
}
