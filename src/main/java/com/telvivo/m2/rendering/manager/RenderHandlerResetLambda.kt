/*
 * Drops every pending callback and message on the render handler, then queues message 3.
 */
package com.telvivo.m2.rendering.manager

import com.telvivo.m2.rendering.renderer.RenderHandler

internal class RenderHandlerResetLambda : (RenderHandler) -> Unit {

    override operator fun invoke(handler: RenderHandler) {
        handler.removeCallbacksAndMessages(null)
        handler.sendMessage(handler.obtainMessage(3))
    }
}
