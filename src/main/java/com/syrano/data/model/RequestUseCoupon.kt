/*
 * Three required string ids, serialized by a Moshi-generated adapter and Java-serializable.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestUseCoupon(
    val userId: String,
    val appUserId: String,
    val couponId: String
) : Serializable
