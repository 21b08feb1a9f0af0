package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A page of the feed: data.value holds the posts and the shop profile; data may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class ResponseData(var message: String, var data: Data?, var status: String) : Serializable
