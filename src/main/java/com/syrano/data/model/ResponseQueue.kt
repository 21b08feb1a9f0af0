/*
 * Queue response body whose data part may be null or absent in JSON.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ResponseQueue(var message: String, var data: QueueData?, var status: String):Serializable
