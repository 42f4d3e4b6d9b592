/*
 * Wraps a remote integer flag for showing the settings banner.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class SettingsBannerConfig(
    @SerializedName("enableToShow") private val needShow: Int = 1
) : RemoteConfig() {
    companion object{
        @JvmField
        val DEFAULT_SUBSCRIPTION: String = RemoteConfigDefaults.DEFAULT_BANNER_SUBSCRIPTION
    }

    /**
     * Positive values show the banner; 0 or negative values hide it.
     */
    fun getShowBanner() =  needShow > 0
}
