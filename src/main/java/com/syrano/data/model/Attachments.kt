package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A file or a price line of a post. type is "image", "pdf", "doc" or "price"; for "price", name
 * holds the price text. link and thumbnail are paths under the media address.
 */
@JsonClass(generateAdapter = true)
data class Attachments @JvmOverloads constructor(
    var link: String,
    var name: String,
    var size: Long,
    var type: String,
    var thumbnail: String = ""
) : Serializable
