/*
 * Ad settings read by Gson through RemoteConfig.create. Every parameter has a default, so any key
 * missing from the JSON keeps its value here.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class AdsInterstitialConfig(
    @SerializedName("enterEditor")
    val enterEditor: Int = 2,
    @SerializedName("exitTool")
    val exitTool: Int = 5,
    @SerializedName("goShare")
    val goShare: Int = 1,
    @SerializedName("subtoolsWithRewardedAd")
    val subtoolsWithRewardedAd: List<String> = listOf("RH3"),
) : RemoteConfig()
