/*
 * Request body with an order's payment details; transactionId takes its declared default when it
 * is not supplied.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestPaymentOrderUpdate(
    var orderId:String,
    var paymentMode:String,
    var transactionStatus:String,
    var transactionId:String=""
)
