package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A channel the user can follow. isEnabled is the user's choice on this device and defaults to
 * false when the JSON leaves it out.
 */
@Entity(tableName = "channels")
@JsonClass(generateAdapter = true)
data class QChannels(
    @PrimaryKey var _id: String,
    var name: String,
    var description: String,
    var createdDate: String,
    var isEnabled: Boolean = false
) : Serializable
