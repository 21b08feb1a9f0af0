/*
 * Converts between RequestMyOrderForUser and a JSON object whose "userId" and "clientId" strings
 * are both required. fromJson gathers each key into a local as it streams through the object, then
 * constructs the value after endObject. toJson writes the two keys in that same order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestMyOrderForUserJsonAdapter(moshi: Moshi) : JsonAdapter<RequestMyOrderForUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "clientId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  override fun toString(): String = "GeneratedJsonAdapter(RequestMyOrderForUser)"

  override fun fromJson(reader: JsonReader): RequestMyOrderForUser {
    var userId: String? = null
    var clientId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, name and value, and a key seen twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
            "clientId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here with missingProperty, while a JSON null has already failed during
    // the read with unexpectedNull.
    return RequestMyOrderForUser(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestMyOrderForUser?) {
    // A null value is rejected, so callers that need to write null wrap this adapter in
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.endObject()
  }
}
