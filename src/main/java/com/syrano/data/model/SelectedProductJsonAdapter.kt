/*
 * Converts SelectedProduct to and from a JSON object with the keys productId and quantity.
 * fromJson collects the two values in any order and ignores other keys. A missing key or a JSON
 * null throws. toJson writes productId first and quantity second.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelectedProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectedProduct>() {

    /**
     * selectName returns 0 for productId and 1 for quantity, which the when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "quantity")

    /**
     * Both fields are strings, so one adapter handles both.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    override fun fromJson(reader: JsonReader): SelectedProduct? {
        reader.beginObject()

        // Each value stays null until its key is read, and that is what the check after the loop
        // relies on.
        var productId: String? = null
        var quantity: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws at once instead of leaving the local null.
                0 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "productId", reader)

                1 -> quantity = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quantity", "quantity", reader)

                -1 -> {
                    // An unrecognised key and its value are consumed whole, so the reader stays on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The constructor runs only when both keys were seen. For example, {"productId":"7"}
        // throws for quantity.
        return SelectedProduct(
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SelectedProduct?) {
        // A null value throws instead of writing JSON null, unless the adapter is wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("quantity")
        stringAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelectedProduct)"
}
