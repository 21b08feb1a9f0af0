/*
 * Serializable request body carrying one mutable post id.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestQueue(
    var postId:String
):Serializable
