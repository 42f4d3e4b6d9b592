/*
 * Screenshot-ban config parsed from JSON; showBan is true only when type is 1 and enableToShow is
 * positive.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class ScreenshotBanConfig(
    @SerializedName("type") private val type: Int,
    @SerializedName("enableToShow") private val needShow: Int,
    @SerializedName("subscrData") val data: SubscribeData,
) : RemoteConfig() {

    /**
     * The no-arg defaults, type 1 and enableToShow 1, make showBan true.
     */
    constructor() : this(1, 1, SubscribeData(listOf("com.telvivo.m2.ss1year3dtrial19_99"), "com.telvivo.m2.ss1year3dtrial19_99"))

    val showBan: Boolean
        get() = type == 1 && needShow > 0
}
