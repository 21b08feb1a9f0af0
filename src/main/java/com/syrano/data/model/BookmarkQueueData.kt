/*
 * Holds a numeric code and a list of Queue items, with a Moshi-generated JSON adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BookmarkQueueData (
    var code: Int,
    val value: List<Queue>
):Serializable
