/*
 * Wraps a remote integer flag for sharing-screen availability.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class SharingScreenConfig(
    @SerializedName("enabled") private val enabled: Int = 0
) : RemoteConfig() {
    /**
     * Off by default, and only positive values enable it.
     */
    fun isEnabled() = enabled > 0
}
