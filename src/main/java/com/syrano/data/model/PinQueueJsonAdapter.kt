/*
 * Converts a PinQueue to and from a JSON object with 18 fixed keys, using nested adapters taken
 * once from the given Moshi instance. fromJson reads the keys in any order into local variables
 * and records in mask0 which of them appeared. When all 18 appeared, it calls the PinQueue
 * constructor directly. Otherwise it calls the constructor that takes the mask plus a marker
 * argument, so that PinQueue's own defaults fill the absent properties; that constructor is found
 * by reflection and cached in constructorRef. toJson writes every property back under the same
 * keys.
 */
package com.syrano.data.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinQueueJsonAdapter(moshi: Moshi) : JsonAdapter<PinQueue>() {
  /**
   * The position of each name here is the index selectName returns and the branch taken below, and
   * index i is also bit i of mask0. Adding or reordering a name means shifting all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "userId", "post_desc",
      "post_image", "post_loc", "bg_colour", "attachments", "post_time", "fd_time", "privacy",
      "privacyId", "last_updated", "showPreview", "createdDate", "channelList", "tags",
      "updated_time", "bookmarked")

  /**
   * One String adapter serves every String property. The name argument only labels the lookup and
   * does not choose which JSON key is read.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "_id")

  private val listOfAttachmentsAdapter: JsonAdapter<List<Attachments>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Attachments::class.java), emptySet(),
      "attachments")

  /**
   * This is built from the same List<String> type as listOfStringAdapter, and only the declared
   * nullability differs. That is what lets channelList keep a JSON null while tags rejects it.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "channelList")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "updated_time")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "bookmarked")

  @Volatile
  private var constructorRef: Constructor<PinQueue>? = null

  /**
   * A key present with a JSON null throws, except for channelList. A key that is absent leaves its
   * bit of mask0 set, so PinQueue's default is used for that property.
   */
  override fun fromJson(reader: JsonReader): PinQueue {
    var _id: String? = null
    var userId: String? = null
    var post_desc: String? = null
    var post_image: String? = null
    var post_loc: String? = null
    var bg_colour: String? = null
    var attachments: List<Attachments>? = null
    var post_time: String? = null
    var fd_time: String? = null
    var privacy: String? = null
    var privacyId: String? = null
    var last_updated: String? = null
    var showPreview: String? = null
    var createdDate: String? = null
    var channelList: List<String>? = null
    var tags: List<String>? = null
    // These are placeholders only. While the property's mask bit stays set, the constructor
    // ignores the passed value and uses the default instead.
    var updated_time: Long = 0L
    var bookmarked: Boolean = false
    // Each bit cleared in mask0 marks a parameter that was read from the JSON.
    var mask0 = -1
    // mask0 starts at -1 with all 32 bits set, and property i clears bit i. For example, if only
    // bookmarked (bit 17) is missing, mask0 ends as 0xfffe0000 instead of 0xfffc0000.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value and clears the same bit again.
          _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          post_desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_desc",
              "post_desc", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          post_image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_image",
              "post_image", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          post_loc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_loc",
              "post_loc", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          bg_colour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bg_colour",
              "bg_colour", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          attachments = listOfAttachmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments",
              "attachments", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          post_time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_time",
              "post_time", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          fd_time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fd_time", "fd_time",
              reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          privacy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacy", "privacy",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          privacyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyId",
              "privacyId", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          last_updated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_updated",
              "last_updated", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          showPreview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPreview",
              "showPreview", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          createdDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdDate",
              "createdDate", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // There is no null check here, and an explicit null still clears bit 14. So a JSON null
          // for channelList is passed on as null rather than replaced by the default.
          channelList = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          updated_time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated_time",
              "updated_time", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          bookmarked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmarked",
              "bookmarked", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested array or object, so the
          // reader lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffc0000 has bits 0 to 17 cleared and bits 18 to 31 set, which is the state after all 18
    // properties were read. The casts below hold because each bit is cleared only after its
    // variable got a non-null value, channelList aside.
    if (mask0 == 0xfffc0000.toInt()) {
      // Every parameter was read, so the primary constructor can be called directly.
      return PinQueue(
          _id = _id as String,
          userId = userId as String,
          post_desc = post_desc as String,
          post_image = post_image as String,
          post_loc = post_loc as String,
          bg_colour = bg_colour as String,
          attachments = attachments as List<Attachments>,
          post_time = post_time as String,
          fd_time = fd_time as String,
          privacy = privacy as String,
          privacyId = privacyId as String,
          last_updated = last_updated as String,
          showPreview = showPreview as String,
          createdDate = createdDate as String,
          channelList = channelList,
          tags = tags as List<String>,
          updated_time = updated_time,
          bookmarked = bookmarked
      )
    }
    // Some parameters are missing: the synthetic defaults constructor fills them from the mask.
    val localConstructor: Constructor<PinQueue> = this.constructorRef
        ?: PinQueue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, List::class.java, Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments follow the parameter order given to getDeclaredConstructor. mask0 marks which
    // of them to replace with defaults, and the final null fills the DefaultConstructorMarker
    // slot.
    return localConstructor.newInstance(
        _id,
        userId,
        post_desc,
        post_image,
        post_loc,
        bg_colour,
        attachments,
        post_time,
        fd_time,
        privacy,
        privacyId,
        last_updated,
        showPreview,
        createdDate,
        channelList,
        tags,
        updated_time,
        bookmarked,
        mask0,
        null
    )
  }

  /**
   * Writes all 18 properties under the same keys and in the same order as options, so JSON written
   * here can be read back without needing any defaults. A null channelList is handed to its
   * adapter as null rather than left out here.
   */
  override fun toJson(writer: JsonWriter, value_: PinQueue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_._id)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("post_desc")
    stringAdapter.toJson(writer, value_.post_desc)
    writer.name("post_image")
    stringAdapter.toJson(writer, value_.post_image)
    writer.name("post_loc")
    stringAdapter.toJson(writer, value_.post_loc)
    writer.name("bg_colour")
    stringAdapter.toJson(writer, value_.bg_colour)
    writer.name("attachments")
    listOfAttachmentsAdapter.toJson(writer, value_.attachments)
    writer.name("post_time")
    stringAdapter.toJson(writer, value_.post_time)
    writer.name("fd_time")
    stringAdapter.toJson(writer, value_.fd_time)
    writer.name("privacy")
    stringAdapter.toJson(writer, value_.privacy)
    writer.name("privacyId")
    stringAdapter.toJson(writer, value_.privacyId)
    writer.name("last_updated")
    stringAdapter.toJson(writer, value_.last_updated)
    writer.name("showPreview")
    stringAdapter.toJson(writer, value_.showPreview)
    writer.name("createdDate")
    stringAdapter.toJson(writer, value_.createdDate)
    writer.name("channelList")
    nullableListOfStringAdapter.toJson(writer, value_.channelList)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("updated_time")
    longAdapter.toJson(writer, value_.updated_time)
    writer.name("bookmarked")
    booleanAdapter.toJson(writer, value_.bookmarked)
    writer.endObject()
  }

  /**
   * The capacity argument is only a size hint; the resulting string is 30 characters long.
   */
  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("PinQueue").append(')') }
}
