/*
 * Holds a channel list plus defaulted id, start index and count, with a Moshi-generated adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Request(
    var channelList: List<String>,
    var id: String = "5e87fd722407f30b8d9a35fa",
    var start_index: String = "0",
    var count: Int = 10
) : Serializable
