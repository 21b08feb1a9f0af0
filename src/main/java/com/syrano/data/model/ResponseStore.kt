package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The shop's products as the store list shows them.
 */
@JsonClass(generateAdapter = true)
data class ResponseStore(
    var message: String,
    var data: List<Store>,
    var status: String
) : Serializable
