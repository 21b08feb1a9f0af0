/*
 * Pairs an integer code with a string value for Moshi and Java serialization.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UploadData(
    var code: Int,
    val value: String
) : Serializable
