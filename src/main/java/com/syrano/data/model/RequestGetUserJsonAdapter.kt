/*
 * Reads and writes RequestGetUser as a JSON object with "userId" and "appUserId" keys. Because
 * userId has a default, fromJson records in a bit mask whether that key was read. It then either
 * calls the plain constructor or calls a cached reflective constructor, and the reflective one
 * substitutes the default for any parameter left unread.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RequestGetUserJsonAdapter(moshi: Moshi) : JsonAdapter<RequestGetUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "appUserId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  /**
   * Caches the synthetic defaults constructor after its first lookup; threads that race may each
   * look it up, and whichever one is stored serves.
   */
  @Volatile
  private var constructorRef: Constructor<RequestGetUser>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RequestGetUser)"

  override fun fromJson(reader: JsonReader): RequestGetUser {
    var userId: String? = null
    var appUserId: String? = null
    // A set bit 0 means userId takes its default; the mask starts with every bit set and is
    // cleared only after a non-null userId is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> appUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUserId",
            "appUserId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"appUserId":"a"} leaves mask0 at -1, so the else branch runs, and the constructor,
    // seeing bit 0 set, uses "" for userId instead of the null passed in.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RequestGetUser(
          userId = userId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          appUserId = appUserId ?: throw Util.missingProperty("appUserId", "appUserId", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RequestGetUser> = this.constructorRef ?:
          RequestGetUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
        this.constructorRef = it
      }
      // Only appUserId is checked here, since a null userId is replaced by its default; the
      // trailing null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          userId,
          appUserId ?: throw Util.missingProperty("appUserId", "appUserId", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RequestGetUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("appUserId")
    stringAdapter.toJson(writer, value_.appUserId)
    writer.endObject()
  }
}
