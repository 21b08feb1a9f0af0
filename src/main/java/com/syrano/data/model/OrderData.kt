/*
 * Pairs an order id with a token in a JSON-mappable, serializable form.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OrderData(
    var orderId: String,
    var token: String
) : Serializable
