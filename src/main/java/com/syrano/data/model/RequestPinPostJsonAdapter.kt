/*
 * Reads and writes RequestPinPost's single userId key with Moshi. fromJson skips unknown keys and
 * rejects a JSON null. When userId is present it calls the constructor directly. Otherwise it uses
 * Kotlin's default-argument constructor, cached in constructorRef, so the class's default id
 * applies. toJson always writes userId.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestPinPostJsonAdapter(moshi: Moshi) : JsonAdapter<RequestPinPost>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    @Volatile private var constructorRef: Constructor<RequestPinPost>? = null

    override fun fromJson(reader: JsonReader): RequestPinPost {
        var userId: String? = null
        reader.beginObject()
        // Bit 0 tracks userId: it is cleared once userId is read, so -1 after the loop means the
        // key was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"userId":"x"} leaves mask0 at 0xfffffffe and builds RequestPinPost("x"); {}
        // keeps -1 and takes the reflective branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return RequestPinPost(userId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"))
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RequestPinPost> =
                    this.constructorRef ?:
            RequestPinPost::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Mask -1 tells the constructor to use the default for userId and ignore the null
            // passed in its place; the final null fills the marker parameter.
            return localConstructor.newInstance(userId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestPinPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "RequestPinPost" + ")"
}
