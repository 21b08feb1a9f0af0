/*
 * Carries a user's five string fields, serializable as a Java object and also as JSON through
 * Moshi.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestSetUser(
    var userId: String,
    var appUserId: String,
    var name: String,
    var mobile: String,
    var profilePic: String
): Serializable
