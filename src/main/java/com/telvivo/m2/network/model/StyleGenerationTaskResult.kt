/*
 * The outcome of a style generation task: either an untyped result, error details, or
 * both/neither.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleGenerationTaskResult(

  @Json(name = "result")
  val result: Any?,

  @Json(name = "error")
  val error: StyleGenerationTaskError?,
)
