package com.telvivo.m2.analytics.model

/**
 * Wraps category open and close events whose name and params come from the caller; hasTrigger
 * always stays false for both.
 */
sealed class EditorEvents {
    class OpenCategory(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false,
    ) : AnalyticsEvent(eventName, params, hasPushId)

    class CloseCategory(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false,
    ) : AnalyticsEvent(eventName, params, hasPushId)
}
