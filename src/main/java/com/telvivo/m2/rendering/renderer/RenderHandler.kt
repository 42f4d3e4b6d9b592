/*
 * Runs on a looper and turns message codes into RenderThread calls: 2 builds a surface from the
 * SurfaceTexture in obj with width and height in arg1 and arg2, 3 quits the loop, 10 swaps in a
 * new effect drawer, and 11 draws one frame.
 */
package com.telvivo.m2.rendering.renderer

import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.Message

import com.telvivo.m2.core_utils.concurrency.WeakHandler
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.model.DrawAfterType

class RenderHandler(thread: RenderThread, looper: Looper) : WeakHandler<RenderThread>(thread, looper) {

    override fun handleMessage(msg: Message) {
        // The thread is held weakly, so once it has been collected every message is dropped
        // without effect.
        val thread = weakThread.get() ?: return

        when (msg.what) {
            1 -> {
                // accepted, nothing to do
            }
            2 -> {
                val surfaceTexture = msg.obj as SurfaceTexture
                val surfaceWidth = msg.arg1
                val surfaceHeight = msg.arg2
                thread.createSurface(
                    surfaceTexture = surfaceTexture,
                    surfaceWidth = surfaceWidth,
                    surfaceHeight = surfaceHeight,
                )
            }
            3 -> {
                thread.release()
            }
            10 -> {
                val drawer = msg.obj as GlEffectDrawer?
                val typeOrdinal = msg.arg1
                // Ordinals missing from the map fall back to DEFAULT, which draws once straight
                // after init.
                val type = DrawAfterType.map[typeOrdinal] ?: DrawAfterType.DEFAULT

                // The previous drawer is released before the new one, which may be null, takes its
                // place.
                thread.effectDrawer?.release()
                thread.effectDrawer = drawer
                thread.setEffect(drawer, type)
            }
            11 -> {
                thread.handleDraw()
            }
            else -> {
                // Any code other than 1, 2, 3, 10 or 11 throws inside handleMessage.
                throw RuntimeException("Unknown message ${msg.what}")
            }
        }
    }
}
