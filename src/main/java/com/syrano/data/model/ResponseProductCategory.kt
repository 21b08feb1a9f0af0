/*
 * Holds a message, a status and a required, non-null list of product categories.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ResponseProductCategory(
    var message: String,
    var data: List<ProductCategory>,
    var status: String
) : Serializable
