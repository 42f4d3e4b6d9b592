/*
 * Forwards analytics events and user properties to Firebase Analytics, using the
 * Firebase.analytics instance read when this object is constructed. init sets the user id and
 * turns collection on. logEvent and setUserProperty both convert each value to its string form
 * before handing it over.
 */
package com.telvivo.m2.analytics.services

import android.content.Context
import android.os.Bundle
import com.telvivo.m2.analytics.AnalyticsService
import com.telvivo.m2.analytics.model.AnalyticsEvent
import com.telvivo.m2.analytics.model.AnalyticsProperty
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

class FirebaseAnalyticsService(val userId: String) : AnalyticsService {

    val instance: FirebaseAnalytics = Firebase.analytics

    override fun init(context: Context) {
        instance.setUserId(userId)
        instance.setAnalyticsCollectionEnabled(true)
    }

    override fun logEvent(event: AnalyticsEvent) {
        val bundle = Bundle().apply {
            event.params.forEach {
                // Every param value is stored with toString, so a value of 5 arrives as the string
                // "5", whatever its original type.
                putString(it.key, it.value.toString())
            }
        }
        // An event with no params passes null rather than an empty Bundle.
        instance.logEvent(event.eventName, bundle.takeIf { !it.isEmpty })
    }

    override fun setUserProperty(userProperties: Set<AnalyticsProperty>) {
        userProperties.forEach {
            instance.setUserProperty(it.propertyName, it.parameter.toString())
        }
    }
}
