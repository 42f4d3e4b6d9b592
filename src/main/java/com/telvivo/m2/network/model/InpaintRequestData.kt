/*
 * Describes an inpaint request as eighteen non-null properties. Each property is tied by @Json to
 * a snake_case JSON key, and several Kotlin names differ from their keys, such as checkerScale for
 * safety_checker_th_scale.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi resolves this type's adapter by loading the class named
 * InpaintRequestDataJsonAdapter from this package.
 */
@JsonClass(generateAdapter = true)
data class InpaintRequestData(
    @Json(name = "image_id") val imageId: String,
    @Json(name = "mask_id") val maskId: String,
    @Json(name = "prompt") val prompt: String,
    @Json(name = "negative_prompt") val negativePrompt: String,
    @Json(name = "guidance_scale") val guidanceScale: Float,
    @Json(name = "steps") val steps: Int,
    @Json(name = "strength") val strength: Float,
    @Json(name = "dim") val dim: Int,
    @Json(name = "seed") val seed: Int,
    @Json(name = "safety_checker_th_scale") val checkerScale: Int,
    @Json(name = "apply_safety_checker_before_inpaint") val checkerBeforeInpaint: Boolean,
    @Json(name = "safety_type") val safetyType: String,
    @Json(name = "fast") val fast: Boolean,
    @Json(name = "vanish_mask") val vanishMask: Boolean,
    @Json(name = "resize_infer") val resizeInfer: Boolean,
    @Json(name = "out_format") val outFormat: String,
    @Json(name = "num_images") val numImages: Int,
    @Json(name = "scheduler") val scheduler: String
) {
    /**
     * An empty companion gives code a place to declare extensions on InpaintRequestData.Companion.
     */
    companion object
}
