package com.telvivo.m2.rendering.manager

import com.telvivo.m2.rendering.renderer.RenderHandler
import com.telvivo.m2.rendering.renderer.RenderThread

class MainEffectManagerImpl : MainEffectManager {

    var renderThread: RenderThread? = null
    var renderHandler: RenderHandler? = null

    /**
     * Redraw a frame with current settings.
     */
    fun draw() {
        // Any pending redraw is dropped before posting, so a burst of draw() calls collapses into
        // one redraw.
        sendByCallbackIfNecessary(renderHandler) { handler ->
            handler.removeMessages(11)
            handler.sendMessage(handler.obtainMessage(11))
        }
    }

    /**
     * Sends at once if the handler exists; otherwise starts the render thread and calls back with
     * its handler. If both are null, the callback is dropped.
     */
    fun sendByCallbackIfNecessary(
        handler: RenderHandler?,
        callback: (RenderHandler) -> Unit
    ) {
        if (handler != null) {
            callback(handler)
        } else {
            renderThread?.startAndPost {
                callback(this)
            }
        }
    }
}
