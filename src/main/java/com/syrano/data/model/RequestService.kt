/*
 * Holds the six string fields of a service request, which Moshi turns into JSON and back.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestService(
    var userId: String,
    var clientId: String,
    var name: String,
    var phoneNumber: String,
    var address: String,
    var details: String
)
