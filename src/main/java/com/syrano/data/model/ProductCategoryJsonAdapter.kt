/*
 * Converts ProductCategory using a bit mask that records whether userId was read. When userId was
 * read, the primary constructor builds the value. Otherwise the Kotlin default-argument
 * constructor is called through reflection, so userId takes its declared default. categoryId and
 * name are checked on both paths.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * userId may be absent and then takes its default; the other keys are required.
 */
class ProductCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ProductCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "name", "userId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "categoryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Caches the default-argument constructor. Volatile makes a value set by one thread visible to
     * the others, and two first calls at once would each just look it up.
     */
    @Volatile
    private var constructorRef: Constructor<ProductCategory>? = null

    override fun fromJson(reader: JsonReader): ProductCategory {
        var categoryId: Int? = null
        var name: String? = null
        var userId: String? = null
        // Each bit stands for one constructor parameter in declaration order. With all bits set,
        // every defaultable parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    // -5 clears bit 2 (value 4), the bit of userId, which is the third parameter:
                    // -1 and -5 gives -5.
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only userId has a default, so -5 means nothing needs defaulting. The cast holds because
        // reaching -5 required a non-null userId.
        if (mask0 == -5) {
            return ProductCategory(
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                userId = userId as String
            )
        }
        val localConstructor = constructorRef ?: ProductCategory::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // mask0 is still -1 here, so bit 2 tells the constructor to ignore the null userId passed
        // in and use its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            userId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductCategory?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId"); intAdapter.toJson(writer, value.categoryId)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("userId"); stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductCategory)"
}
