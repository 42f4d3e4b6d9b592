package com.telvivo.m2.rendering.manager

import android.graphics.SurfaceTexture
import com.telvivo.m2.rendering.renderer.RenderHandler
import com.telvivo.m2.rendering.renderer.RenderThread

class MainEffectManagerImpl : MainEffectManager {

    var renderThread: RenderThread? = null
    var renderHandler: RenderHandler? = null

    /**
     * Starts the render thread that draws the effects; its handler is kept once the loop runs.
     */
    fun onSurfaceCreated() {
        val thread = renderThread ?: RenderThread().also { renderThread = it }
        thread.startAndPost { renderHandler = this }
    }

    /**
     * Message 2 hands the render thread the surface to draw into, with its size in arg1 and arg2.
     */
    fun onSurfaceChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        sendByCallbackIfNecessary(renderHandler) { handler ->
            handler.sendMessage(handler.obtainMessage(2, width, height, surfaceTexture))
        }
        draw()
    }

    /**
     * Redraw a frame with current settings.
     */
    override fun draw() {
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
