/*
 * Returns a coroutine block that hides a placeholder flag after a set wait.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Cancellation during the delay skips the write and leaves the flag unchanged.
 */
private fun animatedImagePlaceholderDelay(
    delayMillis: Long,
    showPlaceholder: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    delay(delayMillis)
    showPlaceholder.value = false
}
