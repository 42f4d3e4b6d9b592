/*
 * Request body pairing an image with a style. If omitted, out_format becomes ".png" and gender
 * becomes null.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleGenerationRequestData(
  @Json(name = "image_id")
  val imageId: String,

  @Json(name = "style_id")
  val styleId: String,

  @Json(name = "out_format")
  val outFormat: String = ".png",

  @Json(name = "gender")
  val gender: String? = null,
)
