/*
 * Maps GoKDirect to and from a JSON object whose two string keys are required and whose "enabled"
 * key may be absent. fromJson records in mask0 whether "enabled" was seen. It then calls either
 * the normal constructor or, when the key was absent, a reflective constructor that applies the
 * class default. That reflective constructor is looked up on first need and kept in constructorRef
 * for later calls. toJson always writes all three keys.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoKDirectJsonAdapter(moshi: Moshi) : JsonAdapter<GoKDirect>() {

    private val options: JsonReader.Options = JsonReader.Options.of("menu_title_heat_map", "heat_map_url", "enabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "menu_title_heat_map")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enabled")

    @Volatile
    private var constructorRef: Constructor<GoKDirect>? = null

    override fun fromJson(reader: JsonReader): GoKDirect {
        var menu_title_heat_map: String? = null
        var heat_map_url: String? = null
        // Starts as false, not null, so it can be passed as a placeholder to the defaults
        // constructor when the key is absent. The mask then makes the constructor use the class
        // default instead.
        var enabled: Boolean? = false
        // Bit i set means parameter i takes its default. Only bit 2, for enabled, matters here,
        // and -1 starts it set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> menu_title_heat_map = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menu_title_heat_map", "menu_title_heat_map", reader)
                1 -> heat_map_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heat_map_url", "heat_map_url", reader)
                2 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    // Clears bit 2 (value 4), so mask0 becomes 0xfffffffb, the exact value the
                    // branch below tests for.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted fields were present: call the primary constructor; otherwise use the defaults constructor with the mask
        if (mask0 == 0xfffffffb.toInt()) {
            return GoKDirect(
                menu_title_heat_map = menu_title_heat_map ?: throw Util.missingProperty("menu_title_heat_map", "menu_title_heat_map", reader),
                heat_map_url = heat_map_url ?: throw Util.missingProperty("heat_map_url", "heat_map_url", reader),
                enabled = enabled!!
            )
        } else {
            // Example: {"menu_title_heat_map":"a","heat_map_url":"b"} leaves mask0 at -1, so this
            // branch runs and enabled gets the class default false. The parameter types are the
            // two strings, the primitive boolean, the int mask and the marker type, in that order.
            val localConstructor: Constructor<GoKDirect> = this.constructorRef
                ?: GoKDirect::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The required strings are still checked
            // before the call, so a missing one throws the same error as in the other branch.
            return localConstructor.newInstance(
                menu_title_heat_map ?: throw Util.missingProperty("menu_title_heat_map", "menu_title_heat_map", reader),
                heat_map_url ?: throw Util.missingProperty("heat_map_url", "heat_map_url", reader),
                enabled,
                mask0,
                null
            )
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(GoKDirect)"

    override fun toJson(writer: JsonWriter, value_: GoKDirect?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("menu_title_heat_map")
        stringAdapter.toJson(writer, value_.menu_title_heat_map)
        writer.name("heat_map_url")
        stringAdapter.toJson(writer, value_.heat_map_url)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
