/*
 * Converts AuthData to and from a JSON object with a single "access" string key. fromJson matches
 * each name against options, passes the value to stringAdapter and builds AuthData only after
 * endObject. toJson writes that one key back.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class AuthDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "access")

    /**
     * The capacity 30 is the length of the built text: 21 + 8 + 1 characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AuthData").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthData {
        var access: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, here 0 for "access", or -1 for any other
            // name; a repeated "access" key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while an absent key throws
                    // missingProperty after the loop.
                    access = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "access", "access", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthData(
            access = access ?: throw Util.missingProperty("access", "access", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access")
        stringAdapter.toJson(writer, value_.access)
        writer.endObject()
    }
}
