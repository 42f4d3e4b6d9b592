package com.telvivo.m2.core_utils

import kotlinx.coroutines.flow.SharingStarted

/**
 * An implementation of [SharingStarted] with a delay (in milliseconds) after the stop of UI subscription.
 * This may help to keep the sharing "hot" to reduce overhead when moving from one UI screen to another.
 * It does not affect behavior when the sharing coroutine completes.
 * For example "[WhileUiSubscribed] delay=2000 2 sec" means that sharing coroutine
 * stops 2 sec (2000ms) after [SharingCommand.STOP] command.
 */
val WhileUiSubscribed: SharingStarted = SharingStarted.WhileSubscribed(2000)
