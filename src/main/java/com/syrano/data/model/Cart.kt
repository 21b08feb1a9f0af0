/*
 * Defines a cart row that Room stores in the "cart" table keyed by productId and that Moshi also
 * converts to and from JSON. The images list uses the key "image" in both the JSON and the column.
 */
package com.syrano.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrano.data.model.order.ImgVar
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * actual_price defaults to "" and availableStock to null, so the generated adapter fills these in
 * when JSON omits either key.
 */
@Entity(tableName = "cart")
@JsonClass(generateAdapter = true)
data class Cart(
    @PrimaryKey var productId: String,
    @ColumnInfo(name = "ProductName") var productName: String,
    var measurement: String,
    var unit: String,
    var priceUnit: String,
    @ImgVar
    @Json(name = "image")
    @ColumnInfo(name = "image")
    val images: List<String>,
    var quantity: String,
    var actual_price: String = "",
    var availableStock: Int? = null
): Serializable
