/*
 * Holds one order as a single record that Room stores in the orders table keyed by orderId, that
 * Moshi can read from and write to JSON, and that can be Java-serialized.
 */
package com.syrano.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrano.data.model.order.Product
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Only orderId, token, discountedPrice and discountedPercentage lack defaults, so every
 * construction must supply them; the payment, transaction and delivery-type fields start as "U",
 * and postId and datetime are the only nullable fields.
 */
@Entity(tableName = "orders")
@JsonClass(generateAdapter = true)
data class Order(
    @PrimaryKey var orderId: String,
    var postId: String? = null,
    var snapshot: String = "",
    var name: String = "",
    var number: String = "",
    var address: String = "",
    var details: String = "",
    var isDelivered: Boolean = false,
    var paymentMode: String = "U",
    var transactionStatus: String = "U",
    var transactionId: String = "U",
    var deliveryType: String = "U",
    var datetime: String? = "",
    var products: List<Product> = ArrayList(),
    var status: String = "",
    var price: String = "",
    var description: String = "",
    var token: String,
    var deliveryDate: String = "",
    var deliveryTime: String = "",
    var discountedPrice: String,
    var discountedPercentage: String,
    var giftedProducts: List<Product> = ArrayList()
) : Serializable
