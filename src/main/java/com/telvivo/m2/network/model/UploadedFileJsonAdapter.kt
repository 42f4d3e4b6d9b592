/*
 * Converts UploadedFile to and from a JSON object with two required keys, file_metadata and
 * original. fromJson matches names against a two-entry option table, skips unknown keys, keeps
 * values in nullable locals and builds the object after the object closes. It throws when either
 * key is null or absent. toJson writes both keys back in the same order.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UploadedFileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UploadedFile>() {
    /**
     * Index 0 selects file_metadata and index 1 selects original in fromJson's when, so this list
     * and those branches must stay in step.
     */
    private val options: Options =
        Options.of(
            "file_metadata",
            "original",
        )

    /**
     * Nested metadata is read and written entirely by the adapter Moshi resolves for FileMetadata.
     */
    private val fileMetadataAdapter: JsonAdapter<FileMetadata> =
        moshi.adapter(
            FileMetadata::class.java,
            emptySet(),
            "metadata",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "original",
        )

    /**
     * A repeated key overwrites the earlier value. After endObject, an absent file_metadata is
     * reported before an absent original is checked.
     */
    override fun fromJson(reader: JsonReader): UploadedFile {
        reader.beginObject()
        var metadata: FileMetadata? = null
        var original: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and whole value are skipped, so extra keys in the JSON
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for either known key throws at once instead of being reported later
                // as missing.
                0 ->
                    metadata =
                        fileMetadataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "metadata",
                                "file_metadata",
                                reader,
                            )

                1 ->
                    original =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "original",
                                "original",
                                reader,
                            )
            }
        }
        reader.endObject()
        return UploadedFile(
            metadata =
                metadata ?: throw Util.missingProperty(
                    "metadata",
                    "file_metadata",
                    reader,
                ),
            original =
                original ?: throw Util.missingProperty(
                    "original",
                    "original",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UploadedFile?,
    ) {
        // A null value is refused. As the message says, nullSafe() is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_metadata")
        fileMetadataAdapter.toJson(writer, value_.metadata)
        writer.name("original")
        stringAdapter.toJson(writer, value_.original)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the result: 21 prefix characters, 12 for UploadedFile and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("UploadedFile")
        append(')')
    }
}
