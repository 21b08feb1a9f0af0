package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A channel the user can follow. isEnabled is the user's choice on this device and defaults to
 * false when the JSON leaves it out.
 */
@JsonClass(generateAdapter = true)
data class QChannels(
    var _id: String,
    var name: String,
    var description: String,
    var createdDate: String,
    var isEnabled: Boolean = false
) : Serializable
