/*
 * A callable object that queues message 1 on the render handler it receives.
 */
package com.telvivo.m2.rendering.manager

import com.telvivo.m2.rendering.renderer.RenderHandler

internal object SendSurfaceCreated : (RenderHandler) -> Unit {

    override fun invoke(handler: RenderHandler) {
        handler.sendMessage(handler.obtainMessage(1))
    }
}
