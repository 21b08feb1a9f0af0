/*
 * Converts `RequestMyService` to and from a JSON object with the keys userId and services. It
 * works like the order adapter but has two fields. Reading collects the values into nullable
 * locals, skips unknown keys, and builds the object once the object is closed. Writing emits
 * userId and then services.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RequestMyServiceJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RequestMyService>() {
    /**
     * Index 0 is userId and index 1 is services; the `when` in `fromJson` depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "services")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "services")

    override fun fromJson(reader: JsonReader): RequestMyService {
        var userId: String? = null
        var services: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a JSON null throws `unexpectedNull` here.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> services = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services", "services", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unrecognised key is dropped along with its whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required. For example, {"userId":"u"} throws `missingProperty` for
        // services, and an empty services array is accepted.
        return RequestMyService(
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                services = services ?: throw Util.missingProperty("services", "services", reader)
        )
    }

    /**
     * Null is rejected unless the adapter is wrapped with `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, value_: RequestMyService?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("services")
        listOfStringAdapter.toJson(writer, value_.services)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RequestMyService").append(')')
    }
}
