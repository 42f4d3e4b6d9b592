package com.telvivo.m2.model

import com.telvivo.m2.analytics.model.AnalyticsEvent

/**
 * Only forwards name and params to AnalyticsEvent and adds no behavior.
 */
class WNClose(
    name: String,
    params: Map<String, Any>,
) : AnalyticsEvent(
    eventName = name,
    initialParams = params,
)
