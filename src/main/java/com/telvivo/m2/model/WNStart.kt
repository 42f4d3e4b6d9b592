package com.telvivo.m2.model

import com.telvivo.m2.analytics.model.AnalyticsEvent

/**
 * Only forwards name, params and eventScope to AnalyticsEvent and adds no behavior.
 */
class WNStart(
    name: String,
    params: Map<String, Any?>,
    eventScope: Int
) : AnalyticsEvent(
    name = name,
    params = params,
    eventScope = eventScope
)
