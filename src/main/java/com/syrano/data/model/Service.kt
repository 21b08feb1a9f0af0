package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Only serviceId is required; other fields default to empty strings.
 */
@JsonClass(generateAdapter = true)
data class Service(
    var serviceId: String,
    var name: String = "",
    var number: String = "",
    var address: String = "",
    var details: String = "",
    var status: String = ""
):Serializable {

}
