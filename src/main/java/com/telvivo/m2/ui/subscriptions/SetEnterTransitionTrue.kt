/*
 * Returns a coroutine block that sets enterTransition to true, with no wait, whenever it is
 * launched.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private fun setEnterTransitionTrue(
    enterTransition: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = { enterTransition.value = true }
