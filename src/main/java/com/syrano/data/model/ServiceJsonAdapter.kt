/*
 * Reads and writes a Service as a JSON object with six string fields, all through one shared Moshi
 * String adapter. fromJson walks the object key by key, skips unknown keys and rejects explicit
 * nulls. For each defaulted field it finds, it clears one bit in mask0. When all five such fields
 * were read, it calls the Service constructor directly. Otherwise it calls the defaults
 * constructor by reflection, which is looked up once and cached in constructorRef, and toJson
 * writes the six fields back in a fixed order.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceJsonAdapter(moshi: Moshi) : JsonAdapter<Service>() {
    /**
     * The order of these names fixes the indexes that selectName returns, so the when branches 0
     * to 5 must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceId", "name", "number", "address", "details", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "serviceId")

    /**
     * fromJson fills this lazily, and Volatile makes a stored constructor visible to other
     * threads; a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Service>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Service)"
    }

    override fun fromJson(reader: JsonReader): Service {
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        var serviceId: String? = null
        var name: String? = null
        var number: String? = null
        var address: String? = null
        var details: String? = null
        var status: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceId = stringAdapter.fromJson(reader)
                    if (serviceId == null) {
                        // A key present with a JSON null fails here at once, rather than being
                        // treated like a missing key.
                        throw Util.unexpectedNull("serviceId", "serviceId", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    // -3 clears only bit 1, the position of name's parameter; serviceId at
                    // position 0 has no bit and must always be present.
                    mask0 = mask0 and -3
                }
                2 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                    mask0 = mask0 and -5
                }
                3 -> {
                    address = stringAdapter.fromJson(reader)
                    if (address == null) {
                        throw Util.unexpectedNull("address", "address", reader)
                    }
                    mask0 = mask0 and -9
                }
                4 -> {
                    details = stringAdapter.fromJson(reader)
                    if (details == null) {
                        throw Util.unexpectedNull("details", "details", reader)
                    }
                    mask0 = mask0 and -17
                }
                5 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and -33
                }
            }
        }
        reader.endObject()

        // -63 is -1 with bits 1 to 5 cleared (2+4+8+16+32 = 62), so every defaulted field was
        // read; if only details was absent, mask0 ends as -47 and the reflective branch runs.
        return if (mask0 == -63) {
            Service(
                serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
                name = name as String,
                number = number as String,
                address = address as String,
                details = details as String,
                status = status as String
            )
        } else {
            // The defaults constructor takes the six strings, then the int mask, then a marker
            // argument; bits still set in the mask make it use defaults for those parameters.
            val localConstructor = this.constructorRef ?: Service::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Absent fields arrive here as null, but their bits are still set, so the constructor
            // puts in their defaults.
            localConstructor.newInstance(
                serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
                name,
                number,
                address,
                details,
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Service?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceId")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("details")
        stringAdapter.toJson(writer, value_.details)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
