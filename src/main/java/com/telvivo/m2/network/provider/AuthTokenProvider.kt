/*
 * Produces an access token in two steps. It first asks the wrapped Firebase provider for a base
 * token, passing forceRefresh along. It then exchanges that token through the auth service and
 * returns only the access field of the reply.
 */
package com.telvivo.m2.network.provider

import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.service.AuthServiceImpl

class AuthTokenProvider(
    private val firebaseTokenProvider: TokenProvider,
    private val authService: AuthServiceImpl
) : TokenProvider {

    override suspend fun getToken(forceRefresh: Boolean): RemoteResult<out String> {
        val tokenResponse = firebaseTokenProvider.getToken(forceRefresh)
        // A failed base-token fetch is returned unchanged, and the exchange is skipped.
        if (tokenResponse !is RemoteResult.Success) return tokenResponse

        val token: String = tokenResponse.data
        // Exchange the base token for an access token of this service
        return when (val authResponse = authService.getAuthToken(token)) {
            is RemoteResult.Success -> RemoteResult.Success(authResponse.data.access)
            is RemoteResult.Error -> authResponse
        }
    }
}
