/*
 * Sends the current app and consent data to the update endpoint and writes each key and value
 * returned under "consent" into the storage. The storage is reloaded before the body is built.
 * Network errors, a missing consent object and write errors all come back as a failed Result.
 */
package com.appodeal.consent.networking

import android.content.Context
import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class SilentUpdateRequest(
    private val cache: ConsentStorage,
    private val context: Context,
    private val parameters: ConsentUpdateRequestParameters,
) {

    companion object {
        private const val ENDPOINT = "consent_manager/update"
        /**
         * The call and response limits are passed unchanged to HttpClient.File.enqueue.
         */
        private const val CALL_TIMEOUT_MS = 5_000L
        private const val RESPONSE_TIMEOUT_MS = 20_000L
    }

    suspend fun update(): Result<Unit> = runCatching {
        cache.load(context)
        val body = JSONObject().apply {
            put("app", com.facebook.appevents.o.k(context, parameters))
            put("consent", com.facebook.appevents.o.g(cache))
            // A fixed "ver" field goes with every body.
            put("ver", "4.3.0")
        }.toString().toByteArray(Charsets.UTF_8)
        com.facebook.appevents.h.j("[SilentUpdate] - Request body size: ${body.size} bytes", null)

        val json = HttpClient.File.enqueue(
            HttpClient.Method.POST,
            ENDPOINT,
            body,
            CALL_TIMEOUT_MS,
            RESPONSE_TIMEOUT_MS,
            NetworkResponseHandler.ParseToJson,
        ).getOrThrow().json
        // A null JSON body and a missing or non-object "consent" entry both fail the update.
        val consent = json?.optJSONObject("consent")
            ?: throw ConsentManagerError.InternalError("Empty consent in /update response")

        com.facebook.appevents.h.j("[SilentUpdate] - Received ${consent.length()} consent keys", null)

        // Keys are written one at a time, each in its own IO context, and values are stored as
        // strings, so a number 2 is saved as "2". If a write throws, the keys after it are not
        // written.
        consent.keys()
            .asSequence()
            .mapNotNull { key -> key to consent.optString(key) }
            .forEach { (key, value) ->
                withContext(Dispatchers.IO) {
                    cache.updateIabValues(key, value)
                }
            }

        com.facebook.appevents.h.j("[SilentUpdate] - Consent strings updated successfully", null)
    }
}
