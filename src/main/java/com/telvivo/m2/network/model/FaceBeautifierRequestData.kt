/*
 * Request body naming an image, a preset and an output extension, with outFormat sent under
 * output_image_extension.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceBeautifierRequestData(
    @Json(name = "image_id") val imageId: String,
    @Json(name = "preset_id") val presetId: String,
    @Json(name = "output_image_extension") val outFormat: String
) {
    /**
     * An empty companion object still lets companion extension functions be declared on this type.
     */
    companion object
}
