/*
 * Sends analytics events and user properties to Amplitude through a client that init builds and
 * keeps in instance, so init must run before logEvent or setUserProperty, which would otherwise
 * throw on the unset lateinit field.
 */
package com.telvivo.m2.analytics.services

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.events.Identify
import com.telvivo.m2.analytics.AnalyticsService
import com.telvivo.m2.analytics.model.AnalyticsEvent
import com.telvivo.m2.analytics.model.AnalyticsProperty

class AmplitudeAnalyticsService(val inputUserId: String) : AnalyticsService {

    lateinit var instance: Amplitude

    override fun init(context: Context) {
        val amplitude = Amplitude(
            Configuration(apiKey = "YOUR_AMPLITUDE_API_KEY", context = context)
        )
        amplitude.setUserId(inputUserId)
        instance = amplitude
    }

    override fun logEvent(event: AnalyticsEvent) {
        instance.track(event.eventName, event.params)
    }

    override fun setUserProperty(userProperties: Set<AnalyticsProperty>) {
        // Collects every property into one Identify, sent in a single identify call; an empty set
        // still sends an empty Identify.
        val identify = Identify()
        userProperties.forEach {
            identify.set(it.propertyName, it.parameter)
        }
        instance.identify(identify)
    }
}
