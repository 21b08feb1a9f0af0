/*
 * Pairs a user id with a client id for JSON and Java serialization.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestMyOrderForUser(var userId: String, var clientId: String) : java.io.Serializable
