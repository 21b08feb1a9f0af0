/*
 * Reads and writes a RequestOrder as a flat JSON object of twenty named fields using Moshi.
 * fromJson matches each key by its position in a fixed name list and keeps each value in a
 * nullable local, where null means the key has not been seen. It then builds the object through
 * the normal constructor, or, when latitude or longitude was absent, through Kotlin's synthetic
 * default-argument constructor, which it finds by reflection and caches. Two shared delegate
 * adapters handle every field: one for strings and one for lists of Product. toJson writes all
 * twenty fields back in the same order as the name list.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * The Moshi instance is only used here to obtain the delegate adapters and is not kept as a field.
 */
class RequestOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestOrder>() {

    /**
     * selectName returns a key's index in this list, so each branch of the when in fromJson
     * depends on this exact order. Inserting or reordering a name shifts every index after it, and
     * a key missing from the list comes back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "clientId",
        "postId", "snapshot", "name", "phoneNumber", "address", "details", "deliveryType",
        "paymentMode", "transactionStatus", "transactionId", "products", "price", "description",
        "latitude", "longitude", "discountedPrice", "discountedPercentage", "giftedProducts")

    /**
     * A single non-null String adapter is shared by all eighteen string fields. A JSON null read
     * through it comes back as null, which fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "userId")

    /**
     * Shared by both products and giftedProducts, so both are read and written with the same
     * Product list handling.
     */
    private val listOfProductAdapter: JsonAdapter<List<Product>> = moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")

    @Volatile
    private var constructorRef: Constructor<RequestOrder>? = null

    /**
     * Consumes exactly one JSON object from the reader. An explicit JSON null for a key fails at
     * once with unexpectedNull. A key that is absent fails only after the whole object is read,
     * with missingProperty, unless it is latitude or longitude. If a key appears twice, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RequestOrder {
        // Each local stays null until its key is read, which is how the construction step below
        // tells absent fields apart.
        var userId: String? = null
        var clientId: String? = null
        var postId: String? = null
        var snapshot: String? = null
        var name: String? = null
        var phoneNumber: String? = null
        var address: String? = null
        var details: String? = null
        var deliveryType: String? = null
        var paymentMode: String? = null
        var transactionStatus: String? = null
        var transactionId: String? = null
        var products: List<Product>? = null
        var price: String? = null
        var description: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var discountedPrice: String? = null
        var discountedPercentage: String? = null
        var giftedProducts: List<Product>? = null

        // Only latitude and longitude have defaults; their bits are cleared once read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped, so extra fields in the input are ignored
            // rather than rejected.
            when (reader.selectName(options)) {
                0 -> {
                    // The elvis throw separates a key present with a JSON null, rejected here,
                    // from a key that is absent, rejected later.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                1 -> {
                    clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "clientId", reader)
                }
                2 -> {
                    postId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "postId", reader)
                }
                3 -> {
                    snapshot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snapshot", "snapshot", reader)
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                5 -> {
                    phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                }
                6 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                }
                7 -> {
                    details = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                }
                8 -> {
                    deliveryType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryType", "deliveryType", reader)
                }
                9 -> {
                    paymentMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMode", "paymentMode", reader)
                }
                10 -> {
                    transactionStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionStatus", "transactionStatus", reader)
                }
                11 -> {
                    transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
                }
                12 -> {
                    products = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                }
                13 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                }
                14 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                15 -> {
                    latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                    // Clears bit 15, which is latitude's parameter position counting from zero.
                    // The bit is only cleared after a non-null value has been stored.
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                    // Clears bit 16, which is longitude's parameter position, so a cleared bit
                    // always means the local holds a String.
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    discountedPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountedPrice", "discountedPrice", reader)
                }
                18 -> {
                    discountedPercentage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountedPercentage", "discountedPercentage", reader)
                }
                19 -> {
                    giftedProducts = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftedProducts", "giftedProducts", reader)
                }
                -1 -> {
                    // The unmatched name has to be consumed before its value can be skipped, or
                    // the reader would be out of step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Fails if the reader is not at the end of the current object, which keeps a caller's
        // surrounding parse aligned.
        reader.endObject()

        // With both keys read, the mask is -1 & 0xffff7fff & 0xfffeffff = 0xfffe7fff and the plain
        // constructor is used. If only latitude was read, the mask is 0xffff7fff, which does not
        // match, so bit 16 is still set and the else branch lets longitude take its default.
        return if (mask == 0xfffe7fff.toInt()) {
            // The two unchecked casts are sound only because reaching this branch means both bits
            // were cleared, and a bit is cleared only after a non-null read.
            RequestOrder(
                userId = userId ?: throw  Util.missingProperty("userId", "userId", reader),
                clientId = clientId ?: throw  Util.missingProperty("clientId", "clientId", reader),
                postId = postId ?: throw  Util.missingProperty("postId", "postId", reader),
                snapshot = snapshot ?: throw  Util.missingProperty("snapshot", "snapshot", reader),
                name = name ?: throw  Util.missingProperty("name", "name", reader),
                phoneNumber = phoneNumber ?: throw  Util.missingProperty("phoneNumber", "phoneNumber", reader),
                address = address ?: throw  Util.missingProperty("address", "address", reader),
                details = details ?: throw  Util.missingProperty("details", "details", reader),
                deliveryType = deliveryType ?: throw  Util.missingProperty("deliveryType", "deliveryType", reader),
                paymentMode = paymentMode ?: throw  Util.missingProperty("paymentMode", "paymentMode", reader),
                transactionStatus = transactionStatus ?: throw  Util.missingProperty("transactionStatus", "transactionStatus", reader),
                transactionId = transactionId ?: throw  Util.missingProperty("transactionId", "transactionId", reader),
                products = products ?: throw  Util.missingProperty("products", "products", reader),
                price = price ?: throw  Util.missingProperty("price", "price", reader),
                description = description ?: throw  Util.missingProperty("description", "description", reader),
                latitude = latitude as String,
                longitude = longitude as String,
                discountedPrice = discountedPrice ?: throw  Util.missingProperty("discountedPrice", "discountedPrice", reader),
                discountedPercentage = discountedPercentage ?: throw  Util.missingProperty("discountedPercentage", "discountedPercentage", reader),
                giftedProducts = giftedProducts ?: throw  Util.missingProperty("giftedProducts", "giftedProducts", reader)
            )
        } else {
            // The parameter list is the twenty property types in declaration order, followed by
            // the int mask and the DefaultConstructorMarker that Kotlin appends to a
            // default-argument constructor. It must change whenever RequestOrder's constructor
            // changes, or the lookup throws NoSuchMethodException.
            val constructor = constructorRef ?: RequestOrder::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }

            // latitude and longitude may be null here. Their set bits in the mask make the
            // synthetic constructor ignore the passed null and compute the default instead. The
            // trailing null fills the marker parameter.
            constructor.newInstance(
                userId ?: throw  Util.missingProperty("userId", "userId", reader),
                clientId ?: throw  Util.missingProperty("clientId", "clientId", reader),
                postId ?: throw  Util.missingProperty("postId", "postId", reader),
                snapshot ?: throw  Util.missingProperty("snapshot", "snapshot", reader),
                name ?: throw  Util.missingProperty("name", "name", reader),
                phoneNumber ?: throw  Util.missingProperty("phoneNumber", "phoneNumber", reader),
                address ?: throw  Util.missingProperty("address", "address", reader),
                details ?: throw  Util.missingProperty("details", "details", reader),
                deliveryType ?: throw  Util.missingProperty("deliveryType", "deliveryType", reader),
                paymentMode ?: throw  Util.missingProperty("paymentMode", "paymentMode", reader),
                transactionStatus ?: throw  Util.missingProperty("transactionStatus", "transactionStatus", reader),
                transactionId ?: throw  Util.missingProperty("transactionId", "transactionId", reader),
                products ?: throw  Util.missingProperty("products", "products", reader),
                price ?: throw  Util.missingProperty("price", "price", reader),
                description ?: throw  Util.missingProperty("description", "description", reader),
                latitude,
                longitude,
                discountedPrice ?: throw  Util.missingProperty("discountedPrice", "discountedPrice", reader),
                discountedPercentage ?: throw  Util.missingProperty("discountedPercentage", "discountedPercentage", reader),
                giftedProducts ?: throw  Util.missingProperty("giftedProducts", "giftedProducts", reader),
                mask,
                null)
        }
    }

    /**
     * Writes the fields in a fixed order, whatever the order of the input that was parsed.
     */
    override fun toJson(writer: JsonWriter, value: RequestOrder?) {
        // This adapter never writes JSON null for a whole order, so nullable values must go
        // through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written unconditionally, so output always holds all twenty keys, and
        // fromJson on that output always takes the plain-constructor branch.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("postId")
        stringAdapter.toJson(writer, value.postId)
        writer.name("snapshot")
        stringAdapter.toJson(writer, value.snapshot)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("details")
        stringAdapter.toJson(writer, value.details)
        writer.name("deliveryType")
        stringAdapter.toJson(writer, value.deliveryType)
        writer.name("paymentMode")
        stringAdapter.toJson(writer, value.paymentMode)
        writer.name("transactionStatus")
        stringAdapter.toJson(writer, value.transactionStatus)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("products")
        // Any null inside the list or its products is handled by the Product list adapter, not
        // here.
        listOfProductAdapter.toJson(writer, value.products)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("latitude")
        // A defaulted latitude is written like any other value, so after a round trip it reads
        // back as an explicit value.
        stringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("discountedPrice")
        stringAdapter.toJson(writer, value.discountedPrice)
        writer.name("discountedPercentage")
        stringAdapter.toJson(writer, value.discountedPercentage)
        writer.name("giftedProducts")
        listOfProductAdapter.toJson(writer, value.giftedProducts)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name when it is printed, instead of the default object
     * identity.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RequestOrder)"
}
