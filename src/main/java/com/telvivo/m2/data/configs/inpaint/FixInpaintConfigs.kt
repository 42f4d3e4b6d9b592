/*
 * Lazily builds a one-entry list holding a CommonInpaintConfig around
 * Inpaint12ApiConfig("classic_inpaint", 0.5f), passes it through takeDebug, and skips thread
 * synchronization.
 */
package com.telvivo.m2.data.configs.inpaint

val fixInpaintConfigs by lazy(LazyThreadSafetyMode.NONE) {
    takeDebug(listOf(
        CommonInpaintConfig(
            Inpaint12ApiConfig(
                "classic_inpaint", 0.5f
            )
        )
    ))
}
