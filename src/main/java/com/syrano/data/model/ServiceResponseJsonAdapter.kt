/*
 * Reads and writes a ServiceResponse as a JSON object with data, message and status, using a
 * nested ServiceData adapter, a String adapter and an int adapter. fromJson collects the three
 * values while skipping unknown keys and rejecting explicit nulls. It then builds the response
 * only if all three appeared. No parameter has a default, so no bitmask or reflective constructor
 * is needed, and toJson writes the same three keys in order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceResponse>() {
    private val options: JsonReader.Options
    private val serviceDataAdapter: JsonAdapter<ServiceData>
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>

    init {
        // The indexes 0, 1 and 2 that selectName returns match these names in this order.
        options = JsonReader.Options.of("data", "message", "status")
        serviceDataAdapter = moshi.adapter(
            ServiceData::class.java, emptySet(),
            "data"
        )
        stringAdapter = moshi.adapter(String::class.java, emptySet(),
            "message"
        )
        // Integer.TYPE requests Moshi's adapter for the primitive int, matching the non-null Int
        // status.
        intAdapter = moshi.adapter(
            Integer.TYPE, emptySet(),
            "status"
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServiceResponse)"
    }

    override fun fromJson(reader: JsonReader): ServiceResponse {
        reader.beginObject()
        var data_: ServiceData? = null
        var message: String? = null
        var status: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = serviceDataAdapter.fromJson(reader)
                    // An explicit null for data fails at once, with the reader's current path in
                    // the error.
                    if (data_ == null) {
                        throw Util.unexpectedNull(
                            "data_", "data",
                            reader
                        )
                    }
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull(
                            "message", "message",
                            reader
                        )
                    }
                }
                2 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status", "status",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, in the order data,
        // message, status, so only the first missing one is reported.
        return if (data_ == null) {
            throw Util.missingProperty(
                "data_", "data",
                reader
            )
        } else {
            if (message != null) {
                if (status != null) {
                    ServiceResponse(
                        data_, message,
                        status
                    )
                } else {
                    throw Util.missingProperty(
                        "status", "status",
                        reader
                    )
                }
            } else {
                throw Util.missingProperty(
                    "message", "message",
                    reader
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServiceResponse?) {
        // toJson never writes a JSON null for the whole object; callers that need that wrap this
        // adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("data")
            serviceDataAdapter.toJson(
                writer,
                value_.data
            )
            writer.name("message")
            stringAdapter.toJson(
                writer,
                value_.message
            )
            writer.name("status")
            intAdapter.toJson(writer, value_.status)
            writer.endObject()
        }
    }
}
