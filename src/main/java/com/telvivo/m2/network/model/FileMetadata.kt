/*
 * Describes a stored file: id maps to imageId and created to creationDatetime, and groupId alone
 * is nullable.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileMetadata(
    @Json(name = "id") val imageId: String,
    @Json(name = "name") val name: String,
    @Json(name = "created") val creationDatetime: String,
    @Json(name = "group_id") val groupId: String?
)
