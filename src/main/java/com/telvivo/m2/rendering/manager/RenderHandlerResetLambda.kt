package com.telvivo.m2.rendering.manager

import com.telvivo.m2.rendering.renderer.RenderHandler

internal class RenderHandlerResetLambda : (RenderHandler) -> Unit {

    override operator fun invoke(p1: RenderHandler) {
        // All queued work is dropped first, so message 3 runs next.
        p1.removeCallbacksAndMessages(null)
        p1.sendMessage(p1.obtainMessage(3))
    }
}
