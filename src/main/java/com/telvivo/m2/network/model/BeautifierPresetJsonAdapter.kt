/*
 * Converts BeautifierPreset to and from a JSON object with two required keys. fromJson collects
 * each value into a nullable local while it loops, so it can tell an absent key from a present
 * one. It builds the preset after endObject, and toJson writes preset_id first, then
 * blending_strength.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class BeautifierPresetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeautifierPreset>() {
    /**
     * The order of these names fixes the indexes in fromJson: 0 is preset_id and 1 is
     * blending_strength.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preset_id", "blending_strength")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "presetId")

    /**
     * A separate adapter handles the numeric strength; the last argument only labels the property.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "blendingStrength")

    /**
     * 38 is the exact length of the result: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BeautifierPreset").append(')')
    }

    override fun fromJson(reader: JsonReader): BeautifierPreset {
        var presetId: String? = null
        // Kept nullable so that a missing key can be detected; a default of 0f could not be told
        // apart from a real strength of zero.
        var blendingStrength: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order and unknown keys are skipped, so
            // {"blending_strength":0.5,"x":1,"preset_id":"p"} still yields a preset.
            when (reader.selectName(options)) {
                0 -> {
                    presetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "presetId", "preset_id", reader)
                }
                1 -> {
                    blendingStrength = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blendingStrength", "blending_strength", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required key is checked separately, so {"preset_id":"p"} fails on blendingStrength.
        return BeautifierPreset(
            presetId = presetId ?: throw Util.missingProperty("presetId", "preset_id", reader),
            blendingStrength = blendingStrength ?: throw
                    Util.missingProperty("blendingStrength", "blending_strength", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BeautifierPreset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preset_id")
        stringAdapter.toJson(writer, value_.presetId)
        writer.name("blending_strength")
        floatAdapter.toJson(writer, value_.blendingStrength)
        writer.endObject()
    }
}
