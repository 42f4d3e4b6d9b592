/*
 * Runs client.execute with a 20-second limit, and if the block yields null, which includes a
 * timeout, returns what k.i produces from the URL, the request and a TimeoutError.
 */
package com.appodeal.consent.networking

import com.appodeal.consent.ConsentManagerError
import kotlinx.coroutines.withTimeoutOrNull

internal class TimeoutRequest(
    private val client: ConsentRequest,
    private val request: ConsentRequest,
) {

    suspend fun execute(): Result<Any?> {
        val timeout = 20_000L
        val fullUrl = "${client.baseUrl.host}/${request.path}"
        return withTimeoutOrNull(timeout) {
            client.execute(fullUrl, request)
        } ?: com.facebook.appevents.k.i(
            fullUrl,
            request,
            ConsentManagerError.TimeoutError(
                "[FileRequest] - Request timeout: $timeout. $fullUrl"
            )
        )
    }
}
