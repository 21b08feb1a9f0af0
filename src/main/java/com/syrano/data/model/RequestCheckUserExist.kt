/*
 * Serializable request with mobile and country_code strings and a generated Moshi adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestCheckUserExist(
    var mobile : String,
    var country_code : String
) : Serializable
