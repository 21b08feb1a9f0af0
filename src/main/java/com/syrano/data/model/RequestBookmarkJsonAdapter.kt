/*
 * Converts RequestBookmark to and from a JSON object with userId and bookmarkList keys. fromJson
 * reads the keys in any order and skips unknown ones. It tracks in a bit mask whether userId
 * appeared. If userId appeared, fromJson calls the constructor directly. If not, it passes the
 * mask to the default-arguments constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes both fields in a fixed order and rejects a null value.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestBookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<RequestBookmark>() {

    /**
     * selectName returns the index of a matching key, 0 for userId and 1 for bookmarkList, or -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "bookmarkList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "bookmarkList")

    @Volatile
    private var constructorRef: Constructor<RequestBookmark>? = null

    override fun fromJson(reader: JsonReader): RequestBookmark {
        var userId: String? = null
        var bookmarkList: List<String>? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    // Bit 0 belongs to userId and is cleared only after a non-null value is read,
                    // so the later cast of userId to String holds.
                    mask = mask and 0xfffffffe.toInt()
                }
                // bookmarkList is required and takes no mask bit: an explicit JSON null fails
                // here, and an absent key fails after the loop.
                1 -> bookmarkList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmarkList", "bookmarkList", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"userId":"u","bookmarkList":[]} leaves mask at 0xfffffffe and takes this
        // direct path, while {"bookmarkList":["a"]} leaves mask at -1 and falls through.
        if (mask == 0xfffffffe.toInt()) {
            return RequestBookmark(
                userId = userId as String,
                bookmarkList = bookmarkList ?: throw Util.missingProperty("bookmarkList", "bookmarkList", reader)
            )
        }
        // Absent defaults are filled in by the synthetic default-arguments constructor
        val localConstructor: Constructor<RequestBookmark> = this.constructorRef
            ?: RequestBookmark::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The Int argument is the mask; its set bit 0 tells the constructor to use the default
        // instead of the null userId, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            userId,
            bookmarkList ?: throw Util.missingProperty("bookmarkList", "bookmarkList", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestBookmark?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same names that fromJson matches, so output read back yields
        // an equal object.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("bookmarkList")
        listOfStringAdapter.toJson(writer, value_.bookmarkList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestBookmark)"
}
