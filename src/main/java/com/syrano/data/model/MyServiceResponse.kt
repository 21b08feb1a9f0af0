package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A user's service requests with their status.
 */
@JsonClass(generateAdapter = true)
data class MyServiceResponse(var message: String, var data: List<Service>?, var status: String) : Serializable
