/*
 * Holds business location, delivery and order limits as strings, plus two integer flags, as a
 * Serializable value that Moshi can convert to and from JSON.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserSettings(
    var businessLatitude: String,
    var businessLongitude: String,
    var deliveryCharge: String,
    var deliveryLimit: String,
    var orderLimit: String,
    val maxDeliveryLimit: Int?,
    val takeawayNeeded: Int,
    val homedeliveryNeeded: Int
) : Serializable
