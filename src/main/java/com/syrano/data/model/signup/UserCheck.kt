package com.syrano.data.model.signup

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Result of a user check: code 0 for a number not registered yet, 1 for a registered user whose
 * profile is still to be completed, 2 for a complete one (both in value).
 */
@JsonClass(generateAdapter = true)
data class UserCheck(
    var code: Int,
    var value: Value?
) : Serializable
