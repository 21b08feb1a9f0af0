/*
 * Maps JSON objects to ResponseSettings and back with Moshi, sharing one String adapter between
 * status and message and using a List<UserSettings> adapter for data. fromJson stores each
 * recognised field in a nullable local and skips unrecognised names. After endObject it requires
 * all three fields, raising a missing-property error for the first absent one in the order status,
 * message, data. toJson writes the same three names in that order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ResponseSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseSettings>() {
  /**
   * Status comes first in this list, so index 0 is status, 1 is message and 2 is data, matching
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val listOfUserSettingsAdapter: JsonAdapter<List<UserSettings>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserSettings::class.java), emptySet(),
      "data")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ResponseSettings {
    var status: String? = null
    var message: String? = null
    var data: List<UserSettings>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // An explicit "data": null fails here immediately, while an empty array [] is accepted and
        // yields an empty list.
        2 -> data = listOfUserSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":"1","message":"ok"} is read to the end of the object and then throws
    // here because data is missing.
    return ResponseSettings(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ResponseSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    listOfUserSettingsAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ResponseSettings").append(')') }
}
