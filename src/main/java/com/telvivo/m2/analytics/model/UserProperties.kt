/*
 * Defines user properties with fixed names and typed values, which AnalyticsProperty stores as
 * values of any type.
 */
package com.telvivo.m2.analytics.model

sealed class UserProperties {
    class UserId(value: String) : AnalyticsProperty("userID", value)

    class Experiment(value: String) : AnalyticsProperty("Experiment", value)

    class VipStatus(value: Boolean) : AnalyticsProperty("vipStatus", value)

    class SessionsCount(value: Int) : AnalyticsProperty("sessionsCount", value)

    class ShareCount(value: Int) : AnalyticsProperty("shareCount", value)

    /**
     * Unlike the other properties, this one takes its name from the caller.
     */
    class PushPermissionState(name: String, value: Boolean) : AnalyticsProperty(name, value)
}
