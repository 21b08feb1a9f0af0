/*
 * Reads and writes a Bookmark as a JSON object with "id" and "queue_id" keys through Moshi's
 * streaming reader and writer. fromJson clears one bit per key it reads. If both keys were present
 * it calls the two-argument constructor. Otherwise it looks up the defaults constructor by
 * reflection, caches it and passes it the bit mask so that missing properties take their declared
 * defaults. toJson always writes both keys in this fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<Bookmark>() {
    /**
     * selectName returns 0 for "id", 1 for "queue_id" and -1 for any other key, so this order must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "queue_id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "queue_id")
    @Volatile
    private var constructorRef: Constructor<Bookmark>? = null


    override fun fromJson(reader: JsonReader): Bookmark {
        reader.beginObject()
        // Each property read clears its bit; any bit left set makes the constructor use that default
        var mask0 = -1
        // The 0 placeholder is passed only on the reflective path while bit 0 is still set, so the
        // constructor ignores it and applies the default.
        var id: Int? = 0
        var queue_id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    // Clears bit 0, turning -1 into 0xfffffffe; a duplicate "id" key overwrites
                    // the value and leaves the mask unchanged.
                    mask0 = mask0 and (0xfffffffe.toLong().toInt())
                }
                1 -> {
                    queue_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "queue_id",
                        "queue_id",
                        reader
                    )
                    mask0 = mask0 and (0xfffffffd.toLong().toInt())

                }

            }
        }
        reader.endObject()

        // With both keys read, -1 with bits 0 and 1 cleared is 0xfffffffc and the direct
        // constructor is used; with only "id" read, the mask stays 0xfffffffd, so queue_id gets
        // its default.
        return if (mask0 == 0xfffffffc.toLong().toInt()) {
            Bookmark(
                id!!,
                queue_id as String,
            )
        } else {
            // The parameter list (int, String, int mask, marker) must match the defaults
            // constructor Kotlin emits for Bookmark.
            val localConstructor: Constructor<Bookmark> =
                this.constructorRef ?: Bookmark::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults; null fills
            // the marker parameter.
            localConstructor.newInstance(
                id,
                queue_id,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here, so nullable values must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Bookmark?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("queue_id")
        stringAdapter.toJson(writer, value_.queue_id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Bookmark)"
}
