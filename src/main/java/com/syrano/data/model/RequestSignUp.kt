/*
 * Sign-up payload; JvmOverloads lets Java callers leave out pic_privacy, which then defaults to
 * "Public".
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestSignUp @JvmOverloads constructor(
    var name: String,
    var mobile: String,
    var profile_pic: String,
    var country_code: String,
    var pic_privacy: String = "Public"
): Serializable
