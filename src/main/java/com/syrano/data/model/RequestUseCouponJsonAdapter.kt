/*
 * Reads and writes RequestUseCoupon as a JSON object with userId, appUserId and couponId, and one
 * String adapter handles all three. fromJson gathers the fields in any order and skips unknown
 * keys. It builds the object only after the closing brace, so every field must be present and
 * non-null.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestUseCouponJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestUseCoupon>() {
  /**
   * The positions here are the indexes 0 to 2 that the when in fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "appUserId",
      "couponId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): RequestUseCoupon {
    var userId: String? = null
    var appUserId: String? = null
    var couponId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null throws immediately, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
        }
        1 -> {
          appUserId = stringAdapter.fromJson(reader)
          if (appUserId == null) {
            throw Util.unexpectedNull("appUserId", "appUserId", reader)
          }
        }
        2 -> {
          couponId = stringAdapter.fromJson(reader)
          if (couponId == null) {
            throw Util.unexpectedNull("couponId", "couponId", reader)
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
    // An absent key is reported only here, naming the first missing field in constructor order.
    return RequestUseCoupon(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        appUserId = appUserId ?: throw Util.missingProperty("appUserId", "appUserId", reader),
        couponId = couponId ?: throw Util.missingProperty("couponId", "couponId", reader)
    )
  }

  /**
   * Writes all three keys in a fixed order; a null value throws rather than emitting JSON null.
   */
  override fun toJson(writer: JsonWriter, valueParam: RequestUseCoupon?) {
    if (valueParam == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, valueParam.userId)
    writer.name("appUserId")
    stringAdapter.toJson(writer, valueParam.appUserId)
    writer.name("couponId")
    stringAdapter.toJson(writer, valueParam.couponId)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RequestUseCoupon").append(')') }
}
