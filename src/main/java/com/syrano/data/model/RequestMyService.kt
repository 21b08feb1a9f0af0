/*
 * Holds a user ID and a list of service strings, written as JSON by a generated Moshi adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestMyService(
        var userId: String,
        var services: List<String>
) : Serializable
