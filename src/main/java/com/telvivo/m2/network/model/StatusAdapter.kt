/*
 * Converts Status to and from JSON strings. Reading looks the string up in Status.mapName and
 * falls back to RETRY for any unknown name. Writing emits the value's name, or JSON null when
 * there is no value.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class StatusAdapter : JsonAdapter<Status>() {
    override fun fromJson(reader: JsonReader): Status {
        val name = reader.nextString()
        return Status.mapName[name] ?: Status.RETRY
    }

    override fun toJson(writer: JsonWriter, value: Status?) {
        if (value == null) {
            writer.nullValue()
            return
        } else {
            writer.value(value.name)
        }
    }
}
