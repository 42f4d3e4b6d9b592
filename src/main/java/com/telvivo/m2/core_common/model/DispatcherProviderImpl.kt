package com.telvivo.m2.core_common.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.scheduling.DefaultIoScheduler
import kotlinx.coroutines.scheduling.DefaultScheduler

object DispatcherProviderImpl : DispatcherProvider {
    @JvmField
    val Main: MainCoroutineDispatcher = Dispatchers.Main
    /**
     * Main.immediate runs at once when already on the main thread instead of dispatching again.
     */
    @JvmField
    val Immediate: MainCoroutineDispatcher = Dispatchers.Main.immediate
    @JvmField
    val Default: DefaultScheduler = Dispatchers.Default

    /**
     * Returns the same instance as the Main field.
     */
    override val main: MainCoroutineDispatcher
        get() = Main
    override val IO: DefaultIoScheduler = Dispatchers.IO
    override val default: DefaultScheduler
        get() = Default
}
