/*
 * Only userId has a default; appUserId, couponCode, cartTotal and cartProducts must be supplied.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestValidateCoupon(
    val userId : String = "",
    val appUserId: String,
    val couponCode: String,
    val cartTotal: Int,
    val cartProducts: List<SelectedProduct>
) : Serializable
