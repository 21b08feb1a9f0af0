/*
 * Reads and writes Request as a JSON object with "channelList", "id", "start_index" and "count"
 * keys, using Moshi adapters for List<String>, String and Int. id, start_index and count have
 * defaults, so fromJson clears one mask bit for each of them it reads. When all three arrive, it
 * calls the constructor directly. Otherwise it invokes a cached synthetic constructor that
 * substitutes defaults wherever a bit is still set, while channelList, which has no default, must
 * be present.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RequestJsonAdapter(moshi: Moshi) : JsonAdapter<Request>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channelList", "id", "start_index",
      "count")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "channelList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "count")

  /**
   * Lazily cached reflective constructor; every lookup yields the same constructor, so a race only
   * repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<Request>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Request)"

  override fun fromJson(reader: JsonReader): Request {
    var channelList: List<String>? = null
    var id: String? = null
    var start_index: String? = null
    // count is a primitive, so 0 only holds the place until a value is read; the mask, not this
    // value, decides whether the default applies.
    var count: Int = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          channelList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelList",
              "channelList", reader)
          }
        1 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          start_index = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start_index",
              "start_index", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared; for example, a payload with only
    // "channelList" and "id" leaves 0xfffffffd, so the reflective path runs and start_index and
    // count take their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Request(
        channelList = channelList ?: throw Util.missingProperty("channelList", "channelList",
            reader),
        id = id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        start_index = start_index ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
        count = count
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Request> = this.constructorRef ?: Request::class.java.getDeclaredConstructor(List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then come the mask and a null marker; a
      // null id or start_index is ignored when its bit is set.
      return localConstructor.newInstance(
          channelList ?: throw Util.missingProperty("channelList", "channelList", reader),
          id,
          start_index,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Request?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including ones that hold defaults, in the same order as options.
    writer.beginObject()
    writer.name("channelList")
    listOfStringAdapter.toJson(writer, value_.channelList)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("start_index")
    stringAdapter.toJson(writer, value_.start_index)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
