/*
 * Abstracts any suspending source of a token string and returns either success or an error as a
 * RemoteResult.
 */
package com.telvivo.m2.network.provider

import com.telvivo.m2.network.model.RemoteResult

interface TokenProvider {
    suspend fun getToken(forceRefresh: Boolean): RemoteResult<out String>
}
