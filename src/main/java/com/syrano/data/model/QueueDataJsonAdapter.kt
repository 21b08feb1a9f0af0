/*
 * Converts QueueData to and from {"code", "value"}, where value holds one Queue post. That post is
 * parsed and written by the adapter Moshi supplies for Queue. Unknown keys are skipped.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Both keys are required.
 */
class QueueDataJsonAdapter(moshi: Moshi) : JsonAdapter<QueueData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val queueAdapter: JsonAdapter<Queue> = moshi.adapter(Queue::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): QueueData {
        var code: Int? = null
        var value: Queue? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // The error names the property "value_" and the JSON key "value", so messages show
                // both spellings.
                1 -> value = queueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // code is checked before value, so a missing code is the one reported even when value is
        // missing too.
        return QueueData(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QueueData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code"); intAdapter.toJson(writer, value.code)
        // The post is nested as an object under "value" and written by the same Queue adapter used
        // for reading.
        writer.name("value"); queueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QueueData)"
}
