/*
 * Coupon validation response with a numeric status, a message and coupons.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseValidateCoupon(var status: Int, var message: String, var data: List<Coupon>)
