/*
 * Converts Profile to and from a flat JSON object with eighteen keys, one per constructor
 * parameter. fromJson walks the object once and routes each recognised key through the adapter for
 * its type into a nullable local. It then checks all eighteen locals when it builds the Profile.
 * toJson writes every field back in declaration order, and the nested location object goes to the
 * adapter that Moshi supplies for NearbyLocation.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Every key is required; unknown keys are skipped.
 */
class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * The position of each name is the index selectName returns, from 0 for "_id" to 17 for
     * "showNearBy". Adding or reordering a key means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "userName", "mobile", "country_code", "photo_privacy", "profile_pic", "about", "active", "activeFlag", "userVerified", "register_time", "location", "profileVerified", "contactPrivate", "publicProfile", "isPremium", "showNearBy")

    /**
     * Shared by the ten string fields; the "_id" argument only names a field in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "activeFlag")

    /**
     * Shared by the six boolean flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "userVerified")

    private val nearbyLocationAdapter: JsonAdapter<NearbyLocation> = moshi.adapter(NearbyLocation::class.java, emptySet(), "location")

    override fun fromJson(reader: JsonReader): Profile {
        // Every local starts null, so after the loop a null means the key never arrived, which is
        // the case missingProperty reports.
        var _id: String? = null
        var name: String? = null
        var userName: String? = null
        var mobile: String? = null
        var country_code: String? = null
        var photo_privacy: String? = null
        var profile_pic: String? = null
        var about: String? = null
        var active: String? = null
        var activeFlag: Int? = null
        var userVerified: Boolean? = null
        var register_time: String? = null
        var location: NearbyLocation? = null
        var profileVerified: Boolean? = null
        var contactPrivate: Boolean? = null
        var publicProfile: Boolean? = null
        var isPremium: Boolean? = null
        var showNearBy: Boolean? = null
        // The next token must be an object; any other token makes beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key overwrites the earlier value, so the last
            // one wins.
            when (reader.selectName(options)) {
                // A JSON null for _id raises unexpectedNull at once, naming the key and the
                // reader's path.
                0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName", "userName", reader)
                3 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                4 -> country_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country_code", "country_code", reader)
                5 -> photo_privacy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photo_privacy", "photo_privacy", reader)
                6 -> profile_pic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile_pic", "profile_pic", reader)
                7 -> about = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("about", "about", reader)
                8 -> active = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                // activeFlag goes through the Int adapter, so a fractional number or one beyond
                // Int range fails here.
                9 -> activeFlag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeFlag", "activeFlag", reader)
                10 -> userVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userVerified", "userVerified", reader)
                11 -> register_time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("register_time", "register_time", reader)
                // A JSON null location fails at once. An object is parsed by the NearbyLocation
                // adapter, and any error inside it propagates and fails the whole Profile.
                12 -> location = nearbyLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
                13 -> profileVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileVerified", "profileVerified", reader)
                14 -> contactPrivate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactPrivate", "contactPrivate", reader)
                15 -> publicProfile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicProfile", "publicProfile", reader)
                16 -> isPremium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPremium", "isPremium", reader)
                17 -> showNearBy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showNearBy", "showNearBy", reader)
                -1 -> {
                    // The name and value are dropped together, so extra fields in the input do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. Only after the whole object is read can an absent key be
        // told apart from one that comes later.
        reader.endObject()
        // The checks run in argument order, so when both _id and name are missing the error names
        // _id.
        return Profile(
            _id = _id ?: throw Util.missingProperty("_id", "_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            userName = userName ?: throw Util.missingProperty("userName", "userName", reader),
            mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
            country_code = country_code ?: throw Util.missingProperty("country_code", "country_code", reader),
            photo_privacy = photo_privacy ?: throw Util.missingProperty("photo_privacy", "photo_privacy", reader),
            profile_pic = profile_pic ?: throw Util.missingProperty("profile_pic", "profile_pic", reader),
            about = about ?: throw Util.missingProperty("about", "about", reader),
            active = active ?: throw Util.missingProperty("active", "active", reader),
            activeFlag = activeFlag ?: throw Util.missingProperty("activeFlag", "activeFlag", reader),
            userVerified = userVerified ?: throw Util.missingProperty("userVerified", "userVerified", reader),
            register_time = register_time ?: throw Util.missingProperty("register_time", "register_time", reader),
            location = location ?: throw Util.missingProperty("location", "location", reader),
            profileVerified = profileVerified ?: throw Util.missingProperty("profileVerified", "profileVerified", reader),
            contactPrivate = contactPrivate ?: throw Util.missingProperty("contactPrivate", "contactPrivate", reader),
            publicProfile = publicProfile ?: throw Util.missingProperty("publicProfile", "publicProfile", reader),
            isPremium = isPremium ?: throw Util.missingProperty("isPremium", "isPremium", reader),
            showNearBy = showNearBy ?: throw Util.missingProperty("showNearBy", "showNearBy", reader)
        )
    }

    /**
     * Writing a null Profile throws; a caller that may pass null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No Profile field is nullable, so the output always has all eighteen keys. Their order is
        // fixed and does not follow the input.
        writer.beginObject()
        writer.name("_id"); stringAdapter.toJson(writer, value._id)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("userName"); stringAdapter.toJson(writer, value.userName)
        writer.name("mobile"); stringAdapter.toJson(writer, value.mobile)
        writer.name("country_code"); stringAdapter.toJson(writer, value.country_code)
        writer.name("photo_privacy"); stringAdapter.toJson(writer, value.photo_privacy)
        writer.name("profile_pic"); stringAdapter.toJson(writer, value.profile_pic)
        writer.name("about"); stringAdapter.toJson(writer, value.about)
        writer.name("active"); stringAdapter.toJson(writer, value.active)
        writer.name("activeFlag"); intAdapter.toJson(writer, value.activeFlag)
        writer.name("userVerified"); booleanAdapter.toJson(writer, value.userVerified)
        writer.name("register_time"); stringAdapter.toJson(writer, value.register_time)
        // location goes out as a nested object through the same adapter that reads it.
        writer.name("location"); nearbyLocationAdapter.toJson(writer, value.location)
        writer.name("profileVerified"); booleanAdapter.toJson(writer, value.profileVerified)
        writer.name("contactPrivate"); booleanAdapter.toJson(writer, value.contactPrivate)
        writer.name("publicProfile"); booleanAdapter.toJson(writer, value.publicProfile)
        writer.name("isPremium"); booleanAdapter.toJson(writer, value.isPremium)
        writer.name("showNearBy"); booleanAdapter.toJson(writer, value.showNearBy)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Profile)"
}
