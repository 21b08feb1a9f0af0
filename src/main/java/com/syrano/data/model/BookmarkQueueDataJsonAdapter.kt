/*
 * Converts BookmarkQueueData to and from a JSON object with "code" and "value" keys. fromJson
 * skips unknown keys and keeps the last value for any repeated key. A JSON null throws while
 * reading, and a key still missing after the object closes throws before construction, so both
 * keys are required. toJson writes both keys in a fixed order and hands the list to a List<Queue>
 * adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookmarkQueueDataJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkQueueData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * The parameterized type makes Moshi return a list adapter that converts each element with
     * Moshi's Queue adapter.
     */
    private val listOfQueueAdapter: JsonAdapter<List<Queue>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Queue::class.java),
            emptySet(),
            "value"
        )



    override fun fromJson(reader: JsonReader): BookmarkQueueData? {
        reader.beginObject()
        var code: Int? = null
        var value_: List<Queue>? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
                }
                // The error for a JSON null names the property "value__" and the JSON key "value".
                1 -> value_ = listOfQueueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader
                )
            }
        }

        reader.endObject()
        // There are no defaults to fall back on, so a missing key throws missingProperty instead
        // of building a partial object.
        return BookmarkQueueData(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * A null value throws; writing nullable values needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BookmarkQueueData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("value")
        listOfQueueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookmarkQueueData)"
    }
}
