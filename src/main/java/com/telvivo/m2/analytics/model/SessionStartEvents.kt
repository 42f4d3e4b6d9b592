/*
 * Defines session start events: LaunchApp always requests a push id, HomeView carries nothing, and
 * Push takes its name, params and flag from the caller.
 */
package com.telvivo.m2.analytics.model

sealed class SessionStartEvents {
    object LaunchApp : AnalyticsEvent("launch_app", hasPushId = true)
    object HomeView : AnalyticsEvent("home_view")
    class Push(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false
    ) : AnalyticsEvent(eventName, params, hasPushId)
}
