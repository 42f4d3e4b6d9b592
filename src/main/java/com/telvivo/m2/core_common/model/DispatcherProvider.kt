package com.telvivo.m2.core_common.model

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.scheduling.DefaultIoScheduler
import kotlinx.coroutines.scheduling.DefaultScheduler

/**
 * Lets callers take dispatchers as a dependency instead of reading Dispatchers directly.
 */
interface DispatcherProvider {
    val main: MainCoroutineDispatcher
    val IO: DefaultIoScheduler
    val default: DefaultScheduler
}
