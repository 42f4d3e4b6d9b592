/*
 * Holds the fields of a hair edit request, each mapped to the snake_case JSON key in its @Json
 * annotation.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses the class named HairEditRequestDataJsonAdapter in this
 * package instead of reflection.
 */
@JsonClass(generateAdapter = true)
public data class HairEditRequestData(
  @Json(name = "image_id")
  val imageId: String,
  @Json(name = "mask_id")
  val maskId: String,
  @Json(name = "face_adapter_image_id")
  val face_adapter_image_id: String,
  @Json(name = "prompt")
  val prompt: String,
  @Json(name = "prompt_negative")
  val negativePrompt: String,
  @Json(name = "guidance_scale")
  val guidanceScale: Float,
  @Json(name = "num_inference_steps")
  val steps: Int,
  @Json(name = "height")
  val height: Int,
  @Json(name = "width")
  val width: Int,
  @Json(name = "strength")
  val strength: Float,
  @Json(name = "ip_adapter_scale")
  val ip_adapter_scale: Float,
  @Json(name = "seed")
  val seed: Int,
  @Json(name = "output_image_extension")
  val outFormat: String,
) {
  companion object
}
