/*
 * Carries a user id, a list of order strings and a client id.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestMyOrder(var userId: String, var orders: List<String>, var clientId: String) : java.io.Serializable
