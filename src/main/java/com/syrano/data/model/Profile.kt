package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The signed-in user's profile, as the backend sends it in userDetails and as the profile table
 * keeps it. location is stored there as JSON text.
 */
@Entity(tableName = "profile")
@JsonClass(generateAdapter = true)
data class Profile(
    @PrimaryKey var _id: String,
    var name: String,
    var userName: String,
    var mobile: String,
    var country_code: String,
    var photo_privacy: String,
    var profile_pic: String,
    var about: String,
    var active: String,
    var activeFlag: Int,
    var userVerified: Boolean,
    var register_time: String,
    var location: NearbyLocation,
    var profileVerified: Boolean,
    var contactPrivate: Boolean,
    var publicProfile: Boolean,
    var isPremium: Boolean,
    var showNearBy: Boolean
) : Serializable
