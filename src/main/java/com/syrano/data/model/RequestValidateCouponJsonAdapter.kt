/*
 * Converts RequestValidateCoupon to and from a JSON object with five fixed keys, using Moshi
 * adapters for the string, int and product-list values. fromJson reads keys in any order into
 * locals, skips unknown keys, and records in mask0 whether the defaulted userId was present. It
 * then builds the object with the plain constructor, or, when userId is absent, with a
 * reflectively found defaults constructor cached in constructorRef. toJson writes the same five
 * keys in declaration order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestValidateCouponJsonAdapter(moshi: Moshi) : JsonAdapter<RequestValidateCoupon>() {

    /**
     * Key order matters: selectName returns a key's position in this list, and the numbered
     * branches in fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
        "appUserId",
        "couponCode",
        "cartTotal",
        "cartProducts")

    /**
     * One String adapter serves userId, appUserId and couponCode; the last argument only names the
     * property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "userId")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cartTotal")

    /**
     * Built from the parameterized List<SelectedProduct> type so Moshi supplies a list adapter
     * that decodes each element as SelectedProduct.
     */
    private val listOfSelectedProductAdapter: JsonAdapter<List<SelectedProduct>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SelectedProduct::class.java), emptySet(), "cartProducts")

    @Volatile
    private var constructorRef: Constructor<RequestValidateCoupon>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RequestValidateCoupon)"

    override fun fromJson(reader: JsonReader): RequestValidateCoupon {
        var userId: String? = null
        var appUserId: String? = null
        var couponCode: String? = null
        var cartTotal: Int? = null
        var cartProducts: List<SelectedProduct>? = null
        // Cleared bits mark defaulted properties that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with unexpectedNull, while an absent key
                    // fails later with missingProperty.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                    // Clearing bit 0 records that userId came from the JSON; userId is the only
                    // defaulted property, so no other branch changes mask0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    appUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUserId",
                        "appUserId", reader)
                }
                2 -> {
                    couponCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponCode",
                        "couponCode", reader)
                }
                3 -> {
                    cartTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cartTotal",
                        "cartTotal", reader)
                }
                4 -> {
                    cartProducts = listOfSelectedProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cartProducts",
                        "cartProducts", reader)
                }
                -1 -> {
                    // selectName gave -1 for an unknown key, so its name and whole value are
                    // skipped and reading continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffffe only when userId was read, so every property has a value and the
        // normal constructor works.
        if (mask0 == 0xfffffffe.toInt()) {
            return RequestValidateCoupon(
                    userId = userId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    appUserId = appUserId ?: throw Util.missingProperty("appUserId", "appUserId",
                            reader),
                    couponCode = couponCode ?: throw Util.missingProperty("couponCode",
                            "couponCode", reader),
                    cartTotal = cartTotal ?: throw Util.missingProperty("cartTotal", "cartTotal",
                            reader),
                    cartProducts = cartProducts ?: throw Util.missingProperty("cartProducts",
                            "cartProducts", reader)
            )
        } else {
            // userId was absent, so mask0 is still -1; the synthetic constructor receives it with
            // a null marker and substitutes the declared default for the null userId, after the
            // required properties are checked.
            val localConstructor: Constructor<RequestValidateCoupon> = constructorRef ?: RequestValidateCoupon::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(userId, appUserId
                    ?: throw Util.missingProperty("appUserId", "appUserId", reader), couponCode
                    ?: throw Util.missingProperty("couponCode", "couponCode", reader), cartTotal
                    ?: throw Util.missingProperty("cartTotal", "cartTotal", reader), cartProducts
                    ?: throw Util.missingProperty("cartProducts", "cartProducts", reader),
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestValidateCoupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, defaulted or not, so output always has all five.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("appUserId")
        stringAdapter.toJson(writer, value_.appUserId)
        writer.name("couponCode")
        stringAdapter.toJson(writer, value_.couponCode)
        writer.name("cartTotal")
        intAdapter.toJson(writer, value_.cartTotal)
        writer.name("cartProducts")
        listOfSelectedProductAdapter.toJson(writer, value_.cartProducts)
        writer.endObject()
    }
}
