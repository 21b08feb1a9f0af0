package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The backend's reading of a phone number: its international form and region code.
 */
@JsonClass(generateAdapter = true)
data class MobileValidate(
    var internationalFormat: String,
    var getRegionCode: String
) : Serializable
