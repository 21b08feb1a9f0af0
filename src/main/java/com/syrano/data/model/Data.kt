/*
 * Pairs an integer code with a MeData value, Moshi-adaptable and Java-serializable.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Data(
    var code: Int,
    val value: MeData
) : Serializable
