/*
 * Converts RequestChangeClientId to and from a JSON object with currentClientId and newClientId
 * string keys. fromJson collects both values in any order, skips unknown keys, and builds the
 * object only after the closing brace. toJson writes the two keys in a fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestChangeClientIdJsonAdapter(moshi: Moshi) : JsonAdapter<RequestChangeClientId>() {

    private val options: JsonReader.Options = JsonReader.Options.of("currentClientId", "newClientId")

    /**
     * One String adapter serves both properties because they share a type; the last argument names
     * the field in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currentClientId")

    override fun fromJson(reader: JsonReader): RequestChangeClientId {
        var currentClientId: String? = null
        var newClientId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated, it is read again and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> currentClientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentClientId", "currentClientId", reader)
                1 -> newClientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newClientId", "newClientId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required: a key absent from the object raises missingProperty here,
        // while an explicit null was already rejected inside the loop.
        return RequestChangeClientId(
            currentClientId = currentClientId ?: throw Util.missingProperty("currentClientId", "currentClientId", reader),
            newClientId = newClientId ?: throw Util.missingProperty("newClientId", "newClientId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestChangeClientId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentClientId")
        stringAdapter.toJson(writer, value_.currentClientId)
        writer.name("newClientId")
        stringAdapter.toJson(writer, value_.newClientId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestChangeClientId)"
}
