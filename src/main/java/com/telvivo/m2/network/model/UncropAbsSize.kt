/*
 * Holds integer values for top, bottom, left and right, each defaulting to zero when its JSON key
 * is absent.
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UncropAbsSize(
    @Json(name = "top")    val top: Int = 0,
    @Json(name = "bottom") val bottom: Int = 0,
    @Json(name = "left")   val left: Int = 0,
    @Json(name = "right")  val right: Int = 0,
)
