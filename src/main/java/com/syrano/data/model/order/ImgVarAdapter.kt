/*
 * Reads a list of image strings that the JSON may give either as an array or as a single string,
 * so the result is always a list. Writing passes the list through unchanged.
 */
package com.syrano.data.model.order

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ImgVarAdapter {
    // Accepts either a JSON array of images or a single image string
    @FromJson
    @ImgVar
    fun fromJson(jsonReader: JsonReader, delegateAdapter: JsonAdapter<List<String>>): List<String> {
        return if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            delegateAdapter.fromJson(jsonReader) ?: arrayListOf()
        } else {
            // A lone value becomes a one-element list, so "a.png" yields ["a.png"].
            listOf(jsonReader.nextString().orEmpty())
        }
    }

    @ToJson
    fun toJson(@ImgVar list: List<String>): List<String> {
        return list
    }
}
