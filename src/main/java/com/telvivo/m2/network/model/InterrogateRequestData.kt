/*
 * Carries a single image_id string, mapped from the imageId property.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterrogateRequestData(
    @Json(name = "image_id") val imageId: String,
)
