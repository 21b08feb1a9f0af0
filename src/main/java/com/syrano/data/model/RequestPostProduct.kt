/*
 * Serializable request body identifying a post by its id.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestPostProduct(
    val postId:String
):Serializable
