/*
 * Wraps a start-editing event whose name, params and push-id flag all come from the caller.
 */
package com.telvivo.m2.analytics.model

sealed class StartEditingEvents {
    class StartEditing(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false
    ) : AnalyticsEvent(eventName, params, hasPushId)
}
