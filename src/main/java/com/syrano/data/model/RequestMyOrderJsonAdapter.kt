/*
 * Converts `RequestMyOrder` to and from a JSON object with the keys userId, orders and clientId.
 * The constructor gets a string adapter and a list-of-strings adapter from Moshi once, and both
 * directions reuse them. `fromJson` reads the fields in any order into nullable locals, skips
 * unknown keys, and builds the object only after the whole object is read. `toJson` writes the
 * three keys in a fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RequestMyOrderJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RequestMyOrder>() {
    /**
     * The positions here are the indexes `selectName` returns, so 0 is userId, 1 is orders and 2
     * is clientId, matching the `when` branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "orders",
            "clientId")

    /**
     * This one adapter is used for both userId and clientId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "orders")

    override fun fromJson(reader: JsonReader): RequestMyOrder {
        var userId: String? = null
        var orders: List<String>? = null
        var clientId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here, at once. A key that is absent fails
                // later, when the object is built.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> orders = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orders", "orders", reader)
                2 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "clientId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key and its value are both skipped, so nested objects or arrays under
                    // unknown keys are passed over whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every key is required; for example {"userId":"u","orders":[]} throws `missingProperty`
        // for clientId. If a key repeats, its last value wins.
        return RequestMyOrder(
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                orders = orders ?: throw Util.missingProperty("orders", "orders", reader),
                clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader)
        )
    }

    /**
     * Null input throws here; callers that need nulls wrap the adapter with `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, value_: RequestMyOrder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("orders")
        listOfStringAdapter.toJson(writer, value_.orders)
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RequestMyOrder").append(')')
    }
}
