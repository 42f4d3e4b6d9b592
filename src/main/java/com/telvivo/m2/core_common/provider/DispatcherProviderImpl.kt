package com.telvivo.m2.core_common.provider

import kotlinx.coroutines.Dispatchers

/**
 * Holds the coroutine dispatchers used by the app.
 */
class DispatcherProviderImpl {
    /**
     * Immediate skips re-dispatch when already on the main thread; Main always posts.
     */
    val Immediate = Dispatchers.Main.immediate
    val Main = Dispatchers.Main
    val Default = Dispatchers.Default
    val IO = Dispatchers.IO
    val Unconfined = Dispatchers.Unconfined
}
