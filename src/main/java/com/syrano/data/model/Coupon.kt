/*
 * Holds one coupon as decoded from JSON whose keys match the property names one to one, with both
 * product lists holding Store entries.
 */
package com.syrano.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, which rejects null for every field except the three Double?
 * amounts.
 */
@JsonClass(generateAdapter = true)
data class Coupon(
    @Json(name = "couponDescription")
    val couponDescription: String,
    @Json(name = "couponId")
    val couponId: Int,
    @Json(name = "couponImage")
    val couponImage: String,
    @Json(name = "couponName")
    val couponName: String,
    @Json(name = "couponProducts")
    val couponProducts: List<Store>,
    @Json(name = "discountAmount")
    val discountAmount: Double?,
    @Json(name = "discountPercentage")
    val discountPercentage: Double?,
    @Json(name = "minimumPurchase")
    val minimumPurchase: Double?,
    @Json(name = "offerProducts")
    val offerProducts: List<Store>
)
