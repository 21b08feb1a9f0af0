/*
 * Converts between GetPostProductData and a JSON object whose only recognised key, "products",
 * holds an array of Product. Reading collects that key, skips any other, and builds the object
 * after endObject. Writing emits just that one key.
 */
package com.syrano.data.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.syrano.data.model.order.Product

class GetPostProductDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetPostProductData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("products")

    /**
     * Resolved once from the given Moshi for List<Product> and shared by fromJson and toJson.
     */
    private val listOfProductAdapter: JsonAdapter<List<Product>> = moshi.adapter<List<Product>>(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")

    override fun fromJson(reader: JsonReader): GetPostProductData {
        var products: List<Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "products" and -1 covers any other key. A repeated "products" key
            // overwrites the earlier list.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while an absent key only fails at the
                // constructor call below.
                0 -> products = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPostProductData(
            products = products ?: throw Util.missingProperty("products", "products", reader))
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetPostProductData)"

    override fun toJson(writer: JsonWriter, value_: GetPostProductData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        listOfProductAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
