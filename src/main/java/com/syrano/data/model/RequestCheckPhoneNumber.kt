/*
 * Serializable request holding a phone number and country id, both required.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestCheckPhoneNumber(
    var number: String,
    var countryId: String
) : Serializable
