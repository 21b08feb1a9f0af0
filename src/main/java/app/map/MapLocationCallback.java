/*
 * Redraws the map around the device on each location update. From every non-null result it takes
 * the first location and turns it into a LatLng. MapsActivity styles a marker for it, the place is
 * recorded on the activity, the map is wiped, the marker is added and the camera animates there at
 * zoom 12. All map access goes through the static MapsActivity.getMap helper with the held
 * activity.
 */
package app.map;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syrano.ui.map.MapsActivity;

/**
 * Marks the first reported location on the map and zooms the camera to it.
 */
public final class MapLocationCallback extends LocationCallback {

    public final MapsActivity mapActivity;

    public MapLocationCallback(@NonNull MapsActivity activity) {
        this.mapActivity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);

        // A null result does nothing, leaving the previous marker and camera in place.
        if (locationResult != null) {
            final Location location = locationResult.getLocations().get(0);
            LatLng myPlace = new LatLng(location.getLatitude(), location.getLongitude());

            final MarkerOptions markerOptions = new MarkerOptions().position(myPlace);
            final MarkerOptions myMarker = MapsActivity.styleMarker(mapActivity, markerOptions);

            mapActivity.updateMyPlace(myPlace);
            // Clearing before adding leaves exactly one marker, the newest place, on the map.
            MapsActivity.getMap(mapActivity).clear();
            MapsActivity.getMap(mapActivity).addMarker(myMarker);

            MapsActivity.getMap(mapActivity).animateCamera(CameraUpdateFactory.newLatLngZoom(myPlace, 12));
        }
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
    }

}
