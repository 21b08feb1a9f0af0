/*
 * Holds two required strings, menu_title_heat_map and heat_map_url, and an enabled flag that
 * defaults to false.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class GoKDirect(
    var menu_title_heat_map: String,
    var heat_map_url: String,
    var enabled: Boolean = false
) : Serializable
