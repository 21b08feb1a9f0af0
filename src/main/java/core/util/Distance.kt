package core.util

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS_KM = 6371.0

/**
 * The great-circle distance in km between two points; latitudes come first, then longitudes, in
 * degrees. This is the distance the delivery limits are in.
 */
fun calculateDistance(lat1: Double, lat2: Double, lon1: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * EARTH_RADIUS_KM * asin(sqrt(a))
}

fun distanceBetween(lat1: Double, lat2: Double, lon1: Double, lon2: Double): Double =
    calculateDistance(lat1, lat2, lon1, lon2)
