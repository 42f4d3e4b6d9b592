/*
 * Holds an uploaded file's metadata and original string, mapped to the JSON keys file_metadata and
 * original.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadedFile(
    @Json(name = "file_metadata") val metadata: FileMetadata,
    @Json(name = "original") val original: String,
)
