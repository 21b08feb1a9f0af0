/*
 * Converts RequestCheckPhoneNumber to and from a JSON object with number and countryId string
 * keys. fromJson reads the keys in any order, ignores unknown ones, and requires both values
 * before constructing. toJson writes them in a fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestCheckPhoneNumberJsonAdapter(moshi: Moshi) : JsonAdapter<RequestCheckPhoneNumber>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number", "countryId")

    /**
     * This single String adapter reads and writes both number and countryId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    override fun fromJson(reader: JsonReader): RequestCheckPhoneNumber {
        var number: String? = null
        var countryId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and their name and value are skipped; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                1 -> countryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryId", "countryId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key fails here with missingProperty, and a JSON null fails earlier with
        // unexpectedNull, so the built object never holds a null.
        return RequestCheckPhoneNumber(
            number = number ?: throw Util.missingProperty("number", "number", reader),
            countryId = countryId ?: throw Util.missingProperty("countryId", "countryId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestCheckPhoneNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("countryId")
        stringAdapter.toJson(writer, value_.countryId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestCheckPhoneNumber)"
}
