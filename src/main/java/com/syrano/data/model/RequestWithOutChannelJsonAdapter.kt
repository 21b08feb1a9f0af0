/*
 * Converts RequestWithOutChannel to and from JSON with keys id, start_index and count. All three
 * properties have defaults, so fromJson clears one mask0 bit per key it reads. If all three were
 * present it calls the normal constructor; otherwise a reflectively found defaults constructor,
 * cached in constructorRef, fills the absent ones. toJson always writes all three keys.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestWithOutChannelJsonAdapter(moshi: Moshi) : JsonAdapter<RequestWithOutChannel>() {

    /**
     * Positions 0 to 2 here are both the fromJson branch numbers and the mask0 bit numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "start_index",
        "count")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    /**
     * Cached after the first lookup; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RequestWithOutChannel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RequestWithOutChannel)"

    override fun fromJson(reader: JsonReader): RequestWithOutChannel {
        var id: String? = null
        var start_index: String? = null
        // Starts at 0 rather than null because count is a primitive; if the key is absent this
        // value is passed but unused, as bit 2 stays set.
        var count: Int = 0
        // Cleared bits mark defaulted properties that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    start_index = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start_index",
                            "start_index", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, so all keys were present. Example:
        // JSON with only id and count leaves 0xfffffffa, bit 1 still set, so start_index takes its
        // default in the else branch.
        if (mask0 == 0xfffffff8.toInt()) {
            return RequestWithOutChannel(
                    id = id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    start_index = start_index ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    count = count
            )
        } else {
            // Takes the three properties, the mask and a marker; a null id or start_index is
            // replaced by its default where its bit is set.
            val localConstructor: Constructor<RequestWithOutChannel> = constructorRef ?: RequestWithOutChannel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(id, start_index, count, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestWithOutChannel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("start_index")
        stringAdapter.toJson(writer, value_.start_index)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
