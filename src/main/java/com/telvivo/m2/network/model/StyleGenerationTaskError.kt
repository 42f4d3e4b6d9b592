/*
 * Error details reported for a style generation task. Every field is nullable, so any of them may
 * be missing.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleGenerationTaskError(
  @Json(name ="type")
  val type: String?,
  @Json(name ="subtype")
  val subtype: String?,
  @Json(name ="description")
  val description: String?,
)
