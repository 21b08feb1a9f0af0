package com.syrano.data.model

import java.io.Serializable

/**
 * A notification kept on the device; type is "order" or "service". dateTime is when it was made.
 */
data class Notification(
    var notificationId: Int,
    var title: String,
    var message: String,
    var type: String,
    var dateTime: Long = System.currentTimeMillis()
) : Serializable
