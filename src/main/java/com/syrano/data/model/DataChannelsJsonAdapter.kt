/*
 * Converts DataChannels to and from a JSON object holding an integer "code" and a "value" list of
 * QChannels, using Moshi. The key table and both delegate adapters are built once per instance.
 * fromJson fills nullable locals key by key, skips unknown keys, and requires both keys before
 * building the result. toJson writes both keys, code first.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class DataChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<DataChannels>() {

    /**
     * Index 0 is "code" and 1 is "value", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "value")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "code")
    // Parameterized List<QChannels> type
    private val listOfQChannelsAdapter: JsonAdapter<List<QChannels>> = moshi.adapter(Types.newParameterizedType(List::class.java, QChannels::class.java), emptySet<Annotation>(), "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DataChannels)"
    }

    override fun fromJson(reader: JsonReader): DataChannels? {
        reader.beginObject()
        var code: Int? = null
        var value: List<QChannels>? = null

        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped together with their value; a repeated key
            // overwrites the earlier one.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    value = listOfQChannelsAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        reader.endObject()

        // A key absent from the object leaves its local null and throws missingProperty here,
        // after the whole object has been read.
        return DataChannels(
            code ?: throw Util.missingProperty("code", "code", reader),
            value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DataChannels?) {
        // Null input throws instead of writing JSON null.
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, nonNullValue.code)
        writer.name("value")
        listOfQChannelsAdapter.toJson(writer, nonNullValue.value)
        writer.endObject()
    }
}
