package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The user as the shop knows them.
 */
@JsonClass(generateAdapter = true)
data class ResponseGetUser(var message: String, var data: List<UserDataResponse>?, var status: String) : Serializable
