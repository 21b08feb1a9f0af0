package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A user as the shop sees them: isExclusive is 1 for a user of the exclusive stores.
 */
@JsonClass(generateAdapter = true)
data class UserDataResponse(
    var isExclusive: Int,
    var name: String
) : Serializable
