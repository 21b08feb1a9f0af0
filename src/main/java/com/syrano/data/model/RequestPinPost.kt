/*
 * Serializable request body carrying a user id that defaults to a fixed literal.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestPinPost(
    var userId:String = "5e87fd722407f30b8d9a35fa"
) : Serializable
