/*
 * Reads and writes Data as a JSON object with keys "code" and "value", delegating the integer to
 * Moshi's Int adapter and the nested value to its MeData adapter. fromJson accepts the keys in any
 * order, ignores others, and throws if either is null or absent. toJson emits code then value.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "value")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "code")
    /**
     * Looked up once here, so each fromJson and toJson call reuses the same MeData adapter.
     */
    private val meDataAdapter: JsonAdapter<MeData> = moshi.adapter(MeData::class.java, emptySet<Annotation>(), "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Data)"
    }

    override fun fromJson(reader: JsonReader): Data? {
        reader.beginObject()
        var code: Int? = null
        var value: MeData? = null

        while (reader.hasNext()) {
            // Index 0 maps to "code", 1 to "value", and -1 to any other key, which is skipped.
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
                    value = meDataAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Missing keys are reported only at this point, e.g. an object with just "code" throws for
        // "value".
        return Data(
            code ?: throw Util.missingProperty("code", "code", reader),
            value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, data: Data?) {
        // A null Data throws rather than producing JSON null.
        val nonNullData = data ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, nonNullData.code)
        writer.name("value")
        meDataAdapter.toJson(writer, nonNullData.value)
        writer.endObject()
    }
}
