/*
 * Reads and writes Value as a flat JSON object of five string fields, all through one Moshi String
 * adapter. fromJson fills five nullable locals as names arrive in any order and builds Value only
 * after the object closes, so presence is checked once, at the end. toJson writes the same five
 * names in a fixed order.
 */
package com.syrano.data.model.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Value>() {
  /**
   * The position of each name here is the number selectName returns, so the when branches 0 to 4
   * must follow this order; a name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "mobile", "countryCode", "profilePic")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Value {
    var id: String? = null
    var name: String? = null
    var mobile: String? = null
    var countryCode: String? = null
    var profilePic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a field fails at once with unexpectedNull; if a name repeats,
        // the later value replaces the earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile",
            reader)
        3 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "countryCode",
            reader)
        4 -> profilePic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profilePic", "profilePic",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so the first absent field fails with missingProperty:
    // {"id":"7","name":"A","x":1} skips x and then fails on mobile.
    return Value(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        profilePic = profilePic ?: throw Util.missingProperty("profilePic", "profilePic", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: Value?) {
    // Null is refused here rather than written as JSON null; a nullSafe() wrapper deals with null
    // before this is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("profilePic")
    stringAdapter.toJson(writer, value_.profilePic)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Value)"
}
