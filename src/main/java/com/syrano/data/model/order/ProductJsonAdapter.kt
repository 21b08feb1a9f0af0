/*
 * Converts Product to and from JSON with Moshi, using one delegate adapter per field type and the
 * ImgVar-qualified list adapter for the "image" key. Reading walks the object once, stores each
 * known key and skips the others, while a bit mask records which defaulted parameters (status and
 * exclusivePrice) appeared. If both appeared, the data class constructor is called directly.
 * Otherwise Kotlin's synthetic defaults constructor is looked up by reflection, cached and given
 * the mask. Writing emits each field under its JSON key in a fixed order.
 */
package com.syrano.data.model.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
internal class ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Product>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match on, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("IsOutOfStock",
      "measurement", "name", "price", "productId", "quantity", "status", "unit", "image",
      "exclusivePrice")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "IsOutOfStock")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "measurement")

  /**
   * Asking for List<String> with the ImgVar qualifier makes Moshi route this field through
   * ImgVarAdapter, which must be registered on the Moshi instance or this lookup fails.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(ImgVar()),
      "images")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "exclusivePrice")

  /**
   * Caches the reflective defaults constructor after its first lookup; threads racing on it may
   * each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Product>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Product").append(')') }

  override fun fromJson(reader: JsonReader): Product {
    var isOutOfStock: Int? = null
    var measurement: String? = null
    var name: String? = null
    var price: String? = null
    var productId: String? = null
    var quantity: String? = null
    var status: String? = null
    var unit: String? = null
    var images: List<String>? = null
    var exclusivePrice: String? = null
    // All bits set means every defaulted parameter should use its default; a bit is cleared once
    // that parameter's value has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed together with their values, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here as an unexpected null, while a key that never appears
          // is reported later as a missing property.
          isOutOfStock = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("IsOutOfStock", "IsOutOfStock", reader)
        }
        1 -> {
          measurement = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("measurement", "measurement", reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          price = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("price", "price", reader)
        }
        4 -> {
          productId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("productId", "productId", reader)
        }
        5 -> {
          quantity = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quantity", "quantity", reader)
        }
        6 -> {
          status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
          // status is constructor parameter 6, so clearing bit 6 (0x40) marks it as supplied.
          mask0 = mask0 and 0xffffffbfL.toInt()
        }
        7 -> {
          unit = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("unit", "unit", reader)
        }
        8 -> {
          // The JSON key "image" fills the images property, and a single string has already been
          // widened to a list by ImgVarAdapter.
          images = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("images", "image", reader)
        }
        9 -> {
          // A JSON null is accepted here and still counts as supplied.
          exclusivePrice = nullableStringAdapter.fromJson(reader)
          // exclusivePrice is parameter 9, so this clears bit 9 (0x200).
          mask0 = mask0 and 0xfffffdffL.toInt()
        }
      }
    }
    reader.endObject()
    // With both defaulted keys present, the mask is -1 with 0x40 and 0x200 cleared, giving
    // 0xfffffdbf. If status is missing, it stays 0xfffffdff and the reflective path runs instead.
    // Because status is non-null whenever bit 6 is cleared, the cast below holds.
    if (mask0 == 0xfffffdbf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Product(
          IsOutOfStock = isOutOfStock ?: throw Util.missingProperty("IsOutOfStock",
              "IsOutOfStock", reader),
          measurement = measurement ?: throw Util.missingProperty("measurement", "measurement",
              reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
          quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          status = status as String,
          unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
          images = images ?: throw Util.missingProperty("images", "image", reader),
          exclusivePrice = exclusivePrice
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then invoke the real constructor that we got from `data class`
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Product::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, so a
      // null status here becomes "". The trailing null fills the constructor-marker slot.
      return localConstructor.newInstance(
          isOutOfStock ?: throw Util.missingProperty("IsOutOfStock", "IsOutOfStock", reader),
          measurement ?: throw Util.missingProperty("measurement", "measurement", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          productId ?: throw Util.missingProperty("productId", "productId", reader),
          quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          status,
          unit ?: throw Util.missingProperty("unit", "unit", reader),
          images ?: throw Util.missingProperty("images", "image", reader),
          exclusivePrice,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Product?) {
    // Rejects a null Product instead of writing JSON null; callers needing nulls wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IsOutOfStock")
    intAdapter.toJson(writer, value.IsOutOfStock)
    writer.name("measurement")
    stringAdapter.toJson(writer, value.measurement)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("price")
    stringAdapter.toJson(writer, value.price)
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("quantity")
    stringAdapter.toJson(writer, value.quantity)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    // The list goes through the ImgVar-qualified adapter and is always written as an array, even
    // if it was read from a single string.
    writer.name("image")
    listOfStringAdapter.toJson(writer, value.images)
    writer.name("exclusivePrice")
    nullableStringAdapter.toJson(writer, value.exclusivePrice)
    writer.endObject()
  }
}
