/*
 * Defines onboarding events: welcome tour and gallery permission take names and params from the
 * caller, and FirstStart is a single first_start event with no params.
 */
package com.telvivo.m2.analytics.model

sealed class OnBoardingEvents {
    class WelcomeTour(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false
    ) : AnalyticsEvent(eventName, params, hasPushId)

    class GalleryPermission(
        eventName: String,
        params: Map<String, Any> = emptyMap(),
        hasPushId: Boolean = false
    ) : AnalyticsEvent(eventName, params, hasPushId)

    object FirstStart : AnalyticsEvent("first_start")
}
