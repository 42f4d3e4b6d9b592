/*
 * Builds a consent check request from the update parameters and the stored consent, sends it
 * through k.h, and turns the response into a ConsentInformation chosen by its CMP type. If the
 * response asks for a silent update and reports an obtained status, that update runs before the
 * type is chosen, and its failure does not abort the load. For the None type with privacy options
 * required, a second update is launched on the loader's own scope and is not awaited. Any
 * exception on the main path ends up as a failed Result.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.adapters.iab.mraid.unified.getContext
import com.appodeal.ads.utils.reflection.ReflectionHelper
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.ManualConsentInformation
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import com.appodeal.consent.UmpConsentInformation
import com.appodeal.consent.cache.ConsentFormStorage
import com.appodeal.consent.cache.ConsentStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConsentInfoLoader() {

    /**
     * SupervisorJob keeps one failed background launch from cancelling the scope for later ones,
     * and since the scope is not tied to the caller, a launched update can keep running after
     * loadConsentInfo has returned.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * runCatching turns every exception thrown inside, including those raised by getOrThrow, into
     * Result.failure instead of letting it reach the caller.
     */
    suspend fun loadConsentInfo(
        parameters: ConsentUpdateRequestParameters,
        cache: ConsentStorage
    ): Result<ConsentInformation> = runCatching {
        val context = parameters.getContext()
        val requestInfoCollector = RequestInfoCollector(context, parameters, cache)
        // The same path goes into the request and is also written into the None branch's message.
        val filePath = ConsentFormStorage.requestFile(context)
        val fileLoaderRequest = fileLoaderRequest(
            requestInfoCollector = requestInfoCollector,
            filePath = filePath
        )

        // getOrThrow rethrows a failed request result so that runCatching reports it as this
        // method's failure.
        val fileLoaderResponse = com.facebook.appevents.k.h(fileLoaderRequest).getOrThrow()
        com.facebook.appevents.h.j("[FileLoader] - Response: $fileLoaderResponse", null)

        // Attempt silent consent update
        if (fileLoaderResponse.silentUpdate &&
            fileLoaderResponse.status == ConsentStatus.Obtained) {
            com.facebook.appevents.h.j("[FileLoader] - Silent consent update requested", null)
            // fold consumes the update's Result in both outcomes, so the load goes on with the
            // original response whether the silent update succeeds or fails.
            ReflectionHelper().updateConsent(context, parameters, cache).fold(
                onSuccess = { com.facebook.appevents.h.j("[FileLoader] - Silent consent update succeeded", null) },
                onFailure = { error -> com.facebook.appevents.h.j("[FileLoader] - Silent consent update failed: $error", null) }
            )
        }

        // The value of the chosen branch becomes the success value of the returned Result.
        when (fileLoaderResponse.cmpType) {
            CmpType.Ump -> {
                com.facebook.appevents.h.j("[FileLoader] - UMP.", null)
                // On this path the response's status is not used, and the consent data comes from
                // ToolsConsentManager.
                val umpConsentInformation = createUmpConsentInfo(parameters)
                UmpConsentInformation(umpConsentInformation)
            }

            CmpType.None -> {
                com.facebook.appevents.h.j("[FileLoader] - None. Status ${fileLoaderResponse.status}, PrivacyOptionsRequirementStatus ${fileLoaderResponse.privacyOptionsRequirementStatus}, Consent Form file: $filePath", null)
                if (fileLoaderResponse.privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.Required) {
                    com.facebook.appevents.h.j("[FileLoader] - Privacy options form preload requested (async)", null)
                    // The launch is fire-and-forget, so ManualConsentInformation is returned at
                    // once, and a failure here is seen only by onFailure and never reaches the
                    // caller.
                    scope.launch {
                        ReflectionHelper().updateConsent(context, parameters, cache)
                            .onFailure { error -> com.facebook.appevents.h.j("[FileLoader] - Privacy options form preload failed: $error", null) }
                    }
                }
                // The status and requirement come straight from the server response.
                ManualConsentInformation(
                    fileLoaderResponse.status,
                    fileLoaderResponse.privacyOptionsRequirementStatus,
                )
            }
        }
    }

    private suspend fun createUmpConsentInfo(
        parameters: ConsentUpdateRequestParameters
    ) = withContext(Dispatchers.IO) {
        ToolsConsentManager.obtainConsentInfo(parameters)
    }

    private fun fileLoaderRequest(
        requestInfoCollector: RequestInfoCollector,
        filePath: String,
    ) = ConsentRequest(
        serverUrl = "consent_manager/check",
        requestInfoCollector = requestInfoCollector,
        filePath = filePath
    )
}
