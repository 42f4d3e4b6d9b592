/*
 * Base event holding a name, two flags, and a params map that can be reassigned after
 * construction.
 */
package com.telvivo.m2.analytics.model

abstract class AnalyticsEvent(
    val eventName: String,
    initialParams: Map<String, Any> = mapOf(),
    val hasPushId: Boolean = false,
    val hasTrigger: Boolean = false
) {
    var params: Map<String, Any> = initialParams
}
