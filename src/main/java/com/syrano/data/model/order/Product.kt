/*
 * One order line item decoded from JSON and Serializable. The JSON key "image" is read through the
 * ImgVar qualifier, and status and exclusivePrice take defaults when absent.
 */
package com.syrano.data.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Product(
    val IsOutOfStock: Int,
    val measurement: String,
    val name: String,
    val price: String,
    val productId: String,
    val quantity: String,
    val status: String = "",
    val unit: String,
    @field:Json(name = "image")
    @ImgVar
    val images: List<String>,
    val exclusivePrice: String? = null

): Serializable
