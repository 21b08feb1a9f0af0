/*
 * Reads and writes the sign-up request JSON. fromJson matches each key against the options table,
 * reads every value through the one String adapter, and records in a bit mask whether pic_privacy
 * arrived. With pic_privacy present it calls the normal constructor. Otherwise it goes through
 * Kotlin's synthetic defaults constructor, looked up once and cached, so the class's default fills
 * that field. toJson writes all five keys in a fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RequestSignUp. JSON null for any field throws, and a missing field
 * other than pic_privacy throws too.
 */
class RequestSignUpJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestSignUp>() {
  /**
   * Each name's index here is the case number in fromJson's when, so reordering this list changes
   * which field a key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "mobile", "profile_pic",
      "country_code", "pic_privacy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Volatile so a constructor cached by one thread is seen by others; two racing threads at worst
   * look up the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<RequestSignUp>? = null

  override fun fromJson(reader: JsonReader): RequestSignUp {
    var name: String? = null
    var mobile: String? = null
    var profilePic: String? = null
    var countryCode: String? = null
    var picPrivacy: String? = null
    // All bits start set, meaning every defaultable parameter still needs its default; bit 4
    // (0x10) stands for pic_privacy.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          mobile = stringAdapter.fromJson(reader)
          if (mobile == null) {
            throw Util.unexpectedNull("mobile", "mobile", reader)
          }
        }
        2 -> {
          profilePic = stringAdapter.fromJson(reader)
          if (profilePic == null) {
            throw Util.unexpectedNull("profile_pic", "profile_pic", reader)
          }
        }
        3 -> {
          countryCode = stringAdapter.fromJson(reader)
          if (countryCode == null) {
            throw Util.unexpectedNull("country_code", "country_code", reader)
          }
        }
        4 -> {
          picPrivacy = stringAdapter.fromJson(reader)
          if (picPrivacy == null) {
            throw Util.unexpectedNull("pic_privacy", "pic_privacy", reader)
          } else {
            // Clearing bit 4 gives -1 and 0xffffffef = 0xffffffef, the value checked after the
            // loop.
            mask = mask and 0xffffffef.toInt()
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, nested values included, rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffef only when pic_privacy was read non-null, so the cast below always
    // holds.
    if (mask == 0xffffffef.toInt()) {
      return RequestSignUp(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        profile_pic = profilePic ?: throw Util.missingProperty("profile_pic", "profile_pic", reader),
        country_code = countryCode ?: throw Util.missingProperty("country_code", "country_code", reader),
        pic_privacy = picPrivacy as String
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<RequestSignUp> =
          this.constructorRef ?:
          RequestSignUp::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Here picPrivacy is null and bit 4 of mask is set, so the constructor uses its default for
      // that slot; the final null fills the marker parameter.
      return localConstructor.newInstance(
      name ?: throw Util.missingProperty("name", "name", reader),
      mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
      profilePic ?: throw Util.missingProperty("profile_pic", "profile_pic", reader),
      countryCode ?: throw Util.missingProperty("country_code", "country_code", reader),
      picPrivacy,
      mask,
      null)
    }
  }

  override fun toJson(writer: JsonWriter, valueParam: RequestSignUp?) {
    if (valueParam == null) {
      // A null value is rejected outright; callers needing null must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, valueParam.name)
    writer.name("mobile")
    stringAdapter.toJson(writer, valueParam.mobile)
    writer.name("profile_pic")
    stringAdapter.toJson(writer, valueParam.profile_pic)
    writer.name("country_code")
    stringAdapter.toJson(writer, valueParam.country_code)
    writer.name("pic_privacy")
    stringAdapter.toJson(writer, valueParam.pic_privacy)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RequestSignUp").append(')') }
}
