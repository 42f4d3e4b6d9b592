/*
 * Holds remote settings for a what's-new feature: an enabled flag on by default, a showSS flag off
 * by default, and a type.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class WhatsNewSettingsConfig(
    @SerializedName("enabled") private val enabled: Int = 1,
    @SerializedName("showSS") private val showSS: Int = 0,
    @SerializedName("type") val type: Int = 0
) : RemoteConfig() {
    fun isEnabled() =  enabled > 0

    /**
     * False unless the remote value is positive.
     */
    fun isShowSS() = showSS > 0
}
