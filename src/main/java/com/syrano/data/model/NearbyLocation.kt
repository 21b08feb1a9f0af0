package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A profile's location as a GeoJSON point: type "Point" and coordinates [longitude, latitude].
 * Stored as JSON text in profile.location.
 */
@JsonClass(generateAdapter = true)
data class NearbyLocation(
    var type: String,
    var coordinates: List<Double>
) : Serializable
