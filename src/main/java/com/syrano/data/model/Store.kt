/*
 * A product row kept in the Room table "store" and carried as JSON through Moshi. The constructor
 * defaults for userId, status, isInCart, quantity, description, categoryId, exclusive_price and
 * availableStock let these keys be absent.
 */
package com.syrano.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrano.data.model.order.ImgVar
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Entity(tableName = "store")
@JsonClass(generateAdapter = true)
data class Store(
    @PrimaryKey var productId: String,
    var userId: String = "",
    var name: String,
    @ImgVar @Json(name = "image") @ColumnInfo(name = "image") val images: List<String>,
    var price: String,
    var measurement: String,
    var unit: String,
    var IsOutOfStock: Int,
    var status: String = "A",
    var isInCart: String? ="",
    var quantity: String?="",
    var description:String?="",
    var categoryId: String="0",
    var exclusive_price: String?=null,
    var availableStock: Int?=null
) : Serializable
