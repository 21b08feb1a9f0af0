/*
 * Reads and writes RequestSetUser as a JSON object of five strings through Moshi. fromJson gathers
 * the values into nullable locals, matched by their index in options, and skips names it does not
 * know. It builds the object only after endObject, and throws if any key was missing or null.
 * toJson writes the five fields in a fixed order with the shared String adapter.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for [RequestSetUser].
 */
public class RequestSetUserJsonAdapter(moshi: Moshi) : JsonAdapter<RequestSetUser>() {
  /**
   * The index order here drives the when in fromJson: userId is 0 and profilePic is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "appUserId", "name",
      "mobile", "profilePic")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  override fun fromJson(reader: JsonReader): RequestSetUser {
    var userId: String? = null
    var appUserId: String? = null
    var name: String? = null
    var mobile: String? = null
    var profilePic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
        1 -> appUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUserId", "appUserId", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile", reader)
        // When a key repeats, the last value wins, and a JSON null for any field throws instead of
        // being stored.
        4 -> profilePic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profilePic", "profilePic", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only here, once the object has been read; for example, input with
    // four of the five keys fails on the absent one.
    return RequestSetUser(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        appUserId = appUserId ?: throw Util.missingProperty("appUserId", "appUserId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        profilePic = profilePic ?: throw Util.missingProperty("profilePic", "profilePic", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestSetUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, whatever order they were read in.
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("appUserId")
    stringAdapter.toJson(writer, value_.appUserId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("profilePic")
    stringAdapter.toJson(writer, value_.profilePic)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RequestSetUser)"
}
