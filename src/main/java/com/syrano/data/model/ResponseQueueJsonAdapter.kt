/*
 * Reads and writes ResponseQueue through Moshi, using one String adapter for message and status
 * and a nullable QueueData adapter for data. fromJson gathers fields into locals while walking the
 * object and constructs the result after endObject. Message and status must therefore be present
 * and non-null, while data may be null or missing. toJson emits message, data and status in that
 * order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ResponseQueueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseQueue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "data", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableQueueDataAdapter: JsonAdapter<QueueData?> =
      moshi.adapter(QueueData::class.java, emptySet(), "data")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ResponseQueue {
    var message: String? = null
    var data: QueueData? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // Unlike the string fields, there is no null check here, so {"data":null} and an object
        // with no data key both give data = null in the result.
        1 -> data = nullableQueueDataAdapter.fromJson(reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseQueue(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ResponseQueue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    // A null data is passed to the nested adapter as it is, so that adapter's handling of null
    // decides what appears after the data name.
    nullableQueueDataAdapter.toJson(writer, value_.data)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ResponseQueue").append(')') }
}
