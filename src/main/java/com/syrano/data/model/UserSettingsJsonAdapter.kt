/*
 * Converts UserSettings to and from a JSON object with Moshi. fromJson matches each key against
 * the options table by index and decodes its value with the string or int adapter. Each value goes
 * into a local nullable slot, and UserSettings is built only after the object closes, so required
 * fields can be checked once. toJson writes the same eight keys in a fixed order with the same
 * adapters. The order of the options table and the when branches must stay aligned.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class UserSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSettings>() {

    /**
     * selectName returns each name's position here, so this order must match branches 0 to 7 in
     * fromJson; swapping two names would put their values into each other's fields.
     */
    val options = JsonReader.Options.of(
        "businessLatitude",
        "businessLongitude",
        "deliveryCharge",
        "deliveryLimit",
        "orderLimit",
        "maxDeliveryLimit",
        "takeawayNeeded",
        "homedeliveryNeeded"
    )

    /**
     * One adapter serves all five string fields in both directions.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "businessLatitude")

    /**
     * The boxed Integer type lets a JSON null decode to null rather than fail, which only
     * maxDeliveryLimit permits.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxDeliveryLimit")

    /**
     * Serves the two required int fields, takeawayNeeded and homedeliveryNeeded.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "takeawayNeeded")


    override fun fromJson(reader: JsonReader): UserSettings {
        reader.beginObject()

        // Every slot starts null so that, after the loop, null means the key never appeared.
        var businessLatitude: String? = null
        var businessLongitude: String? = null
        var deliveryCharge: String? = null
        var deliveryLimit: String? = null
        var orderLimit: String? = null
        var maxDeliveryLimit: Int? = null
        var takeawayNeeded: Int? = null
        var homedeliveryNeeded: Int? = null

        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; an explicit JSON
            // null for a required field throws at once, naming that property.
            when (reader.selectName(options)) {
                0 -> businessLatitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessLatitude", "businessLatitude", reader)
                1 -> businessLongitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessLongitude", "businessLongitude", reader)
                2 -> deliveryCharge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryCharge", "deliveryCharge", reader)
                3 -> deliveryLimit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryLimit", "deliveryLimit", reader)
                4 -> orderLimit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderLimit", "orderLimit", reader)
                // An explicit null and a missing key both leave maxDeliveryLimit null, and no
                // error is raised.
                5 -> maxDeliveryLimit = nullableIntAdapter.fromJson(reader)
                6 -> takeawayNeeded = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("takeawayNeeded", "takeawayNeeded", reader)
                7 -> homedeliveryNeeded = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homedeliveryNeeded", "homedeliveryNeeded", reader)
                -1 -> {
                    // Keys not in options (selectName gives -1) are dropped together with their
                    // values, so extra fields in the JSON don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required slot still null here means its key was absent, so missingProperty throws; for
        // example, JSON that has every key except "orderLimit" still fails.
        return UserSettings(
            businessLatitude = businessLatitude ?: throw Util.missingProperty(
                "businessLatitude",
                "businessLatitude",
                reader
            ),
            businessLongitude = businessLongitude ?: throw Util.missingProperty(
                "businessLongitude",
                "businessLongitude",
                reader
            ),
            deliveryCharge = deliveryCharge ?: throw Util.missingProperty(
                "deliveryCharge",
                "deliveryCharge",
                reader
            ),
            deliveryLimit = deliveryLimit ?: throw Util.missingProperty("deliveryLimit", "deliveryLimit", reader),
            orderLimit = orderLimit ?: throw Util.missingProperty("orderLimit", "orderLimit", reader),
            maxDeliveryLimit = maxDeliveryLimit,
            takeawayNeeded = takeawayNeeded ?: throw Util.missingProperty(
                "takeawayNeeded",
                "takeawayNeeded",
                reader
            ),
            homedeliveryNeeded = homedeliveryNeeded ?: throw Util.missingProperty(
                "homedeliveryNeeded",
                "homedeliveryNeeded",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always written, in the same order as options; a null maxDeliveryLimit
        // is written as a JSON null, not left out.
        writer.beginObject()

        writer.name("businessLatitude")
        stringAdapter.toJson(writer, value_.businessLatitude)
        writer.name("businessLongitude")
        stringAdapter.toJson(writer, value_.businessLongitude)
        writer.name("deliveryCharge")
        stringAdapter.toJson(writer, value_.deliveryCharge)
        writer.name("deliveryLimit")
        stringAdapter.toJson(writer, value_.deliveryLimit)
        writer.name("orderLimit")
        stringAdapter.toJson(writer, value_.orderLimit)
        writer.name("maxDeliveryLimit")
        nullableIntAdapter.toJson(writer, value_.maxDeliveryLimit)
        writer.name("takeawayNeeded")
        intAdapter.toJson(writer, value_.takeawayNeeded)
        writer.name("homedeliveryNeeded")
        intAdapter.toJson(writer, value_.homedeliveryNeeded)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UserSettings)"
}
