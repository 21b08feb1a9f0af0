/*
 * Reads and writes UserCheck as a JSON object with a required int code and an optional value
 * object. code must be present and non-null, while value is decoded by the adapter Moshi supplies
 * for Value and may be null or absent. ResponseCheckUser's adapter calls into this one for its
 * data key.
 */
package com.syrano.data.model.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class UserCheckJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserCheck>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "code")

  private val nullableValueAdapter: JsonAdapter<Value?> = moshi.adapter(Value::class.java, emptySet(),
      "value")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): UserCheck {
    var code: Int? = null
    var value: Value? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        // A missing or null value key leaves value null without raising an error.
        1 -> value = nullableValueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"code":2} decodes to code 2 with value null, while {"value":null} throws
    // missingProperty for code.
    return UserCheck(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        value = value
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: UserCheck?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("value")
    nullableValueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserCheck)"
}
