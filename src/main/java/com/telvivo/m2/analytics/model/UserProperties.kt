package com.telvivo.m2.analytics.model

sealed class UserProperties {
    /**
     * The property names differ in casing, userID versus Experiment.
     */
    class UserId(value: String) : AnalyticsProperty("userID", value)

    class Experiment(value: String) : AnalyticsProperty("Experiment", value)
}
