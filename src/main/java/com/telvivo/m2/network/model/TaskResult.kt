/*
 * Response model with a required result string and an optional error string.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskResult(
    @Json(name = "result") val result: String,
    @Json(name = "error")  val error: String?,
)
