/*
 * Retries reading a result flow until it succeeds, the connection is lost, a token error appears
 * or the attempt budget runs out, pausing between tries.
 */
@file:JvmName("RemoteResultKt")

package com.telvivo.m2.network.model

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.exception.RemoteError

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend inline fun withConnectionAvailableTimeout(
    flow: Flow<RemoteResult<*>>,
    timeMillis: Long,
    retryTimeMillis: Long,
    tool: EditorToolTypes,
    crossinline connected: () -> InternetConnectionState,
): RemoteResult<*> {
    var resultState: RemoteResult<*> = RemoteResult.Error(
        RemoteError.TimeoutError(tool)
    )
    // Integer division: 10000 and 3000 give 3 attempts; a timeMillis below retryTimeMillis gives
    // 0, so TimeoutError returns.
    val retryCount = (timeMillis / retryTimeMillis).toInt()

    for (i in 0 until retryCount) {
        // Collects only the first emission each attempt; an empty flow throws
        // NoSuchElementException.
        resultState = flow.first()

        when(resultState) {
            is RemoteResult.Success<*> -> return resultState
            else -> {}
        }

        if (connected() is InternetConnectionState.Unavailable) {
            return resultState
        }

        val tokenError = resultState as? RemoteResult.Error
        if (tokenError?.type is RemoteError.TokenError) {
            return resultState
        }

        delay(retryTimeMillis)
    }

    return resultState
}
