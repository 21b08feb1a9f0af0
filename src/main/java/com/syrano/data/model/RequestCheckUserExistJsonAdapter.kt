/*
 * Converts in both directions between RequestCheckUserExist and a JSON object with "mobile" and
 * "country_code" string keys, using one shared String adapter from Moshi. fromJson streams through
 * the object and stores each key's value in a local. It builds the result only after endObject,
 * and toJson writes both keys in a fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestCheckUserExistJsonAdapter(moshi: Moshi) : JsonAdapter<RequestCheckUserExist>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mobile", "country_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "mobile")

  override fun toString(): String = "GeneratedJsonAdapter(RequestCheckUserExist)"

  override fun fromJson(reader: JsonReader): RequestCheckUserExist {
    var mobile: String? = null
    var country_code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key, and a key that
      // appears twice simply overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile",
            reader)
        1 -> country_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country_code",
            "country_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required: a key that is absent fails here through missingProperty, while an
    // explicit JSON null has already failed during the read through unexpectedNull.
    return RequestCheckUserExist(
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        country_code = country_code ?: throw Util.missingProperty("country_code", "country_code",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestCheckUserExist?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.country_code)
    writer.endObject()
  }
}
