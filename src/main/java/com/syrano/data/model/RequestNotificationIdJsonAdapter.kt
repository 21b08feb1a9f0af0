/*
 * Converts RequestNotificationId to and from a JSON object with the string keys userId and
 * notificationId, both required and non-null. fromJson stores each key in a local variable as it
 * appears and builds the object once the closing brace has been read. toJson writes the two keys
 * in a fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestNotificationIdJsonAdapter(moshi: Moshi) : JsonAdapter<RequestNotificationId>() {

    /**
     * selectName returns the position of a matched key in this list, so 0 is userId and 1 is
     * notificationId; reordering the list changes which local each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "notificationId")

    /**
     * One String adapter serves both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): RequestNotificationId {
        var userId: String? = null
        var notificationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> notificationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("notificationId", "notificationId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The null checks on the locals run here, userId first, so an object missing both keys
        // reports userId.
        return RequestNotificationId(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            notificationId = notificationId ?: throw Util.missingProperty("notificationId", "notificationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestNotificationId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("notificationId")
        stringAdapter.toJson(writer, value_.notificationId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestNotificationId)"
}
