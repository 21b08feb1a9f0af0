/*
 * Wraps a single required service id for exchange as JSON.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceData(
    var serviceId: String,
)
