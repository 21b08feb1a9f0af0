package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The data part of a single-post answer: a code and the post itself.
 */
@JsonClass(generateAdapter = true)
data class QueueData(
    var code: Int,
    val value: Queue
) : Serializable
