/*
 * Converts ServiceData to and from a JSON object whose only known key is serviceId. fromJson
 * ignores any other keys. It throws if serviceId is missing or null. toJson writes just that one
 * key.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceData>() {

    /**
     * With only one name listed, selectName returns 0 for serviceId and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "serviceId")

    override fun fromJson(reader: JsonReader): ServiceData {
        reader.beginObject()

        // The value stays null until the key is read, so its absence can be detected after the
        // loop.
        var serviceId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> serviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serviceId", "serviceId", reader)

                -1 -> {
                    // Both the name and its value must be skipped to keep the reader in step for
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the object has no serviceId, for example {}, this throws instead of building an
        // object.
        return ServiceData(
            serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceData?) {
        // A null value is rejected. Use nullSafe() where nulls must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("serviceId")
        stringAdapter.toJson(writer, value.serviceId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ServiceData)"
}
