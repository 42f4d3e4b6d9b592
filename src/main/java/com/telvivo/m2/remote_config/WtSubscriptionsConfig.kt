/*
 * Holds a remote ssType and subscription product ids with a focus id, defaulting to the same
 * values as SubscriptionsScreenConfig.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class WtSubscriptionsConfig(
    @SerializedName("ssType") val ssType: Int = 1,
    @SerializedName("subscrData") val data: SubscribeData = SubscribeData(
        listOf(
            "com.telvivo.m2.ss1year3dtrial19_99",
            "com.telvivo.m2.ss1yearnotrial19_99",
            "com.telvivo.m2.ss1monthnotrial4_99"
        ),
        "com.telvivo.m2.ss1yearnotrial19_99"
    )
) : RemoteConfig()
