package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Answer of a file upload: data.value is the stored file's path on the media host.
 */
@JsonClass(generateAdapter = true)
data class SyranoUploadResponse(var message: String, var data: UploadData?, var status: String) : Serializable
