/*
 * Holds remote watermark settings: an integer enabled flag that defaults to 1, and a type.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class WatermarkSettingsConfig(
    @SerializedName("enabled") val enabled: Int = 1,
    @SerializedName("type") val type: Int = 0
) : RemoteConfig()
