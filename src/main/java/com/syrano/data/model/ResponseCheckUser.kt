package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

import com.syrano.data.model.signup.UserCheck

/**
 * Answer of the user check, sign-up and profile update: data.code 1 with the user in data.value, 2 for a number not registered yet.
 */
@JsonClass(generateAdapter = true)
data class ResponseCheckUser(var message: String, var data: UserCheck?, var status: String) : Serializable
