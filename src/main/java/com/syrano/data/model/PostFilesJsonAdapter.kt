/*
 * Converts PostFiles to and from a JSON object with the keys file_name, file_size and file_path.
 * fromJson collects each key into a nullable local and skips unknown keys. It builds PostFiles
 * only when all three keys were found. toJson writes the three properties back in that same order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostFilesJsonAdapter(moshi: Moshi) : JsonAdapter<PostFiles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("file_name", "file_size",
      "file_path")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "file_name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "file_size")

  override fun fromJson(reader: JsonReader): PostFiles {
    var file_name: String? = null
    // This is boxed and nullable so that a missing key can be told apart from a read value of 0.
    var file_size: Long? = null
    var file_path: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> file_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_name",
            "file_name", reader)
        // An explicit JSON null throws at once, while a repeated key simply overwrites the earlier
        // value.
        1 -> file_size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_size",
            "file_size", reader)
        2 -> file_path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_path",
            "file_path", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen throws from Util.missingProperty, naming that property, instead of
    // building a partial object.
    return PostFiles(
        file_name = file_name ?: throw Util.missingProperty("file_name", "file_name", reader),
        file_size = file_size ?: throw Util.missingProperty("file_size", "file_size", reader),
        file_path = file_path ?: throw Util.missingProperty("file_path", "file_path", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostFiles?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file_name")
    stringAdapter.toJson(writer, value_.file_name)
    writer.name("file_size")
    longAdapter.toJson(writer, value_.file_size)
    writer.name("file_path")
    stringAdapter.toJson(writer, value_.file_path)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("PostFiles").append(')') }
}
