/*
 * Maps RequestUserid to and from a one-field JSON object whose userId must be present and
 * non-null; other keys are skipped on read.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestUseridJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestUserid>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): RequestUserid {
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is userId, the only name in options; -1 covers any other key.
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing userId throws here, after the whole object has been consumed.
    return RequestUserid(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  /**
   * Always emits exactly one key; passing null throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, valueParam: RequestUserid?) {
    if (valueParam == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, valueParam.userId)
    writer.endObject()
  }

  /**
   * The 44 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RequestUserid").append(')') }
}
