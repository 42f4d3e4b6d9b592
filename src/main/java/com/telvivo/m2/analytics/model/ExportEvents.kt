/*
 * Defines export-stage events: save-or-share and share-image take names and params from the
 * caller, while RateUs is one shared rate_us instance.
 */
package com.telvivo.m2.analytics.model

sealed class ExportEvents {
    class StartSaveOrShare(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false
    ) : AnalyticsEvent(eventName, params, hasPushId)

    object RateUs : AnalyticsEvent("rate_us")

    class ShareImage(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false
    ) : AnalyticsEvent(eventName, params, hasPushId)
}
