/*
 * Converts QChannels to and from JSON, using a bit mask that records whether isEnabled was read.
 * When it was read, the primary constructor builds the channel. Otherwise the Kotlin
 * default-argument constructor, found by reflection and cached, lets isEnabled take its declared
 * default. The four string keys are checked on both paths.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * isEnabled may be absent and then takes its default; the other keys are required.
 */
class QChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<QChannels>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("_id", "name", "description", "createdDate", "isEnabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isEnabled")

    /**
     * Filled on the first object without isEnabled and reused after that; Volatile lets other
     * threads see it once it is set.
     */
    @Volatile
    private var constructorRef: Constructor<QChannels>? = null

    override fun fromJson(reader: JsonReader): QChannels {
        var _id: String? = null
        var name: String? = null
        var description: String? = null
        var createdDate: String? = null
        // Starts as false, not null, because the reflective constructor takes a primitive boolean
        // and would reject null. On the default path this value is ignored anyway.
        var isEnabled: Boolean? = false
        // All bits set marks every parameter to take its default until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> createdDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdDate", "createdDate", reader)
                4 -> {
                    isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled", "isEnabled", reader)
                    // isEnabled is the fifth parameter, so its bit is bit 4 with value 16; -1 and
                    // -17 clears it, giving -17.
                    mask0 = mask0 and -17
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -17 means isEnabled was read, so no default is needed. The cast holds because a null
        // here would already have thrown.
        if (mask0 == -17) {
            return QChannels(
                _id = _id ?: throw Util.missingProperty("_id", "_id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                createdDate = createdDate ?: throw Util.missingProperty("createdDate", "createdDate", reader),
                isEnabled = isEnabled as Boolean
            )
        }
        // The synthetic constructor takes the five fields, then the mask as an int, then the
        // marker type.
        val localConstructor = constructorRef ?: QChannels::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // mask0 is still -1 here, so bit 4 makes the constructor use the default false for
        // isEnabled. The four required strings are still checked first.
        return localConstructor.newInstance(
            _id ?: throw Util.missingProperty("_id", "_id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            createdDate ?: throw Util.missingProperty("createdDate", "createdDate", reader),
            isEnabled,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: QChannels?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id"); stringAdapter.toJson(writer, value._id)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("createdDate"); stringAdapter.toJson(writer, value.createdDate)
        writer.name("isEnabled"); booleanAdapter.toJson(writer, value.isEnabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QChannels)"
}
