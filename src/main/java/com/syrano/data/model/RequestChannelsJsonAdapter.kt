/*
 * Converts RequestChannels to and from a JSON object with a single userId key. fromJson skips
 * unknown keys and records in bit 0 of a mask whether userId was read. If it was, the constructor
 * is called directly. If not, the reflective default-arguments constructor is used, so the class
 * default applies. That constructor is cached in constructorRef. toJson writes userId and rejects
 * a null value.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<RequestChannels>() {

    private val options: JsonReader.Options = JsonReader.Options.of("userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<RequestChannels>? = null

    override fun fromJson(reader: JsonReader): RequestChannels {
        var userId: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    // Cleared only after a non-null read, so the later cast of userId to String
                    // holds.
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"userId":"x"} gives mask 0xfffffffe and takes this path, while {} or
        // {"other":1} leaves mask at -1 and falls through.
        if (mask == 0xfffffffe.toInt()) {
            return RequestChannels(
                userId = userId as String
            )
        }
        // Absent defaults are filled in by the synthetic default-arguments constructor
        val localConstructor: Constructor<RequestChannels> = this.constructorRef
            ?: RequestChannels::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // With mask -1, bit 0 is set, so the constructor ignores the null userId and applies the
        // default; the final null fills the marker parameter.
        return localConstructor.newInstance(userId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: RequestChannels?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestChannels)"
}
