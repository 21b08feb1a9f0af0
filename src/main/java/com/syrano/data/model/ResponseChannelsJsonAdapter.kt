/*
 * Converts ResponseChannels to and from JSON keys message, data and status. No property has a
 * default, so fromJson needs no mask or reflective constructor: it collects values, skips unknown
 * keys, and calls the constructor directly, failing if message or status was absent. toJson writes
 * all three keys in that order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseChannels>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message",
        "data",
        "status")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Typed nullable because data may be null; no null check follows its reads.
     */
    private val nullableDataChannelsAdapter: JsonAdapter<DataChannels?> =
            moshi.adapter(DataChannels::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(ResponseChannels)"

    override fun fromJson(reader: JsonReader): ResponseChannels {
        var message: String? = null
        var data: DataChannels? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for message or status throws unexpectedNull here; an absent key
                    // throws missingProperty at construction instead.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                1 -> {
                    // An explicit null and an absent key both leave data null, which the
                    // constructor accepts.
                    data = nullableDataChannelsAdapter.fromJson(reader)
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseChannels(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                data = data,
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseChannels?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("data")
        // The data key name is always written, and a null value is passed to the adapter rather
        // than skipped.
        nullableDataChannelsAdapter.toJson(writer, value_.data)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
