/*
 * Turns a JSON object into an Attachments and back, using the keys link, name, size, type and
 * thumbnail. fromJson records in a bit mask whether thumbnail was seen. When thumbnail is present,
 * the plain constructor is called. When it is absent, a constructor found by reflection and cached
 * in constructorRef lets Kotlin apply the empty-string default. toJson writes all five keys.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes Attachments by JSON key. thumbnail may be absent and then takes its default.
 */
class AttachmentsJsonAdapter(moshi: Moshi) : JsonAdapter<Attachments>() {
    /**
     * selectName returns a key's index here, 0 to 4, which matches the when branches in fromJson,
     * or -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("link", "name", "size", "type", "thumbnail")

    /**
     * One String adapter serves all four string fields, and the Long adapter below serves size.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "size")

    /**
     * Looked up on the first fromJson that lacks thumbnail and reused after that; two threads may
     * both look it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<Attachments>? = null

    override fun fromJson(reader: JsonReader): Attachments {
        var link: String? = null
        var name: String? = null
        var size: Long? = null
        var type: String? = null
        var thumbnail: String? = null
        // Each set bit of mask0 means that parameter takes its default; -1 marks all of them, and
        // only thumbnail, parameter index 4, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> {
                    thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                    // Clearing bit 4 (value 16) turns -1 into -17, which tells the constructor
                    // that thumbnail was supplied.
                    mask0 = mask0 and -17
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 is -17 only after thumbnail was read, and a JSON null for it would already have
        // thrown, so thumbnail is non-null for the cast.
        if (mask0 == -17) {
            return Attachments(
                link = link ?: throw Util.missingProperty("link", "link", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                thumbnail = thumbnail as String
            )
        }
        // thumbnail was absent: the synthetic constructor fills it in from the mask.
        val localConstructor = constructorRef ?: Attachments::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null is the constructor marker; thumbnail is null here, but bit 4 of mask0
        // is set, so the default is used instead.
        return localConstructor.newInstance(
            link ?: throw Util.missingProperty("link", "link", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            size ?: throw Util.missingProperty("size", "size", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            thumbnail,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Attachments?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link"); stringAdapter.toJson(writer, value.link)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("size"); longAdapter.toJson(writer, value.size)
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("thumbnail"); stringAdapter.toJson(writer, value.thumbnail)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Attachments)"
}
