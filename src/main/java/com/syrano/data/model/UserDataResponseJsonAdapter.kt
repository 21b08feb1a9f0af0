/*
 * Converts UserDataResponse to and from a JSON object with an int isExclusive and a string name,
 * both required. Moshi uses it for each element when it decodes lists of UserDataResponse, such as
 * the data array of ResponseGetUser.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class UserDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDataResponse>() {
  /**
   * Index 0 is isExclusive and 1 is name, matching the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isExclusive", "name")

  /**
   * Int::class.java is the primitive int class, so this adapter reads with nextInt and itself
   * reports a JSON null or a value that is not a whole number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "isExclusive")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): UserDataResponse {
    var isExclusive: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isExclusive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExclusive", "isExclusive",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject, isExclusive first, so an empty object {} reports
    // isExclusive as missing.
    return UserDataResponse(
        isExclusive = isExclusive ?: throw Util.missingProperty("isExclusive", "isExclusive", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: UserDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isExclusive")
    // isExclusive is written as a bare JSON number.
    intAdapter.toJson(writer, value_.isExclusive)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserDataResponse)"
}
