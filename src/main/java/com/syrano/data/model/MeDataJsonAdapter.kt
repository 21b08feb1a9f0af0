/*
 * Converts MeData to and from a JSON object with the required keys "feeds" and "userDetails". The
 * list goes to Moshi's List<Queue> adapter and the nested object to its Profile adapter. Keys may
 * come in any order and unknown keys are skipped. Validation happens only after endObject, when
 * each absent key throws.
 */
package com.syrano.data.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeDataJsonAdapter(moshi: Moshi) : JsonAdapter<MeData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("feeds", "userDetails")

    /**
     * Both nested adapters come from the given Moshi, so parsing of Queue and Profile follows
     * whatever that Moshi instance provides for those types.
     */
    private val listOfQueueAdapter: JsonAdapter<List<Queue>> = moshi.adapter<List<Queue>>(Types.newParameterizedType(List::class.java, Queue::class.java), emptySet(), "feeds")

    private val profileAdapter: JsonAdapter<Profile> = moshi.adapter<Profile>(Profile::class.java, emptySet(), "userDetails")

    override fun fromJson(reader: JsonReader): MeData {
        var feeds: List<Queue>? = null
        var userDetails: Profile? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> feeds = listOfQueueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeds", "feeds", reader)
                // A null result for userDetails is rejected here, even if the Profile adapter
                // itself would return null.
                1 -> userDetails = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userDetails", "userDetails", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are absent, the exception names "feeds", since it is checked first.
        return MeData(
            feeds = feeds ?: throw Util.missingProperty("feeds", "feeds", reader),
            userDetails = userDetails ?: throw Util.missingProperty("userDetails", "userDetails", reader))
    }

    override fun toString(): String = "GeneratedJsonAdapter(MeData)"

    override fun toJson(writer: JsonWriter, value_: MeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feeds")
        listOfQueueAdapter.toJson(writer, value_.feeds)
        writer.name("userDetails")
        profileAdapter.toJson(writer, value_.userDetails)
        writer.endObject()
    }
}
