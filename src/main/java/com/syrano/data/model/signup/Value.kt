package com.syrano.data.model.signup

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A registered user: id, name, number in international format, country code and the path of the profile photo.
 */
@JsonClass(generateAdapter = true)
data class Value(
    var id: String,
    var name: String,
    var mobile: String,
    var countryCode: String,
    var profilePic: String
) : Serializable
