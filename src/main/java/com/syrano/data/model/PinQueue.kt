package com.syrano.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A pinned post: the fields of Queue without actionButton, stored in pin_queues.
 */
@Entity(tableName = "pin_queues")
@JsonClass(generateAdapter = true)
data class PinQueue(
    @PrimaryKey @ColumnInfo(name = "queue_id") var _id: String,
    var userId: String,
    var post_desc: String,
    var post_image: String,
    var post_loc: String,
    var bg_colour: String,
    var attachments: List<Attachments>,
    var post_time: String,
    var fd_time: String,
    var privacy: String,
    var privacyId: String,
    var last_updated: String,
    var showPreview: String,
    var createdDate: String,
    var channelList: List<String>? = null,
    var tags: List<String> = ArrayList(),
    var updated_time: Long = 0L,
    var bookmarked: Boolean = false
) : Serializable
