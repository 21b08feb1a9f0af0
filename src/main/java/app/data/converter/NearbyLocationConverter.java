package app.data.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.syrano.data.model.NearbyLocation;

import java.io.IOException;

/**
 * Turns the profile's location into the JSON text the profile table keeps, and back.
 */
public final class NearbyLocationConverter {
    private final JsonAdapter<NearbyLocation> adapter = new Moshi.Builder().build().adapter(NearbyLocation.class);

    public final NearbyLocation fromJson(String value) throws IOException {
        return adapter.fromJson(value);
    }

    public final String toJson(NearbyLocation value) {
        return adapter.toJson(value);
    }
}
