/*
 * Converts Queue objects to and from JSON objects through Moshi, handing each field's value to one
 * of several type-specific adapters fetched once from the Moshi instance at construction. fromJson
 * matches each key to its index in the options table, stores the value in a local variable and
 * clears that index's bit in mask0, while unknown keys are skipped. If all nineteen keys were
 * read, it calls the Queue constructor directly; otherwise it reflectively calls a constructor
 * that also takes the mask, so Queue can supply defaults for absent fields. toJson writes all
 * nineteen fields in the same order as the options table.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QueueJsonAdapter(moshi: Moshi) : JsonAdapter<Queue>() {

    /**
     * Each name's position is the index selectName returns in fromJson, which picks both the when
     * branch and the mask bit to clear, so inserting or reordering names here shifts every branch
     * after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "userId",
        "post_desc", "post_image", "post_loc", "bg_colour", "attachments", "post_time",
        "fd_time", "privacy", "privacyId", "last_updated", "showPreview", "createdDate",
        "channelList", "tags", "updated_time", "bookmarked", "actionButton")

    /**
     * One adapter serves all thirteen String fields; the name passed is simply the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_id")

    private val listOfAttachmentsAdapter: JsonAdapter<List<Attachments>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Attachments::class.java),
        emptySet(), "attachments")

    /**
     * Same List<String> type as listOfStringAdapter; the two differ only in how fromJson treats a
     * null result, which channelList accepts and tags rejects.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "channelList")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tags")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "updated_time")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "bookmarked")

    /**
     * booleanAdapter is requested with Boolean::class.java, the primitive type in Kotlin, while
     * this one uses the boxed type so actionButton can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "actionButton")

    @Volatile
    private var constructorRef: Constructor<Queue>? = null

    /**
     * Reads one JSON object in a single pass: key order in the input does not matter, and a
     * repeated key overwrites the earlier value while its mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): Queue {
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
        // Primitive fields need placeholder values; when their key is absent the mask bit stays
        // set and Queue's own default replaces the placeholder.
        var updated_time: Long = 0L
        var bookmarked: Boolean = false
        var actionButton: Boolean? = null

        // Starts with every bit set; branch n clears bit n by anding with the complement of 1 shl
        // n, e.g. index 4 uses -17, the complement of 16. Once bits 0 to 18 are all cleared the
        // value is -1 with its low nineteen bits zero, which is -524288, the value tested after
        // endObject.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value must both be consumed so the reader moves on
                    // to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field fails here, with the field name, JSON name
                    // and reader path in the error, rather than later inside the constructor.
                    _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id"
                        , reader)
                    // Clears bit 0: -1 and -2 leaves every bit set except the lowest, marking _id
                    // as read.
                    mask0 = mask0 and -2
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    post_desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_desc",
                        "post_desc", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    post_image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_image",
                        "post_image", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    post_loc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_loc",
                        "post_loc",
                        reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    bg_colour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bg_colour",
                        "bg_colour",
                        reader)
                    mask0 = mask0 and -33
                }
                6 -> {
                    attachments = listOfAttachmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    post_time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_time", "post_time", reader)
                    mask0 = mask0 and -129
                }
                8 -> {
                    fd_time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fd_time", "fd_time", reader)
                    mask0 = mask0 and -257
                }
                9 -> {
                    privacy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacy", "privacy", reader)
                    mask0 = mask0 and -513
                }
                10 -> {
                    privacyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyId", "privacyId", reader)
                    mask0 = mask0 and -1025
                }
                11 -> {
                    last_updated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_updated", "last_updated", reader)
                    mask0 = mask0 and -2049
                }
                12 -> {
                    showPreview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPreview", "showPreview", reader)
                    mask0 = mask0 and -4097
                }
                13 -> {
                    createdDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdDate", "createdDate", reader)
                    mask0 = mask0 and -8193
                }
                14 -> {
                    // An explicit JSON null is kept, and because the bit is still cleared, Queue
                    // receives null rather than its default; only a missing key leads to the
                    // default.
                    channelList = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and -16385
                }
                15 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                    mask0 = mask0 and -32769
                }
                16 -> {
                    // An explicit JSON null is rejected; only an absent key leaves updated_time to
                    // Queue's default.
                    updated_time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updated_time",
                        "updated_time",
                        reader)
                    mask0 = mask0 and -65537
                }
                17 -> {
                    bookmarked = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookmarked"
                            , "bookmarked", reader)
                    mask0 = mask0 and -131073
                }
                18 -> {
                    // As with channelList, an explicit null is accepted and passed to Queue as
                    // null.
                    actionButton = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -262145
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for any
        // enclosing parser.
        reader.endObject()
        // Every field was present: the primary constructor can be called directly
        if (mask0 == -524288) {
            // The suppression covers the channelList cast below; reaching this branch means every
            // key was read and each non-null value was already checked, so the null checks on the
            // other arguments restate that.
            @Suppress("UNCHECKED_CAST")
            return Queue(
                _id = _id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                userId = userId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                post_desc = post_desc ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                post_image = post_image ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                post_loc = post_loc ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                bg_colour = bg_colour ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                attachments = attachments ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.syrano.data.model.Attachments>"),
                post_time = post_time ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                fd_time = fd_time ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                privacy = privacy ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                privacyId = privacyId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                last_updated = last_updated ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                showPreview = showPreview ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                createdDate = createdDate ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                channelList = channelList as List<String>?,
                tags = tags ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<kotlin.String>"),
                updated_time = updated_time,
                bookmarked = bookmarked,
                actionButton = actionButton)
        } else {
            // Some fields missing: use the synthetic constructor that fills in defaults by mask
            val localConstructor: Constructor<Queue> = this.constructorRef ?:
            Queue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java, Long::class.java, Boolean::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The cache is written only after a successful lookup; if getDeclaredConstructor
                // throws, constructorRef stays null and the next call tries again.
                this.constructorRef = it }
            // Arguments follow Queue's parameter order, then mask0, then null for the
            // DEFAULT_CONSTRUCTOR_MARKER parameter. For example, if only bookmarked was missing,
            // bit 17 stays set, mask0 is -524288 + 131072 = -393216, and Queue's default for
            // bookmarked replaces the false placeholder. Exceptions thrown by the constructor
            // arrive wrapped in InvocationTargetException.
            return localConstructor.newInstance(_id, userId, post_desc, post_image, post_loc,
                bg_colour, attachments, post_time, fd_time, privacy, privacyId, last_updated,
                showPreview, createdDate, channelList, tags, updated_time, bookmarked,
                actionButton, mask0, null)
        }
    }

    /**
     * Writes all nineteen keys in options order whether or not they were present when read, and
     * rejects a null Queue instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, queueJava: Queue?) {
        if (queueJava == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, queueJava._id)
        writer.name("userId")
        stringAdapter.toJson(writer, queueJava.userId)
        writer.name("post_desc")
        stringAdapter.toJson(writer, queueJava.post_desc)
        writer.name("post_image")
        stringAdapter.toJson(writer, queueJava.post_image)
        writer.name("post_loc")
        stringAdapter.toJson(writer, queueJava.post_loc)
        writer.name("bg_colour")
        stringAdapter.toJson(writer, queueJava.bg_colour)
        writer.name("attachments")
        listOfAttachmentsAdapter.toJson(writer, queueJava.attachments)
        writer.name("post_time")
        stringAdapter.toJson(writer, queueJava.post_time)
        writer.name("fd_time")
        stringAdapter.toJson(writer, queueJava.fd_time)
        writer.name("privacy")
        stringAdapter.toJson(writer, queueJava.privacy)
        writer.name("privacyId")
        stringAdapter.toJson(writer, queueJava.privacyId)
        writer.name("last_updated")
        stringAdapter.toJson(writer, queueJava.last_updated)
        writer.name("showPreview")
        stringAdapter.toJson(writer, queueJava.showPreview)
        writer.name("createdDate")
        stringAdapter.toJson(writer, queueJava.createdDate)
        writer.name("channelList")
        nullableListOfStringAdapter.toJson(writer, queueJava.channelList)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, queueJava.tags)
        writer.name("updated_time")
        longAdapter.toJson(writer, queueJava.updated_time)
        writer.name("bookmarked")
        booleanAdapter.toJson(writer, queueJava.bookmarked)
        writer.name("actionButton")
        nullableBooleanAdapter.toJson(writer, queueJava.actionButton)
        writer.endObject()
    }

    /**
     * The label returned when this adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Queue)"
    }
}
