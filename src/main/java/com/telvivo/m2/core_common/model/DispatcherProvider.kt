/*
 * Groups the main, IO and default coroutine dispatchers behind one interface that another
 * implementation can replace.
 */
package com.telvivo.m2.core_common.model

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

interface DispatcherProvider {
    val main: MainCoroutineDispatcher
    val IO: CoroutineDispatcher
    val default: CoroutineDispatcher
}
