/*
 * Reads and writes UploadData through Moshi, keeping a key table plus Int and String delegate
 * adapters built once in the constructor. fromJson collects keys in any order, discards unknown
 * ones, and builds UploadData only after the object is closed. toJson emits code, then value.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Maps UploadData to an object with keys code and value. Both are required and non-null.
 */
class UploadDataJsonAdapter(moshi: Moshi) : JsonAdapter<UploadData>() {

    /**
     * A key's position here is the index selectName returns: "code" is 0 and "value" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "value")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UploadData)"
    }

    override fun fromJson(reader: JsonReader): UploadData? {
        reader.beginObject()
        var code: Int? = null
        var value: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // An unrecognized key has its name and value consumed so reading resumes at
                    // the next key.
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails immediately, before the rest of the object is
                    // read.
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        reader.endObject()

        // An absent key leaves its local null, and the throw happens here; if a key repeats, its
        // last value wins.
        return UploadData(
            code ?: throw Util.missingProperty("code", "code", reader),
            value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadData?) {
        // Null input throws NullPointerException; wrap the adapter with nullSafe() to write null.
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, nonNullValue.code)
        writer.name("value")
        stringAdapter.toJson(writer, nonNullValue.value)
        writer.endObject()
    }
}
