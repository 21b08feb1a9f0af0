/*
 * fromJson gathers data, message and status in any order and skips unknown keys; toJson writes
 * them back in that same order. All three are required. A JSON null raises unexpectedNull at once,
 * and an absent key raises missingProperty when the object ends.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** The Moshi adapter @JsonClass asks for: the placed order's answer, {"data", "message", "status"}. */
class OrderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val orderDataAdapter: JsonAdapter<OrderData> = moshi.adapter(OrderData::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * status is read as a JSON number into Int, so a value such as "status": "ok" fails here instead
   * of being kept as text.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  override fun toString(): String = "GeneratedJsonAdapter(OrderResponse)"

  override fun fromJson(reader: JsonReader): OrderResponse {
    var data: OrderData? = null
    var message: String? = null
    var status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = orderDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty checks run in argument order, so when several keys are absent the error
    // names data first.
    return OrderResponse(
        data = data ?: throw Util.missingProperty("data", "data", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The nested order data is written by the OrderData adapter that Moshi supplies.
    orderDataAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
