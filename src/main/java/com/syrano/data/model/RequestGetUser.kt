/*
 * Holds a user id, empty by default, and an app user id.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestGetUser(var userId: String = "", var appUserId: String) :
    java.io.Serializable
