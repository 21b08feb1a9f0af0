/*
 * Reads and writes BookmarkResponseData as a JSON object with "message", "data" and "status" keys.
 * message and status share one String adapter and are required. A JSON null for either throws
 * unexpectedNull, and an absent key throws missingProperty once the object closes. data is
 * optional and stays null when absent. Unknown keys are skipped.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookmarkResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkResponseData>() {

        private val options: JsonReader.Options = JsonReader.Options.of("message", "data", "status")

        /**
         * This single adapter reads and writes both message and status.
         */
        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.javaObjectType, emptySet(), "message")
        /**
         * This adapter comes from Moshi's lookup for BookmarkQueueData, so nested data goes
         * through whatever adapter Moshi has registered for that class.
         */
        private val nullableBookmarkQueueDataAdapter: JsonAdapter<BookmarkQueueData?> = moshi.adapter(BookmarkQueueData::class.java, emptySet(), "data")


        override fun fromJson(reader: JsonReader): BookmarkResponseData? {
            reader.beginObject()
            var message: String? = null
            var data: BookmarkQueueData? = null
            var status: String? = null

            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader
                    )
                    // There is no null check here, so a JSON null and a missing "data" key both
                    // leave data null.
                    1 -> data = nullableBookmarkQueueDataAdapter.fromJson(reader)
                    2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }
            }

            reader.endObject()
            // For example, {"message":"ok","status":"done"} yields an object whose data is null,
            // while omitting "status" throws.
            return BookmarkResponseData(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                data = data,
                status = status ?: throw Util.missingProperty("status", "status", reader)
            )
        }

        override fun toJson(writer: JsonWriter, value_: BookmarkResponseData?) {
            // A null value throws; writing nullable values needs nullSafe().
            if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("message")
            stringAdapter.toJson(writer, value_.message)
            writer.name("data")
            // The "data" key is always written, even when data is null.
            nullableBookmarkQueueDataAdapter.toJson(writer, value_.data)
            writer.name("status")
            stringAdapter.toJson(writer, value_.status)
            writer.endObject()
        }

        override fun toString(): String = "GeneratedJsonAdapter(BookmarkResponseData)"
    }
