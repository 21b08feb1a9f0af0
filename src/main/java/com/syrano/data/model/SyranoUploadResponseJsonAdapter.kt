/*
 * Decodes and encodes SyranoUploadResponse as a JSON object holding message, data and status. The
 * strings are required and non-null. data is optional and is parsed by the UploadData adapter that
 * Moshi resolves, which itself requires code and value. Keys may arrive in any order, and
 * unrecognized keys are consumed and ignored.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SyranoUploadResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SyranoUploadResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "data", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * The nullable type lets a null from the UploadData adapter be kept, so an answer without data
   * still decodes.
   */
  private val nullableUploadDataAdapter: JsonAdapter<UploadData?> =
      moshi.adapter(UploadData::class.java, emptySet(), "data")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): SyranoUploadResponse {
    var message: String? = null
    var data: UploadData? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // If the nested object lacks code or value, the exception from the UploadData adapter
        // propagates from here and the whole response fails.
        1 -> data = nullableUploadDataAdapter.fromJson(reader)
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
    return SyranoUploadResponse(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SyranoUploadResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    // A null data entry appears in the output only when the writer serializes nulls.
    nullableUploadDataAdapter.toJson(writer, value_.data)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SyranoUploadResponse)"
}
