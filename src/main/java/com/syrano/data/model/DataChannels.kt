/*
 * Pairs an integer code with a QChannels list, Moshi-adaptable and Java-serializable.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DataChannels(
    var code: Int,
    val value: List<QChannels>
) : Serializable
