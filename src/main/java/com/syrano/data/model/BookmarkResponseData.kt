/*
 * Wraps message and status strings around an optional BookmarkQueueData payload, with a
 * Moshi-generated adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BookmarkResponseData (
    var message: String,
    var data: BookmarkQueueData?,
    var status: String
):Serializable
