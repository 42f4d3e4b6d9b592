/*
 * Models the JSON body of an uncrop request, mapping each Kotlin property to the snake_case key
 * named in its @Json annotation. The fields form two matching sets, prefixed sdxl_ and sd2_,
 * alongside shared settings such as prompt, padding sizes and output format.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time. Every property is non-null with no default,
 * so decoding JSON that lacks any key throws JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class UncropRequestData(
    @Json(name = "image_id")
    val imageId: String,
    @Json(name = "prompt")
    val prompt: String,
    @Json(name = "pad_size_relative")
    val relativeSize: UncropRelativeSize,
    @Json(name = "pad_size_abs")
    val absSize: UncropAbsSize,
    @Json(name = "scheduler")
    val scheduler: String,
    @Json(name = "sdxl_negative_prompt")
    val sdxlNegativePrompt: String,
    @Json(name = "sdxl_guidance_scale")
    val sdxlGuidanceScale: Float,
    @Json(name = "sdxl_steps")
    val sdxlSteps: Int,
    @Json(name = "sdxl_strength")
    val sdxlStrength: Float,
    @Json(name = "sdxl_dim")
    val sdxlDim: Int,
    @Json(name = "sdxl_seed")
    val sdxlSeed: Int,
    @Json(name = "sd2_negative_prompt")
    val sd2NegativePrompt: String,
    @Json(name = "sd2_guidance_scale")
    val sd2GuidanceScale: Float,
    @Json(name = "sd2_steps")
    val sd2Steps: Int,
    @Json(name = "sd2_strength")
    val sd2Strength: Float,
    @Json(name = "sd2_dim")
    val sd2Dim: Int,
    @Json(name = "sd2_seed")
    val sd2Seed: Int,
    @Json(name = "fast")
    val fast: Boolean,
    @Json(name = "out_format")
    val outFormat: String,
    @Json(name = "use_super_resolution")
    val useSuperResolution: Boolean
) {
    /**
     * Has no members, so it adds nothing to the JSON, but extensions can be declared on
     * UncropRequestData.Companion.
     */
    companion object {
    }
}
