/*
 * Settings response holding a status, a message and a non-null UserSettings list.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ResponseSettings( var status: String, var message: String,var data: List<UserSettings>):Serializable
