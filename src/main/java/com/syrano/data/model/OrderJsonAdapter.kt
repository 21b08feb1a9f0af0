/*
 * Converts Order objects to and from JSON objects through Moshi, using one nested adapter per
 * value type that is shared by all properties of that type. Reading walks the object key by key
 * and keeps each value in a local. For each defaulted property it sees, it clears one bit in a
 * mask. The final mask then picks between calling Order's primary constructor directly and calling
 * the Kotlin default-argument constructor through reflection; that reflective constructor is
 * looked up once and cached in a field. Writing emits every property under the same key names, in
 * the same order as the options table.
 */
package com.syrano.data.model

import com.syrano.data.model.order.Product
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance can serve many reads and writes; after construction, the only state it changes is
 * the cached constructor.
 */
class OrderJsonAdapter(moshi: Moshi) : JsonAdapter<Order>() {

    /**
     * Filled by fromJson the first time a read lacks some defaulted property. It is volatile so
     * other threads see the stored constructor; if two threads race, both look it up and whichever
     * value is stored last is kept.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<Order>? = null

    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must follow this order; adding or moving a key means renumbering those branches and
     * their mask bits.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "orderId", "postId", "snapshot", "name", "number", "address", "details", "isDelivered",
        "paymentMode", "transactionStatus", "transactionId", "deliveryType", "datetime",
        "products", "status", "price", "description", "token", "deliveryDate", "deliveryTime",
        "discountedPrice", "discountedPercentage", "giftedProducts"
    )
    /**
     * Shared by every non-null String property; a JSON null comes back as null, which fromJson
     * turns into an unexpectedNull error.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")
    /**
     * Used only for postId and datetime, where a JSON null is kept as null.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "postId")
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isDelivered")
    /**
     * Serves both products and giftedProducts; fromJson rejects a JSON null for either list.
     */
    @JvmField
    val listOfProductAdapter: JsonAdapter<List<Product>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")

    /**
     * Each local starts as null, or false for isDelivered, meaning "not seen". On the
     * default-constructor path that placeholder is ignored, because its mask bit stays set.
     */
    override fun fromJson(reader: JsonReader): Order? {
        var orderId: String? = null
        var postId: String? = null
        var snapshot: String? = null
        var name: String? = null
        var number: String? = null
        var address: String? = null
        var details: String? = null
        var isDelivered = false
        var paymentMode: String? = null
        var transactionStatus: String? = null
        var transactionId: String? = null
        var deliveryType: String? = null
        var datetime: String? = null
        var products: List<Product>? = null
        var status: String? = null
        var price: String? = null
        var description: String? = null
        var token: String? = null
        var deliveryDate: String? = null
        var deliveryTime: String? = null
        var discountedPrice: String? = null
        var discountedPercentage: String? = null
        var giftedProducts: List<Product>? = null

        // The input must be a JSON object; beginObject throws on anything else.
        reader.beginObject()
        // Each cleared bit marks a property with a default value that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values, so extra fields
                    // never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // orderId clears no mask bit because it has no default; if it is absent, the
                    // read fails later with missingProperty instead of here.
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                }
                1 -> {
                    // If a key repeats, the later value overwrites the earlier one and the same
                    // bit is cleared again, so the last occurrence wins.
                    postId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    snapshot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snapshot", "snapshot", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    details = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    // A JSON null here is rejected like the string cases, so isDelivered is either
                    // read as a real boolean or left at its default.
                    isDelivered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDelivered", "isDelivered", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    paymentMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMode", "paymentMode", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    transactionStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionStatus", "transactionStatus", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    deliveryType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryType", "deliveryType", reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    datetime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    products = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    // token, discountedPrice and discountedPercentage clear no bit for the same
                    // reason as orderId: they must be present. So bits 17, 20 and 21 stay set.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                }
                18 -> {
                    deliveryDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryDate", "deliveryDate", reader)
                    mask = mask and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    deliveryTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryTime", "deliveryTime", reader)
                    mask = mask and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    discountedPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountedPrice", "discountedPrice", reader)
                }
                21 -> {
                    discountedPercentage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountedPercentage", "discountedPercentage", reader)
                }
                22 -> {
                    giftedProducts = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftedProducts", "giftedProducts", reader)
                    mask = mask and 0xFFBFFFFF.toInt()
                }
            }
        }
        reader.endObject()

        // Starting from -1 (all 32 bits set), the defaulted properties clear bits 1 to 16, 18, 19
        // and 22. 0xFFB20001 is -1 with exactly those bits cleared, leaving bits 0, 17, 20, 21 and
        // 23 to 31 set. For example, JSON lacking only giftedProducts ends with 0xFFF20001, fails
        // this test and takes the reflective path.
        if (mask == 0xFFB20001.toInt()) {
            // Every property with a default value was read, so the primary constructor is used directly
            return Order(
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                postId = postId,
                snapshot = snapshot as String,
                name = name as String,
                number = number as String,
                address = address as String,
                details = details as String,
                isDelivered = isDelivered,
                paymentMode = paymentMode as String,
                transactionStatus = transactionStatus as String,
                transactionId = transactionId as String,
                deliveryType = deliveryType as String,
                datetime = datetime,
                products = products as List<Product>,
                status = status as String,
                price = price as String,
                description = description as String,
                token = token ?: throw Util.missingProperty("token", "token", reader),
                deliveryDate = deliveryDate as String,
                deliveryTime = deliveryTime as String,
                discountedPrice = discountedPrice ?: throw Util.missingProperty("discountedPrice", "discountedPrice", reader),
                discountedPercentage = discountedPercentage ?: throw Util.missingProperty("discountedPercentage", "discountedPercentage", reader),
                giftedProducts = giftedProducts as List<Product>
            )
        }
        // Some defaults are needed: go through the synthetic constructor that takes the mask
        val localConstructor: Constructor<Order> = this.constructorRef ?: Order::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, List::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The default-argument constructor uses the default for each parameter whose mask bit is
        // still set, and the passed value otherwise, so placeholder nulls and false for unseen
        // keys are discarded. The trailing null fills the marker parameter. With JSON holding only
        // orderId, token, discountedPrice and discountedPercentage, the mask stays -1 and every
        // defaulted property takes its default. The four required values are still checked before
        // the call.
        return localConstructor.newInstance(
            orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            postId,
            snapshot,
            name,
            number,
            address,
            details,
            isDelivered,
            paymentMode,
            transactionStatus,
            transactionId,
            deliveryType,
            datetime,
            products,
            status,
            price,
            description,
            token ?: throw Util.missingProperty("token", "token", reader),
            deliveryDate,
            deliveryTime,
            discountedPrice ?: throw Util.missingProperty("discountedPrice", "discountedPrice", reader),
            discountedPercentage ?: throw Util.missingProperty("discountedPercentage", "discountedPercentage", reader),
            giftedProducts,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Order?) {
        // Only a non-null Order can be written; callers who need to write null must wrap this
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, even when its value is null: postId and datetime come out
        // as JSON null rather than being omitted. The key order matches options.
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("postId")
        nullableStringAdapter.toJson(writer, value.postId)
        writer.name("snapshot")
        stringAdapter.toJson(writer, value.snapshot)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("details")
        stringAdapter.toJson(writer, value.details)
        writer.name("isDelivered")
        booleanAdapter.toJson(writer, value.isDelivered)
        writer.name("paymentMode")
        stringAdapter.toJson(writer, value.paymentMode)
        writer.name("transactionStatus")
        stringAdapter.toJson(writer, value.transactionStatus)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("deliveryType")
        stringAdapter.toJson(writer, value.deliveryType)
        writer.name("datetime")
        nullableStringAdapter.toJson(writer, value.datetime)
        writer.name("products")
        listOfProductAdapter.toJson(writer, value.products)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("deliveryDate")
        stringAdapter.toJson(writer, value.deliveryDate)
        writer.name("deliveryTime")
        stringAdapter.toJson(writer, value.deliveryTime)
        writer.name("discountedPrice")
        stringAdapter.toJson(writer, value.discountedPrice)
        writer.name("discountedPercentage")
        stringAdapter.toJson(writer, value.discountedPercentage)
        writer.name("giftedProducts")
        listOfProductAdapter.toJson(writer, value.giftedProducts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Order)"
}
