/*
 * Holds an OrderData payload with a message and status code, Moshi-parsed and Serializable.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OrderResponse(
    var data: OrderData,
    var message: String,
    var status: Int
) : Serializable
