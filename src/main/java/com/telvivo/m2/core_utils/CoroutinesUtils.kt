/*
 * Keeps a shared flow's upstream running five seconds after its last subscriber leaves.
 */
package com.telvivo.m2.core_utils

import kotlinx.coroutines.flow.SharingStarted

val WhileUiSubscribed = SharingStarted.WhileSubscribed(5_000L, Long.MAX_VALUE)
