/*
 * Runs one API call that takes headers and turns its outcome into a RemoteResult instead of
 * letting it throw. invoke gets headers and runs the call through executeApiCall. An HTTP 401
 * error triggers a second run with a forced header refresh. Anything thrown past both levels is
 * logged and wrapped as an internal server error.
 */
package com.telvivo.m2.network.service

import android.util.Log
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.provider.RemoteApiHeadersProvider
import kotlinx.coroutines.CoroutineScope

class RemoteApiServiceImplExecuteSafeApiCall(
    private val headersProvider: RemoteApiHeadersProvider,
    private val apiCall: suspend (Map<String, String>) -> Any?,
    private val impl: RemoteApiServiceImpl,
) : suspend (CoroutineScope) -> RemoteResult<Any?> {
    override suspend operator fun invoke(scope: CoroutineScope): RemoteResult<Any?> {
        return try {
            val result = executeApiCall(false)
            // On 401 the call is repeated once with refreshed headers
            if (result is RemoteResult.Error && 
                result.type is RemoteError.HttpError && 
                result.type.code == 401) {
                // The retry's result is returned as is, so a second 401 is not retried.
                executeApiCall(true)
            } else {
                result
            }
        } catch (e: Throwable) {
            Log.e(scope.TAG, "Error while requesting remote service", e)
            RemoteResult.Error(RemoteError.InternalServerError(e))
        }
    }
    
    private suspend fun executeApiCall(forceRefresh: Boolean): RemoteResult<Any?> {
        val headersResult = headersProvider.makeHeaders(forceRefresh)
        // If the headers can't be built, that error is returned and the API call is skipped.
        return when (headersResult) {
            is RemoteResult.Error -> headersResult
            is RemoteResult.Success -> {
                try {
                    RemoteResult.Success(apiCall(headersResult.data))
                } catch (throwable: Throwable) {
                    // A throwable from the call becomes a value through impl's toRemoteResult, so
                    // invoke can check it for a 401 instead of catching it.
                    with(impl) { throwable.toRemoteResult() }
                }
            }
        }
    }
}
