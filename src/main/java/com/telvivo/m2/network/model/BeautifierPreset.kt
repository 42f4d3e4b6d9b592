/*
 * Pairs a preset id with a blending strength, under the JSON keys preset_id and blending_strength.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeautifierPreset(
    @Json(name = "preset_id") val presetId: String,
    @Json(name = "blending_strength") val blendingStrength: Float
)
