/*
 * Converts Coupon objects to and from JSON objects with nine named keys, using Moshi. The
 * constructor builds one key table and four delegate adapters, and fromJson and toJson reuse them
 * on every call. fromJson reads keys in any order into nullable locals and skips unknown keys.
 * After the object closes, it requires six fields and lets the three Double fields stay null.
 * toJson writes every key in a fixed order, handing each value to the adapter for its type.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class CouponJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon>() {

    /**
     * Key table for selectName: a key's position in this list is the index matched in fromJson, so
     * reordering it without renumbering the when branches sends values to the wrong fields.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>
    /**
     * Shared by couponProducts and offerProducts.
     */
    private val listOfStoreAdapter: JsonAdapter<List<Store>>
    private val nullableDoubleAdapter: JsonAdapter<Double?>

    init {
        options = JsonReader.Options.of("couponDescription", "couponId", "couponImage", "couponName", "couponProducts", "discountAmount", "discountPercentage", "minimumPurchase", "offerProducts")
        stringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "couponDescription")
        intAdapter = moshi.adapter(Int::class.java, emptySet<Annotation>(), "couponId")
        // Parameterized List<Store> type
        listOfStoreAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Store::class.java), emptySet<Annotation>(), "couponProducts")
        // javaObjectType selects boxed java.lang.Double, so this adapter's type admits null,
        // unlike the primitive Int::class.java used for couponId; it is shared by discountAmount,
        // discountPercentage and minimumPurchase.
        nullableDoubleAdapter = moshi.adapter(Double::class.javaObjectType, emptySet<Annotation>(), "discountAmount")
    }

    override fun fromJson(reader: JsonReader): Coupon {
        reader.beginObject()
        // Each local starts null, so after the loop a null means the key never appeared; a
        // repeated key just overwrites the earlier value.
        var couponDescription: String? = null
        var couponId: Int? = null
        var couponImage: String? = null
        var couponName: String? = null
        var couponProducts: List<Store>? = null
        var discountAmount: Double? = null
        var discountPercentage: Double? = null
        var minimumPurchase: Double? = null
        var offerProducts: List<Store>? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; for example
            // "couponName" gives 3 and "note" gives -1.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the next selectName would
                    // land on the stray value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    couponDescription = stringAdapter.fromJson(reader)
                    if (couponDescription == null) {
                        throw Util.unexpectedNull("couponDescription", "couponDescription", reader)
                    }
                }
                1 -> {
                    couponId = intAdapter.fromJson(reader)
                    if (couponId == null) {
                        throw Util.unexpectedNull("couponId", "couponId", reader)
                    }
                }
                2 -> {
                    couponImage = stringAdapter.fromJson(reader)
                    if (couponImage == null) {
                        throw Util.unexpectedNull("couponImage", "couponImage", reader)
                    }
                }
                3 -> {
                    couponName = stringAdapter.fromJson(reader)
                    if (couponName == null) {
                        throw Util.unexpectedNull("couponName", "couponName", reader)
                    }
                }
                4 -> {
                    couponProducts = listOfStoreAdapter.fromJson(reader)
                    if (couponProducts == null) {
                        throw Util.unexpectedNull("couponProducts", "couponProducts", reader)
                    }
                }
                // No null check here: a JSON null or an absent key leaves these three null, and
                // they reach Coupon unchanged.
                5 -> discountAmount = nullableDoubleAdapter.fromJson(reader)
                6 -> discountPercentage = nullableDoubleAdapter.fromJson(reader)
                7 -> minimumPurchase = nullableDoubleAdapter.fromJson(reader)
                8 -> {
                    offerProducts = listOfStoreAdapter.fromJson(reader)
                    if (offerProducts == null) {
                        throw Util.unexpectedNull("offerProducts", "offerProducts", reader)
                    }
                }
            }
        }
        // A missing key can only be detected below, once every key of the object has been seen.
        reader.endObject()

        // Arguments are positional, so their order must match Coupon's constructor; a required
        // local still null throws missingProperty, e.g. JSON lacking couponId fails here even if
        // every other key was read.
        return Coupon(
            couponDescription ?: throw Util.missingProperty("couponDescription", "couponDescription", reader),
            couponId ?: throw Util.missingProperty("couponId", "couponId", reader),
            couponImage ?: throw Util.missingProperty("couponImage", "couponImage", reader),
            couponName ?: throw Util.missingProperty("couponName", "couponName", reader),
            couponProducts ?: throw Util.missingProperty("couponProducts", "couponProducts", reader),
            discountAmount,
            discountPercentage,
            minimumPurchase,
            offerProducts ?: throw Util.missingProperty("offerProducts", "offerProducts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Coupon?) {
        // Null input throws NullPointerException; to write null, the caller wraps this adapter
        // with nullSafe().
        val coupon = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The keys are written in this fixed order no matter what order they were read in.
        writer.name("couponDescription")
        stringAdapter.toJson(writer, coupon.couponDescription)
        writer.name("couponId")
        intAdapter.toJson(writer, coupon.couponId)
        writer.name("couponImage")
        stringAdapter.toJson(writer, coupon.couponImage)
        writer.name("couponName")
        stringAdapter.toJson(writer, coupon.couponName)
        writer.name("couponProducts")
        listOfStoreAdapter.toJson(writer, coupon.couponProducts)
        writer.name("discountAmount")
        // A null Double is passed to the nullable adapter rather than skipped here, so how it
        // appears depends on the writer's null handling.
        nullableDoubleAdapter.toJson(writer, coupon.discountAmount)
        writer.name("discountPercentage")
        nullableDoubleAdapter.toJson(writer, coupon.discountPercentage)
        writer.name("minimumPurchase")
        nullableDoubleAdapter.toJson(writer, coupon.minimumPurchase)
        writer.name("offerProducts")
        listOfStoreAdapter.toJson(writer, coupon.offerProducts)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Coupon)"
    }
}
