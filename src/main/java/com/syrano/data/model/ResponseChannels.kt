/*
 * Response with message, status and optional channel data; no defaults.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ResponseChannels(
        var message: String,
        var data: DataChannels?,
        var status: String
) : Serializable
