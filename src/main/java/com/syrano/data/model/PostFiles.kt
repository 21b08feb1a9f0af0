/*
 * Holds a file's name, size and path; Java-serializable and JSON-mapped.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(
  generateAdapter = true
)
data class PostFiles(
  var file_name: String,
  var file_size: Long,
  var file_path: String
) : Serializable
