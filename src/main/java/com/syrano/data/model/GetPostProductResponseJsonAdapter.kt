/*
 * Reads and writes GetPostProductResponse as a JSON object with the required keys "message",
 * "status" and "data". fromJson stores each key in a nullable local as it appears, in any order,
 * and builds the response only after endObject. As a result, both a JSON null and an absent key
 * end in an exception. toJson writes the three keys in that fixed order with the same three
 * sub-adapters.
 */
package com.syrano.data.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetPostProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetPostProductResponse>() {

    /**
     * The key order here fixes the indices selectName returns: 0 for message, 1 for status and 2
     * for data. Any other key gives -1 and is skipped with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "status", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    private val listOfGetPostProductDataAdapter: JsonAdapter<List<GetPostProductData>> = moshi.adapter<List<GetPostProductData>>(Types.newParameterizedType(List::class.java, GetPostProductData::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): GetPostProductResponse {
        var message: String? = null
        var status: Int? = null
        var data: List<GetPostProductData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                // A repeated key replaces the earlier value, so only the last "data" array in the
                // object is kept.
                2 -> data = listOfGetPostProductDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order. If several are absent, the exception names
        // "message" first, then "status", then "data".
        return GetPostProductResponse(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetPostProductResponse)"

    /**
     * Every field is always written. An empty data list appears as an empty JSON array rather than
     * being omitted.
     */
    override fun toJson(writer: JsonWriter, value_: GetPostProductResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("data")
        listOfGetPostProductDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
