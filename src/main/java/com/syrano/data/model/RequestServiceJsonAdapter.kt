/*
 * Converts RequestService to and from a JSON object of six string fields using Moshi's streaming
 * reader and writer. fromJson stores each field in a nullable local while it walks the object, and
 * builds the data class only once the object closes, so the order of fields in the input does not
 * matter. toJson writes the six names in a fixed order. Both directions share one String adapter
 * taken from the Moshi instance when the adapter is built.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for [RequestService].
 */
public class RequestServiceJsonAdapter(moshi: Moshi) : JsonAdapter<RequestService>() {
  /**
   * selectName returns the position of the matched name in this list, so this order must match the
   * when branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "clientId", "name",
      "phoneNumber", "address", "details")

  /**
   * One String adapter is reused for every field, and fromJson rejects any null it returns.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): RequestService {
    var userId: String? = null
    var clientId: String? = null
    var name: String? = null
    var phoneNumber: String? = null
    var address: String? = null
    var details: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails at once, while a repeated key just
        // overwrites the earlier value.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
        1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "clientId", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
        4 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
        5 -> details = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped along with their whole value, so extra fields in the input do
          // not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the six keys was absent, missingProperty throws here, after the whole object has
    // been read.
    return RequestService(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
            reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("details")
    stringAdapter.toJson(writer, value_.details)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RequestService)"
}
