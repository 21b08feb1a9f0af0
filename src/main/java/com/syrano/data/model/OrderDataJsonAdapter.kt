/*
 * Converts OrderData to and from a JSON object with Moshi. fromJson matches each name against a
 * fixed options table, keeps the string for orderId or token, and skips any other field. It builds
 * the object only after the whole JSON object is read. toJson writes both fields, orderId first.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderData>() {
  /**
   * Indices match the branches in fromJson: 0 is orderId, 1 is token, and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  override fun toString(): String = "GeneratedJsonAdapter(OrderData)"

  override fun fromJson(reader: JsonReader): OrderData {
    var orderId: String? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field fails at once, and a repeated name overwrites the earlier
        // value.
        0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
            "orderId", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent field fails here; for example, {"orderId":"a"} throws for token.
    return OrderData(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
