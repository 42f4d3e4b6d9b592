/*
 * Runs the block directly in the receiver scope, without launching a new coroutine.
 */
package com.telvivo.m2.model.category

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.launchRemoteRequest(
    request: suspend CoroutineScope.() -> Unit
) {
   return request(this)
}
