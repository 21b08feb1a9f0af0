/*
 * Reads and writes a Cart as a nine-key JSON object, following the pattern of Moshi's generated
 * adapters. fromJson maps each key to a branch by its index in options, rejects JSON nulls for the
 * eight required values, and records in mask whether the last two keys appeared. If both appeared,
 * it calls the Cart constructor directly; otherwise it caches and calls the default-argument
 * constructor. toJson writes all nine keys back through the same three delegate adapters.
 */
package com.syrano.data.model

import com.syrano.data.model.order.ImgVar
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CartJsonAdapter(moshi: Moshi) : JsonAdapter<Cart>() {

    /**
     * The order of these names fixes the indexes that selectName returns, so the when branches in
     * fromJson must stay aligned with it. The JSON key image feeds the images property.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "productId", "ProductName", "measurement",
            "unit", "priceUnit", "image", "quantity",
            "actual_price", "availableStock"
        )

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")
    /**
     * Requested with the ImgVar qualifier, so Moshi resolves the adapter registered for that
     * qualifier on List<String> rather than the plain list adapter.
     */
    val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(ImgVar()), "images")
    /**
     * Uses the boxed Integer type, so a JSON null decodes to null instead of failing.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "availableStock")

    /**
     * Caches the reflective constructor lookup. Volatile makes one thread's write visible to other
     * threads, and threads that race here only repeat the same lookup.
     */
    @Volatile
    var constructorRef: Constructor<Cart>? = null

    override fun fromJson(reader: JsonReader): Cart {
        var productId: String? = null
        var productName: String? = null
        var measurement: String? = null
        var unit: String? = null
        var priceUnit: String? = null
        var images: List<String>? = null
        var quantity: String? = null
        var actualPrice: String? = null
        var availableStock: Int? = null
        // Every bit starts set, and a set bit marks a parameter as not sent. Only bits 7 and 8 are
        // ever cleared.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { productId = stringAdapter.fromJson(reader)
                    if (productId == null) throw Util.unexpectedNull("productId", "productId", reader)
                }
                1 -> { productName = stringAdapter.fromJson(reader)
                    if (productName == null) throw Util.unexpectedNull("ProductName", "ProductName", reader) }
                2 -> { measurement = stringAdapter.fromJson(reader)
                    if (measurement == null) throw Util.unexpectedNull("measurement", "measurement", reader) }
                3 -> { unit = stringAdapter.fromJson(reader)
                    if (unit == null) throw Util.unexpectedNull("unit", "unit", reader) }
                4 -> { priceUnit = stringAdapter.fromJson(reader)
                    if (priceUnit == null) throw Util.unexpectedNull("priceUnit", "priceUnit", reader) }
                5 -> { images = listOfStringAdapter.fromJson(reader)
                    if (images == null) throw Util.unexpectedNull("images", "image", reader) }
                6 -> { quantity = stringAdapter.fromJson(reader)
                    if (quantity == null) throw Util.unexpectedNull("quantity", "quantity", reader) }
                // Unlike the fields above, this one also records its presence in mask, because
                // actual_price has its own bit for the constructor.
                7 -> { actualPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actual_price", "actual_price", reader)
                    mask = mask and 0xFFFFFF7F.toInt() } // clear bit 7
                // A JSON null is accepted here and still clears bit 8, so an explicit null counts
                // as sent rather than missing.
                8 -> { availableStock = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt() } // clear bit 8
                -1 -> { reader.skipName(); reader.skipValue() }
                else -> {}
            }
        }
        reader.endObject()

        // Example: with both keys present, -1 and 0xFFFFFF7F and 0xFFFFFEFF give 0xFFFFFE7F, so
        // this branch runs. With actual_price but no availableStock, mask stays 0xFFFFFF7F and the
        // else branch runs.
        if (mask == 0xFFFFFE7F.toInt()) {
            // все поля были переданы
            return Cart(
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),             // non-null
                productName = productName ?: throw Util.missingProperty("ProductName", "ProductName", reader),     // non-null
                measurement = measurement ?: throw Util.missingProperty("measurement", "measurement", reader),     // non-null
                unit = unit ?: throw Util.missingProperty("unit", "unit", reader),                                 // non-null
                priceUnit = priceUnit ?: throw Util.missingProperty("priceUnit", "priceUnit", reader),             // non-null
                images = images ?: throw Util.missingProperty("images", "image", reader),                          // non-null
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),                 // non-null
                actual_price = actualPrice as String,        // non-null
                availableStock = availableStock              // nullable
            )
        } else {
            // частичный вызов конструктора как в сгенерированных адаптерах
            var ctor = constructorRef
            // Only the first partial object does this lookup. The parameter types must match
            // Cart's nine properties in order, followed by the int mask and the marker type that
            // Kotlin appends to default-argument constructors.
            if (ctor == null) {
                ctor = Cart::class.java.getDeclaredConstructor(
                    String::class.java,      // productId
                    String::class.java,      // ProductName
                    String::class.java,      // measurement
                    String::class.java,      // unit
                    String::class.java,      // priceUnit
                    List::class.java,        // images
                    String::class.java,      // quantity
                    String::class.java,      // actual_price
                    Integer::class.java,     // availableStock (nullable)
                    Int::class.javaPrimitiveType,     // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }

            // Missing required fields still throw, but actualPrice and availableStock may be null
            // here. The set bits in mask tell the constructor which parameters to take from their
            // defaults, and the trailing null fills the marker slot.
            return ctor!!.newInstance(
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                productName ?: throw Util.missingProperty("ProductName", "ProductName", reader),
                measurement ?: throw Util.missingProperty("measurement", "measurement", reader),
                unit ?: throw Util.missingProperty("unit", "unit", reader),
                priceUnit ?: throw Util.missingProperty("priceUnit", "priceUnit", reader),
                images ?: throw Util.missingProperty("images", "image", reader),
                quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                actualPrice,
                availableStock,
                mask,
                null
            )
        }
    }

    /**
     * Writes every key on each call, including availableStock when it is null, and leaves the
     * handling of that null to nullableIntAdapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value: Cart?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId"); stringAdapter.toJson(writer, value.productId)
        writer.name("ProductName"); stringAdapter.toJson(writer, value.productName)
        writer.name("measurement"); stringAdapter.toJson(writer, value.measurement)
        writer.name("unit"); stringAdapter.toJson(writer, value.unit)
        writer.name("priceUnit"); stringAdapter.toJson(writer, value.priceUnit)
        // Written under the key image, which is what fromJson reads, not under the property name.
        writer.name("image"); listOfStringAdapter.toJson(writer, value.images)
        writer.name("quantity"); stringAdapter.toJson(writer, value.quantity)
        writer.name("actual_price"); stringAdapter.toJson(writer, value.actual_price)
        writer.name("availableStock"); nullableIntAdapter.toJson(writer, value.availableStock)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Cart)"
}
