package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A store category; categoryId 0 stands for all products. userId defaults to empty when the JSON
 * leaves it out.
 */
@JsonClass(generateAdapter = true)
data class ProductCategory(
    var categoryId: Int,
    var name: String,
    var userId: String = ""
) : Serializable
