/*
 * Maps RequestPostProduct's one required postId key with Moshi. With no default parameters, this
 * adapter needs no mask or reflective constructor. fromJson reads the keys, skips unknown ones,
 * and calls the constructor once the object ends.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestPostProductJsonAdapter(moshi: Moshi) : JsonAdapter<RequestPostProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of("postId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "postId")

    override fun fromJson(reader: JsonReader): RequestPostProduct {
        var postId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for postId throws at once, before the check for a missing key is
                // reached.
                0 -> postId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "postId", reader)
            }
        }
        reader.endObject()
        // An object without postId, such as {}, throws missingProperty here.
        return RequestPostProduct(
                postId = postId ?: throw Util.missingProperty("postId", "postId", reader)
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: RequestPostProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postId")
        stringAdapter.toJson(writer, value_.postId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "RequestPostProduct" + ")"
}
