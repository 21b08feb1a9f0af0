/*
 * Reads and writes RequestQueue's single required postId key with Moshi. fromJson skips unknown
 * keys, rejects a JSON null for postId, and builds the object after endObject. toJson writes the
 * one key.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestQueueJsonAdapter(moshi: Moshi) : JsonAdapter<RequestQueue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("postId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "postId")

    override fun fromJson(reader: JsonReader): RequestQueue {
        var postId: String? = null
        reader.beginObject()
        // Reading stops at the end of the object; a repeated postId key overwrites the earlier
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> postId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "postId", reader)
            }
        }
        reader.endObject()
        // An absent postId throws missingProperty with the reader's path, so no RequestQueue is
        // built without it.
        return RequestQueue(
                postId = postId ?: throw Util.missingProperty("postId", "postId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestQueue?) {
        // Null values need a nullSafe wrapper; passed in directly, they throw.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postId")
        stringAdapter.toJson(writer, value_.postId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "RequestQueue" + ")"
}
