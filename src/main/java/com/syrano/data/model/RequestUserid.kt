/*
 * Single mutable userId string, Java-serializable, with a Moshi-generated JSON adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestUserid (
    var userId: String
) : Serializable
