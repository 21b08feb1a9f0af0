/*
 * Converts Store to and from JSON by hand with Moshi, using adapters built once from the shared
 * Moshi instance. fromJson reads the object in one pass and matches each key by its position in
 * options, so a key decides both the field and the adapter. It then builds Store, throwing when a
 * required key never appeared and filling the constructor defaults for the rest. toJson writes
 * every field in a fixed order under the same keys.
 */
package com.syrano.data.model

import com.syrano.data.model.order.ImgVar
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor


class StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
  public override fun fromJson(reader: JsonReader): Store {
    var productId: String? = null
    var userId: String? = null
    var name: String? = null
    var images: List<String>? = null
    var price: String? = null
    var measurement: String? = null
    var unit: String? = null
    var IsOutOfStock: Int? = null

    // Optional fields start from the defaults of Store's constructor
    var status: String? = null
    // An absent key keeps this "", but an explicit JSON null for isInCart, quantity or description
    // is stored as null.
    var isInCart: String? = ""
    var quantity: String?=""
    var description: String? = ""
    // status and categoryId start as null so that the build step can tell an absent key apart and
    // substitute "A" or "0".
    var categoryId: String? = null
    var exclusive_price: String? = null
    var availableStock: Int ?= null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 when the key is not listed
      // there.
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-null field throws right away, naming both the Kotlin
        // property and the JSON key.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId", "productId", reader)
        1 ->{ userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "userId", reader)
        }
        2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        // The property is images but the JSON key is "image", and both names appear in the error
        // message.
        3 -> images = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("images", "image", reader)
        4 -> price = stringAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
        5 -> measurement = stringAdapter.fromJson(reader) ?: throw unexpectedNull("measurement", "measurement", reader)
        6 -> unit = stringAdapter.fromJson(reader) ?: throw unexpectedNull("unit", "unit", reader)
        7 -> IsOutOfStock = intAdapter.fromJson(reader) ?: throw unexpectedNull("IsOutOfStock", "IsOutOfStock", reader)

        // A JSON null for status throws here, whereas a missing status key falls back to "A"
        // below.
        8 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
        9 -> isInCart = nullableStringAdapter.fromJson(reader)
        10 -> quantity = nullableStringAdapter.fromJson(reader)
        11 -> description = nullableStringAdapter.fromJson(reader)
        12 -> categoryId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("categoryId", "categoryId", reader)
        13 -> exclusive_price = nullableStringAdapter.fromJson(reader)
        14 -> availableStock = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // On -1 selectName has not consumed the name, so skipName must come before skipValue to
          // keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A required key that never appeared throws here. For example, {"productId":"p1"} with no
    // "name" key fails on name.
    return Store(
      productId = productId ?: throw Util.missingProperty("productId","productId", reader),
      userId = userId ?: "",
      name = name ?: throw Util.missingProperty("name","name", reader),
      images = images ?: throw Util.missingProperty("images","image", reader),
      price = price ?: throw Util.missingProperty("price","price", reader),
      measurement = measurement ?: throw Util.missingProperty("measurement","measurement", reader),
      unit = unit ?: throw Util.missingProperty("unit","unit", reader),
      IsOutOfStock = IsOutOfStock ?: throw Util.missingProperty("IsOutOfStock","IsOutOfStock", reader),
      status = status ?: "A",
        isInCart = isInCart,
        quantity = quantity,
        description = description,
        categoryId = categoryId?:"0",
        exclusive_price = exclusive_price,
        availableStock = availableStock
    )
  }

  /**
   * A null Store is rejected. Callers that must write null need to wrap the adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: Store?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    // The list is written under "image", the same key fromJson reads, so output can be read back.
    writer.name("image")
    listOfStringAdapter.toJson(writer, value.images)
    writer.name("price")
    stringAdapter.toJson(writer, value.price)
    writer.name("measurement")
    stringAdapter.toJson(writer, value.measurement)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    writer.name("IsOutOfStock")
    intAdapter.toJson(writer, value.IsOutOfStock)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("isInCart")
    nullableStringAdapter.toJson(writer, value.isInCart)
    writer.name("quantity")
    nullableStringAdapter.toJson(writer, value.quantity)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("categoryId")
    stringAdapter.toJson(writer, value.categoryId)
    writer.name("exclusive_price")
    nullableStringAdapter.toJson(writer, value.exclusive_price)
    writer.name("availableStock")
    nullableIntAdapter.toJson(writer, value.availableStock)
    writer.endObject()
  }

  /**
   * The order of these names must match the numbered branches in fromJson. Inserting or moving a
   * name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId",  "userId", "name", "image", "price", "measurement", "unit", "IsOutOfStock",
      "status", "isInCart", "quantity", "description", "categoryId","exclusive_price","availableStock")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "productId")
  /**
   * Built with the ImgVar qualifier, so Moshi resolves the adapter registered for that annotation
   * rather than a plain list adapter.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        setOf(ImgVar()), "images")
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "IsOutOfStock")
  private val nullableStringAdapter: JsonAdapter<String?> =
          moshi.adapter(String::class.java, emptySet(), "isInCart")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "availableStock")

  @Volatile
  private var constructorRef: Constructor<Store>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(${"Store"})"
}
