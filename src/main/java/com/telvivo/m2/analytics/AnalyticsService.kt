/*
 * Contract for each analytics backend: initialise with a context, then receive events and sets of
 * user properties.
 */
package com.telvivo.m2.analytics

import android.content.Context

import com.telvivo.m2.analytics.model.AnalyticsEvent
import com.telvivo.m2.analytics.model.AnalyticsProperty

interface AnalyticsService {
    fun init(context: Context)
    fun logEvent(event: AnalyticsEvent)
    fun setUserProperty(
        userProperties: Set<AnalyticsProperty>,
    )
}
