/*
 * Converts ResponseValidatePhone to and from a JSON object with the keys message, data and status.
 * fromJson reads each key into a nullable local and skips keys it does not know. It builds the
 * object only after the closing brace, so the keys may come in any order. toJson always writes the
 * three keys in the same fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseValidatePhoneJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseValidatePhone>() {

    /**
     * The order of these names sets the indexes that selectName returns: 0 is message, 1 is data,
     * 2 is status. If you reorder them, change the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "data",
        "status"
    )

    /**
     * Both message and status use this one String adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")
    private val mobileValidateAdapter: JsonAdapter<MobileValidate> =
        moshi.adapter(MobileValidate::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ResponseValidatePhone {
        reader.beginObject()

        // Each local starts as null, so after the loop a key that never appeared can be told apart
        // from one that did.
        var message: String? = null
        var data: MobileValidate? = null
        var status: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here rather than stored, because the property
                // cannot be null.
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)

                1 -> data = mobileValidateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)

                2 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields in
                    // the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any required key missing from the input throws here. For example,
        // {"message":"x","status":"y"} fails on data.
        return ResponseValidatePhone(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseValidatePhone?) {
        // A null value is refused. To write nulls, a caller must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        mobileValidateAdapter.toJson(writer, value.data)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ResponseValidatePhone)"
}
