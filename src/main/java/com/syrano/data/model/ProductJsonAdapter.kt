/*
 * Reads a Product order line from two string keys, both required, skipping any others, and writes
 * the same two keys back.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** The Moshi adapter @JsonClass asks for: an order line as {"product_id", "quantity"}. */
class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "quantity")

    /**
     * One String adapter serves both keys; the "product_id" argument only names a field in lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "product_id")

    /**
     * The return type is nullable, but every path either returns a Product or throws.
     */
    override fun fromJson(reader: JsonReader): Product? {
        reader.beginObject()
        var productId: String? = null
        var quantity: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("product_id", "product_id", reader)

                1 -> quantity = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quantity", "quantity", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()
        // The arguments are passed by position, not by name. Both are String, so swapping them
        // would swap the fields with no compile error.
        return Product(
            productId ?: throw Util.missingProperty("product_id", "product_id", reader),
            quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Product?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value.product_id)
        writer.name("quantity")
        stringAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Product)"
}
