/*
 * Reads and writes MobileValidate as a JSON object whose keys internationalFormat and
 * getRegionCode both hold strings. fromJson skips unknown keys and throws when either key is
 * absent or null; toJson writes both keys.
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
class MobileValidateJsonAdapter(moshi: Moshi) : JsonAdapter<MobileValidate>() {
    /**
     * Index 0 is internationalFormat and 1 is getRegionCode; selectName gives -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("internationalFormat", "getRegionCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "internationalFormat")

    override fun fromJson(reader: JsonReader): MobileValidate {
        var internationalFormat: String? = null
        var getRegionCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here with the field name and the reader path, rather than
                // leaving the field unset.
                0 -> internationalFormat = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("internationalFormat", "internationalFormat", reader)
                1 -> getRegionCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("getRegionCode", "getRegionCode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty throws; e.g.
        // {"internationalFormat":"x"} fails on getRegionCode.
        return MobileValidate(
            internationalFormat = internationalFormat
                ?: throw Util.missingProperty("internationalFormat", "internationalFormat", reader),
            getRegionCode = getRegionCode ?: throw Util.missingProperty("getRegionCode", "getRegionCode", reader)
        )
    }

    /**
     * A null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MobileValidate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internationalFormat"); stringAdapter.toJson(writer, value.internationalFormat)
        writer.name("getRegionCode"); stringAdapter.toJson(writer, value.getRegionCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobileValidate)"
}
