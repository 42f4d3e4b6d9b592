/*
 * Reads and writes AuthRequestData as a JSON object whose only known key is "token". fromJson
 * walks the object, keeps the last "token" value and skips all other names. It then requires the
 * token to have been seen. toJson rejects a null value and writes the single key.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class AuthRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * 37 is the exact length of the result: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AuthRequestData").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthRequestData {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "token", the only entry in options; -1 covers unknown names, whose name
            // and value must both be skipped.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for token fails at once, naming both the property and its JSON
                    // key.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, token is still null and missingProperty is thrown, so an
        // empty object {} fails.
        return AuthRequestData(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
