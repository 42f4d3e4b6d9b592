/*
 * Converts FaceBeautifierRequestData to and from a JSON object with three required string keys.
 * fromJson matches names through options and reads every value with the one shared stringAdapter.
 * It keeps the last value seen for each key and skips unknown names. After endObject it checks
 * that all three were present. toJson writes the keys back in a fixed order.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class FaceBeautifierRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FaceBeautifierRequestData>() {
    /**
     * Position in this list is the index selectName returns: image_id 0, preset_id 1,
     * output_image_extension 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("image_id", "preset_id", "output_image_extension")

    /**
     * One String adapter serves all three properties, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageId")

    /**
     * 47 is the exact length of the result: 21 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FaceBeautifierRequestData").append(')')
    }

    override fun fromJson(reader: JsonReader): FaceBeautifierRequestData {
        var imageId: String? = null
        var presetId: String? = null
        var outFormat: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageId",
                        "image_id", reader)
                }
                1 -> {
                    presetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "presetId", "preset_id", reader)
                }
                // Errors give both names, so a null output_image_extension is reported as
                // outFormat with its JSON key.
                2 -> {
                    outFormat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "outFormat", "output_image_extension", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in property order, so an object missing both preset_id and
        // output_image_extension reports presetId first.
        return FaceBeautifierRequestData(
            imageId = imageId ?: throw Util.missingProperty("imageId", "image_id", reader),
            presetId = presetId ?: throw Util.missingProperty("presetId", "preset_id", reader),
            outFormat = outFormat ?: throw Util.missingProperty("outFormat",
                "output_image_extension", reader)
        )
    }

    /**
     * Output order is always image_id, preset_id, output_image_extension, whatever order the input
     * had.
     */
    override fun toJson(writer: JsonWriter, value_: FaceBeautifierRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_id")
        stringAdapter.toJson(writer, value_.imageId)
        writer.name("preset_id")
        stringAdapter.toJson(writer, value_.presetId)
        writer.name("output_image_extension")
        stringAdapter.toJson(writer, value_.outFormat)
        writer.endObject()
    }
}
