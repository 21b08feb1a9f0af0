/*
 * Holds a response made of a message, a status and a MobileValidate payload, all required.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ResponseValidatePhone(
    var message: String,
    var data: MobileValidate,
    var status: String
) : Serializable {
}
