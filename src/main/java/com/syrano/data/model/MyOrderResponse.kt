package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A user's orders; an empty list marks the end of the list.
 */
@JsonClass(generateAdapter = true)
data class MyOrderResponse(var message: String, var data: List<Order>?, var status: String) : Serializable
