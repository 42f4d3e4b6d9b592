/*
 * Builds the ad_view event, which records the ad source and tags any ad that is not interstitial
 * as rewarded.
 */
package com.telvivo.m2.analytics.model

sealed class AdsEvents {
    class AdsView(source: String, isInterstitial: Boolean) : AnalyticsEvent(
        "ad_view", linkedMapOf<String, Any>().apply {
            put("ad_source", source)
            put("ad_type", if (isInterstitial) "interstitial" else "rewarded")
        }.toMap()
    )
}
