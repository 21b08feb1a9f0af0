package com.syrano.data.model.signup

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Result of a user check: code 1 for a registered user (in value), 2 for a number not registered yet.
 */
@JsonClass(generateAdapter = true)
data class UserCheck(
    var code: Int,
    var value: Value?
) : Serializable
