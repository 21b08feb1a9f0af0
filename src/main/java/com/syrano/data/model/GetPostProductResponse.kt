/*
 * Response body holding a message, an integer status and a list of GetPostProductData entries.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class GetPostProductResponse(
    var message: String,
    var status: Int,
    val data: List<GetPostProductData>
) : Serializable
