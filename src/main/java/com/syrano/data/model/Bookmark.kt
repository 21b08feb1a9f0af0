package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A bookmarked post, by its queue id. id is given by the database when left 0.
 */
@JsonClass(generateAdapter = true)
data class Bookmark(
    var id: Int = 0,
    var queue_id: String
) : Serializable
