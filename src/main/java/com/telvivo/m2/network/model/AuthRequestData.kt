/*
 * Holds the token string written under the JSON key "token".
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequestData(
    @Json(name = "token") val token: String,
)
