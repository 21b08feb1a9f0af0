/*
 * Pairs a product id with a quantity, both kept as strings.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectedProduct(
    val productId: String,
    val quantity: String
)
