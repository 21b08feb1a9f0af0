/*
 * Holds one order request, with buyer contact, delivery and payment choices, transaction state,
 * ordered and gifted products, prices and location, as a mutable record that Moshi maps to and
 * from JSON and Java serialization can carry.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi's generated adapter rejects JSON missing any property that has no default; only latitude
 * and longitude fall back to empty strings.
 */
@JsonClass(generateAdapter = true)
data class RequestOrder(var userId: String,
                        var clientId: String,
                        var postId: String,
                        var snapshot: String,
                        var name: String,
                        var phoneNumber: String,
                        var address: String,
                        var details: String,
                        var deliveryType: String,
                        var paymentMode: String,
                        var transactionStatus: String,
                        var transactionId: String,
                        var products: List<Product>,
                        var price: String,
                        var description: String,
                        var latitude: String = "",
                        var longitude: String = "",
                        var discountedPrice: String,
                        var discountedPercentage: String,
                        var giftedProducts: List<Product>): Serializable
