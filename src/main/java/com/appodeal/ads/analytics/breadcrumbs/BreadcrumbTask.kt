/*
 * Each function is independent and keeps no state of its own. logEvents reads and grows
 * eventManager.loggedEvents, and reportDroppedAd edits AdShowTracker.pendingShows. Only the crash
 * and analytics blocks are limited by TIMEOUT, and only reportCrash swallows its failures.
 */
package com.appodeal.ads.analytics.breadcrumbs

import android.content.Context
import com.appodeal.ads.AdNetwork
import com.appodeal.ads.NetworkNameFormatter
import com.appodeal.ads.adapters.level_play.rewarded_video.RewardedVideoTask
import com.appodeal.ads.analytics.impl.AnalyticsClient
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.services.ua.ServiceEvent
import com.appodeal.ads.services.ua.ServicesEventManager
import com.appodeal.ads.utils.AdShowTracker
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.exception_handler.AppodealException
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.appodeal.consent.cache.PrivacyPreferences
import com.appodeal.consent.form.ConsentFormBridge
import com.appodeal.consent.form.ConsentFormLoader
import com.facebook.appevents.h
import io.sentry.internal.debugmeta.c
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import unnamed.AnalyticsEventTask

// Coroutine bodies for error reporting, analytics, service events, show tracking and consent handling.
internal object BreadcrumbTask {

    /**
     * Limit in milliseconds (20 seconds) for the crash reporting and analytics blocks.
     */
    private const val TIMEOUT = 20000L

    @Suppress("UNCHECKED_CAST")
    internal suspend fun reportCrash(crash: c, error: Throwable) {
        // Any failure, including the timeout after 20 seconds, is caught and only logged, so a
        // failed report does not reach the caller as an exception.
        runCatching {
            // Runs the RewardedVideoTask block, built from the crash and error, with at most
            // TIMEOUT to finish.
            withTimeout(TIMEOUT, RewardedVideoTask(crash, error, null, 2) as suspend CoroutineScope.() -> Unit)
            Unit
        }.exceptionOrNull()?.let { logInternal("SDK", "Error during error reporting: ${it.message}") }
    }

    @Suppress("UNCHECKED_CAST")
    internal suspend fun trackEvent(analytics: AnalyticsClient, params: Map<*, *>, eventName: String) {
        // Unlike reportCrash, a timeout here is not caught and reaches the caller as a
        // TimeoutCancellationException.
        withTimeout(TIMEOUT, AnalyticsEventTask(analytics, params, eventName, null) as suspend CoroutineScope.() -> Unit)
    }

    internal suspend fun logEvents(
        eventManager: ServicesEventManager,
        eventsToRequest: List<ServiceEvent>,
    ) {
        logInternal("ServicesEventManager", "process $eventsToRequest")
        // The filter runs once before the loop, against loggedEvents as it stood when the call
        // began. For example, with {a} already logged, a request [a, b] sends only b.
        for (eventToProcess in eventsToRequest.filter {
            it.key !in eventManager.loggedEvents
        }) {
            // The key is recorded before sending, so it counts as logged even if logEvent then
            // throws.
            eventManager.loggedEvents.add(eventToProcess.key)
            logInternal("ServicesEventManager", "logevent ${eventToProcess.key}")
            eventManager.services.logEvent(eventToProcess.service, eventToProcess.eventName, eventToProcess.params)
        }
    }

    internal suspend fun reportDroppedAd(
        adType: AdType,
        network: AdNetwork,
        callback: () -> Unit,
    ) {
        // Waits 3 seconds before reporting the ad as not shown; cancelling the coroutine during
        // this wait skips the log, the removal and the callback.
        delay(3000L)
        val networkName = network.name
        Log.log(
            AppodealException(
                "${NetworkNameFormatter.format(networkName)} ${adType.displayName} was not shown"
            )
        )
        // The pending show for this ad type is removed only after the error is logged, and the
        // callback runs last.
        AdShowTracker.pendingShows.remove(adType)
        callback.invoke()
    }

    internal suspend fun loadConsentForm(
        context: Context,
        consentFormLoader: ConsentFormLoader,
        privacyPreferences: PrivacyPreferences,
        appDetailsProvider: ConsentInformation,
        onConsentFormLoadFailureListener: OnConsentFormLoadFailureListener,
        onConsentFormLoadSuccessListener: OnConsentFormLoadSuccessListener
    ) {
        val result = consentFormLoader.load(context, privacyPreferences, appDetailsProvider)
        // On failure, a ConsentManagerError is passed on as it is. Any other throwable is wrapped
        // in InternalError with its message and cause.
        result.exceptionOrNull()
            ?.let { throwable ->
                throwable.printStackTrace()
                onConsentFormLoadFailureListener.onConsentFormLoadFailure(
                    throwable as? ConsentManagerError ?: ConsentManagerError.InternalError(
                        throwable.message,
                        throwable
                    )
                )
            }

        // Exactly one listener fires per call, because a Result is either a success or a failure,
        // so getOrThrow cannot throw here.
        if (result.isSuccess) {
            onConsentFormLoadSuccessListener.onConsentFormLoadSuccess(result.getOrThrow())
        }
    }

    internal suspend fun updateConsent(consentForm: ConsentFormBridge, tcf: String?, consent: String?) {
        h.j("[${consentForm.name}] - onUpdateConsent called with tcf: $tcf and consent: $consent", null)
        // Stores the tcf and consent strings, either of which may be null, in the form's privacy
        // preferences.
        consentForm.privacyPreferences.updateConsent(tcf, consent)
    }

}
