/*
 * Holds a service reply: its ServiceData payload, message text and numeric status.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ServiceResponse(var data: ServiceData, var message: String, var status: Int) :
    Serializable
