/*
 * Converts between JSON objects and ResponseProductCategory with the Moshi streaming API. It uses
 * one shared String adapter for the string fields and a List<ProductCategory> adapter for the data
 * array, both obtained from the same Moshi instance. fromJson collects each field into a local
 * nullable variable while scanning the object and builds the result only after the closing brace,
 * so all three keys are required and none may be JSON null. toJson writes the keys back in the
 * fixed order message, data, status.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ResponseProductCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseProductCategory>() {
  /**
   * The index order here drives the when branches in fromJson: message is 0, data is 1 and status
   * is 2. Reordering these names without reordering the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "data", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val listOfProductCategoryAdapter: JsonAdapter<List<ProductCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductCategory::class.java), emptySet(),
      "data")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ResponseProductCategory {
    var message: String? = null
    var data_: List<ProductCategory>? = null
    var status: String? = null
    reader.beginObject()
    // Keys may arrive in any order. A repeated key overwrites the earlier value, and an unknown
    // key selects -1 and is skipped, so {"message":"ok","extra":1,"data":[],"status":"200"} still
    // parses.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> data_ = listOfProductCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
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
    return ResponseProductCategory(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ResponseProductCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    listOfProductCategoryAdapter.toJson(writer, value_.data)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ResponseProductCategory").append(')') }
}
