package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/** This install's push token for the user (an empty userId before sign-in). */
@JsonClass(generateAdapter = true)
data class RequestNotificationId(var userId: String, var notificationId: String) : Serializable
