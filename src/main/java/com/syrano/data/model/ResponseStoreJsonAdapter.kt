/*
 * Converts ResponseStore to and from a JSON object with message, data and status, where data is an
 * array of Store. Unlike the adapters for ResponseData or ResponseGetUser, this one requires all
 * three keys and allows none of them to be null. A response without its list therefore fails to
 * decode instead of producing an empty or null list.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ResponseStoreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseStore>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "data", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * Each element is decoded with the adapter Moshi resolves for Store.
   */
  private val listOfStoreAdapter: JsonAdapter<List<Store>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Store::class.java), emptySet(),
      "data")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ResponseStore {
    var message: String? = null
    var data_: List<Store>? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // A JSON null for data throws here; an empty array is accepted and gives an empty list.
        1 -> data_ = listOfStoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"message":"m","status":"s"} throws missingProperty for data, since there is no
    // default to fall back on.
    return ResponseStore(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ResponseStore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    listOfStoreAdapter.toJson(writer, value_.data)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * 34 is only the builder's starting capacity; the builder grows to fit the full text.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ResponseStore").append(')') }
}
