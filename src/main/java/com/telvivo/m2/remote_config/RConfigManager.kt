/*
 * Reads the JSON string stored under the remote config key SettingsBanner, parses it with the
 * shared Gson instance and rebuilds a SettingsBannerConfig that keeps only the parsed show flag.
 * The nested data classes map JSON field names through SerializedName for banner and offer
 * settings.
 */
package com.telvivo.m2.remote_config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

object RConfigManager {

    @JvmStatic
    fun getBannerConfig(): SettingsBannerConfig {
        try {
            val remConfig = FirebaseRemoteConfig.getInstance().getString("SettingsBanner")
            // If parsing yields null or the JSON is malformed, an exception is thrown here or on
            // reading data.needShow, and control goes to the catch block.
            val data = gson.fromJson(remConfig, SettingsBannerConfig::class.java)
            // Only the show flag comes from remote config; the product ids are fixed
            return SettingsBannerConfig(
                needShow = data.needShow,
                list = listOf("com.telvivo.m2.ss1year3dtrial35_99")
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any failure yields needShow 0 with the same fixed product id.
            return SettingsBannerConfig(0, listOf("com.telvivo.m2.ss1year3dtrial35_99"))
        }
    }


    /**
     * Shared parser, also exposed to Java as a plain static field.
     */
    @JvmField
    val gson: Gson = GsonBuilder().create()


    data class SettingsBannerConfig(
        @SerializedName("enableToShow")
        val needShow: Int,
        @SerializedName("subscrData") val list: List<String>
    )

    data class ScreenshotBanConfig(
        @SerializedName("type") val type: Int = 1,
        @SerializedName("enableToShow") val needShow: Int = 0,
        @SerializedName("subscrData") val list: SubscribeData
    )

    data class SubscribeData(
        @SerializedName("list") val list: List<String>,
        @SerializedName("focus")
        val focus: String = ""
    )

    /**
     * minSSViewShown defaults to 3 when the class is built in Kotlin without it.
     */
    data class SpecialOfferConfig(
        @SerializedName("types")
        val types: List<Int>,

        @SerializedName("enableToShow")
        val needShow: Int = 0,

        @SerializedName("minSSViewShown")
        val minSSViewShown: Int = 3
    )

    data class FreeBannerConfig(
        @SerializedName("type")
        val type: Int = 2,

        @SerializedName("enabled")
        val enabled: Int = 1
    )
}
