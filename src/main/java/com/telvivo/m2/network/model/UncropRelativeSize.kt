/*
 * Holds float values for top, bottom, left and right, each defaulting to zero when its JSON key is
 * absent.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UncropRelativeSize(
    @Json(name = "top")    val top: Float = 0f,
    @Json(name = "bottom") val bottom: Float = 0f,
    @Json(name = "left")   val left: Float = 0f,
    @Json(name = "right")  val right: Float = 0f,
)
