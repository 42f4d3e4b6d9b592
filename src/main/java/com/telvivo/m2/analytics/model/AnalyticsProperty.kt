/*
 * Pairs a user property name with a value of any type for analytics.
 */
package com.telvivo.m2.analytics.model

abstract class AnalyticsProperty(
    val propertyName: String,
    val parameter: Any
)
