/*
 * Converts ResponseValidateCoupon to and from JSON with Moshi. It reads status through a primitive
 * int adapter, message through a String adapter and data through a List<Coupon> adapter. fromJson
 * fills nullable locals while scanning the object and builds the result only after endObject, so
 * each of the three keys must appear with a non-null value. toJson writes status, message and data
 * in that order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ResponseValidateCouponJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseValidateCoupon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "data")

  /**
   * The primitive int type is requested so that this adapter yields Int values. fromJson still
   * keeps status in an Int? local so that a missing key can be detected.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val listOfCouponAdapter: JsonAdapter<List<Coupon>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Coupon::class.java), emptySet(), "data")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ResponseValidateCoupon {
    var status: Int? = null
    var message: String? = null
    var data_: List<Coupon>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null status fails here, whereas a missing status key is only caught when the
        // result is built.
        0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> data_ = listOfCouponAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":1,"message":"ok","data":[]} passes every check and gives status 1
    // with an empty coupon list.
    return ResponseValidateCoupon(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ResponseValidateCoupon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    listOfCouponAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResponseValidateCoupon").append(')') }
}
