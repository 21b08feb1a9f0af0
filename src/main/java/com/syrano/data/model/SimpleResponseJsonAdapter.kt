/*
 * Reads and writes a SimpleResponse as a JSON object with message, status and userId. message and
 * status are required and non-null, while userId goes through a nullable adapter and has a
 * default. fromJson records in mask0 whether userId appeared. If it did, the constructor is called
 * directly; otherwise the cached defaults constructor is called by reflection so the default
 * applies, and toJson writes all three keys in order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "status", "userId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "status")

    /**
     * userId uses a separate nullable adapter so that a JSON null is accepted and kept instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "userId"
        )

    @Volatile
    private var constructorRef: Constructor<SimpleResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SimpleResponse)"
    }

    override fun fromJson(reader: JsonReader): SimpleResponse {
        reader.beginObject()
        var message: String? = null
        var status: Int? = null
        var userId: String? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull(
                            "message", "message",

                            reader
                        )
                    }
                }
                1 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status", "status",
                            reader
                        )
                    }
                }
                2 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    // -5 clears bit 2, the position of userId's parameter; this happens even when
                    // the value is a JSON null, so an explicit null gives a null userId, not the
                    // default.
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()

        // -5 means userId was present; when it was absent, mask0 stays -1 and the reflective
        // branch passes null with bit 2 set, so the constructor supplies the default empty string.
        return if (mask0 == -5) {
            // message and status have no default, so a missing one throws in either branch.
            if (message == null) throw Util.missingProperty(
                "message", "message",
                reader
            )
            if (status != null) SimpleResponse(
                message,
                status,
                userId
            ) else throw Util.missingProperty(
                "status", "status",
                reader
            )
        } else {
            val localConstructor = this.constructorRef ?: run {
                // The lookup matches the defaults constructor: the three parameters, then the int
                // mask, then the marker; the result is cached in constructorRef for later calls.
                val localConstructor = SimpleResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
                localConstructor
            }
            localConstructor.newInstance(
                message ?: throw Util.missingProperty(
                    "message", "message",
                    reader
                ),
                status ?: throw Util.missingProperty("status", "status", reader),
                userId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimpleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("userId")
        // A null userId is handed to the nullable adapter rather than being skipped here.
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
