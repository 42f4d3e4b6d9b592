/*
 * Picks body inpaint engines: OpenCV default, LaMa premium, native fallback.
 */
package com.telvivo.m2.data.configs.inpaint

val bodyInpaintConfigs by lazy {
    InpaintConfigs(
        defaultEngine = InpaintEngine.OPENCV,
        premiumEngine = InpaintEngine.LAMA,
        fallbackEngine = InpaintEngine.NATIVE
    )
}
