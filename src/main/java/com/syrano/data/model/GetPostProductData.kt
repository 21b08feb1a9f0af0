/*
 * Wraps a list of order Product entries for Moshi and Java serialization.
 */
package com.syrano.data.model

import com.syrano.data.model.order.Product
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class GetPostProductData(
    val products: List<Product>
) : Serializable
