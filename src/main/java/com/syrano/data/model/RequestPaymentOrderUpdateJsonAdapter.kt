/*
 * Converts RequestPaymentOrderUpdate to and from a JSON object with four string keys, using Moshi.
 * fromJson reads the keys in any order, skips unknown ones and rejects JSON nulls. It builds the
 * object through the primary constructor when transactionId was present. Otherwise it uses
 * Kotlin's default-argument constructor, which is looked up once by reflection and cached in
 * constructorRef, with a bitmask marking which parameters take their defaults. toJson writes all
 * four keys on every call.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestPaymentOrderUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<RequestPaymentOrderUpdate>() {
    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering this list would mismatch the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "paymentMode", "transactionStatus", "transactionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderId")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile private var constructorRef:
            Constructor<RequestPaymentOrderUpdate>? = null

    override fun fromJson(reader: JsonReader): RequestPaymentOrderUpdate {
        var orderId: String? = null
        var paymentMode: String? = null
        var transactionStatus: String? = null
        var transactionId: String? = null
        reader.beginObject()
        // Starting with all bits set means every defaultable parameter is unset; reading
        // transactionId clears bit 3.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                1 -> paymentMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMode", "paymentMode", reader)
                2 -> transactionStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionStatus", "transactionStatus", reader)
                3 -> {
                    transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff7 only when transactionId was read, so every value is known and
        // no default is needed.
        if (mask0 == 0xfffffff7.toInt()) {
            return RequestPaymentOrderUpdate(
                    orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                    paymentMode = paymentMode ?: throw Util.missingProperty("paymentMode", "paymentMode", reader),
                    transactionStatus = transactionStatus ?: throw Util.missingProperty("transactionStatus", "transactionStatus", reader),
                    transactionId = transactionId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RequestPaymentOrderUpdate> =
                    this.constructorRef ?:
                    RequestPaymentOrderUpdate::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Example: JSON without transactionId leaves mask0 at -1 with bit 3 still set, so the
            // constructor applies transactionId's default, and the trailing null fills the marker
            // parameter. Required fields are checked before this call, so a missing one throws
            // missingProperty.
            return localConstructor.newInstance(
                    orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                    paymentMode ?: throw Util.missingProperty("paymentMode", "paymentMode", reader),
                    transactionStatus ?: throw Util.missingProperty("transactionStatus", "transactionStatus", reader),
                    transactionId,
                    mask0,
                    null
            )
        }
    }

    /**
     * Nullable values must go through an adapter wrapped with nullSafe; a null passed here throws.
     */
    override fun toJson(writer: JsonWriter, value_: RequestPaymentOrderUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("paymentMode")
        stringAdapter.toJson(writer, value_.paymentMode)
        writer.name("transactionStatus")
        stringAdapter.toJson(writer, value_.transactionStatus)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "RequestPaymentOrderUpdate" + ")"
}
