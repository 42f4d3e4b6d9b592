/*
 * Turns a token from the wrapped provider into request headers that accept JSON or zip and carry a
 * Bearer authorization. A token error is passed through unchanged, and no headers are built.
 */
package com.telvivo.m2.network.provider

import com.telvivo.m2.network.model.RemoteResult

class RemoteApiHeadersProvider(
    private val authTokenProvider: TokenProvider
) {

    suspend fun makeHeaders(forceRefresh: Boolean): RemoteResult<out Map<String, String>> {
        val tokenResponse = authTokenProvider.getToken(forceRefresh)

        return when (tokenResponse) {
            is RemoteResult.Success -> RemoteResult.Success(
                mapOf(
                    "Accept" to "application/json,application/zip",
                    "Authorization" to "Bearer ${tokenResponse.data}"
                )
            )
            is RemoteResult.Error -> tokenResponse
        }
    }
}
