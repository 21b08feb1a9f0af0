package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Same keys as RequestSignUp; pic_privacy defaults to "Public" when absent.
 */
@JsonClass(generateAdapter = true)
data class RequestUpdateProfile @JvmOverloads constructor(
    var name: String,
    var mobile: String,
    var profile_pic: String,
    var country_code: String,
    var pic_privacy: String = "Public"
) : Serializable
