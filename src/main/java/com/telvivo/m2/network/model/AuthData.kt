/*
 * Holds the access string read from the JSON key "access".
 */
package com.telvivo.m2.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthData(
    @Json(name = "access") val access: String
)
