package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A notification kept on the device; type is "order" or "service". dateTime is when it was made.
 */
@Entity(tableName = "notifications")
data class Notification(
    @PrimaryKey var notificationId: Int,
    var title: String,
    var message: String,
    var type: String,
    var dateTime: Long = System.currentTimeMillis()
) : Serializable
