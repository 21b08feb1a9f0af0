package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A store category; categoryId 0 stands for all products. userId defaults to empty when the JSON
 * leaves it out.
 */
@Entity(tableName = "product_category")
@JsonClass(generateAdapter = true)
data class ProductCategory(
    @PrimaryKey var categoryId: Int,
    var name: String,
    var userId: String = ""
) : Serializable
