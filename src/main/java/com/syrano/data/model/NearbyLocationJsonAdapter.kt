/*
 * Builds a NearbyLocation from a JSON object by collecting type and coordinates in any order, and
 * writes both back. Keys it does not recognise are dropped.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Both keys are required.
 */
class NearbyLocationJsonAdapter(moshi: Moshi) : JsonAdapter<NearbyLocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The element type is the boxed Double because a List type argument must be an object type.
     * Coordinates keep whatever count the JSON array has; [longitude, latitude] gives two.
     */
    private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "coordinates")

    override fun fromJson(reader: JsonReader): NearbyLocation {
        var type: String? = null
        var coordinates: List<Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // A repeated key overwrites the earlier value, so the last "coordinates" in the
                // object wins.
                1 -> coordinates = listOfDoubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                -1 -> {
                    // Both calls are needed. skipName drops the unknown key and skipValue drops
                    // its whole value, nested arrays included, which leaves the reader at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NearbyLocation(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NearbyLocation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("coordinates"); listOfDoubleAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NearbyLocation)"
}
