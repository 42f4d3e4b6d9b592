/*
 * A remote switch that stays on unless the JSON sends an enabled value of zero or less.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class MaleContentConfig(
    @SerializedName("enabled")
    private val enabled: Int = 1,
) : RemoteConfig() {

    val isEnabled get() = enabled > 0

}
