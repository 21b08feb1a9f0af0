/*
 * Holds a list of Queue feeds and a Profile as userDetails.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MeData(
    var feeds: List<Queue>,
    var userDetails: Profile
) : Serializable
