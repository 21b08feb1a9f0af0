/*
 * Pairs a defaulted user id with a list of strings, with a Moshi-generated adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestBookmark(
    var userId: String = "5e87fd722407f30b8d9a35fa",
    val bookmarkList: List<String>
): Serializable
