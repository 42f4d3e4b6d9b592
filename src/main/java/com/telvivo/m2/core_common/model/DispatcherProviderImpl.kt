/*
 * Singleton supplying the standard kotlinx.coroutines dispatchers through the DispatcherProvider
 * properties and also as @JvmField fields, which Java code reads as static fields.
 */
package com.telvivo.m2.core_common.model

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object DispatcherProviderImpl : DispatcherProvider {
    @JvmField
    val Main: MainCoroutineDispatcher = Dispatchers.Main
    /**
     * Main.immediate runs work at once when already on the main thread; it is exposed only here,
     * not through the interface.
     */
    @JvmField
    val Immediate: MainCoroutineDispatcher = Dispatchers.Main.immediate
    @JvmField
    val Default: CoroutineDispatcher = Dispatchers.Default

    /**
     * Getters return the fields above, so both routes give the same dispatcher instances.
     */
    override val main: MainCoroutineDispatcher
        get() = Main
    override val IO: CoroutineDispatcher = Dispatchers.IO
    override val default: CoroutineDispatcher
        get() = Default
}
