/*
 * Serializable request whose userId falls back to a fixed literal when omitted.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestChannels(var userId: String = "5e87fd722407f30b8d9a35fa") : Serializable
