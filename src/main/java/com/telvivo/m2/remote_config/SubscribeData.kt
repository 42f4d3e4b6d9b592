/*
 * Lists subscription product ids and names one of them as the focus.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class SubscribeData(
    @SerializedName("list")
    val list: List<String>,
    @SerializedName("focus")
    val focus: String
)
