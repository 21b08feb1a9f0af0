/*
 * Defaulted id, string start index and page count; Moshi generates its JSON adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestWithOutChannel(
        var id: String = "5e87fd722407f30b8d9a35fa",
        var start_index: String = "0",
        var count: Int = 10
) : Serializable
