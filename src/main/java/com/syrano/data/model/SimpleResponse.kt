/*
 * Holds a simple reply's message and status, plus an optional userId that defaults to empty.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SimpleResponse(var message: String, var status: Int, var userId: String? = "") :
    Serializable
