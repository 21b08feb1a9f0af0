package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A bookmarked post, by its queue id. id is given by the database when left 0.
 */
@Entity(tableName = "bookmark")
@JsonClass(generateAdapter = true)
data class Bookmark(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var queue_id: String
) : Serializable
