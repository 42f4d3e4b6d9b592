package com.telvivo.m2.network.model

import unnamed.Json
import unnamed.JsonClass

/**
 * Both keys are required and non-null, and the JSON names differ from the property names.
 */
@JsonClass(generateAdapter = true)
data class UploadedFile(
    @Json(name = "file_metadata") val metadata: FileMetadata,
    @Json(name = "original") val original: String,
)
