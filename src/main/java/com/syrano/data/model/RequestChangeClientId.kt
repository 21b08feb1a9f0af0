/*
 * Serializable request with two required client id strings and a generated Moshi adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestChangeClientId(val currentClientId: String, val newClientId: String) : Serializable
