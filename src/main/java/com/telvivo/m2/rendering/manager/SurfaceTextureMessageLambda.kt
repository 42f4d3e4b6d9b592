/*
 * Captures a surface texture and its size. When called with a render handler, it queues message 2
 * with the width in arg1, the height in arg2 and the texture as obj.
 */
package com.telvivo.m2.rendering.manager

import android.graphics.SurfaceTexture

import com.telvivo.m2.rendering.renderer.RenderHandler

internal class SurfaceTextureMessageLambda(
    private val surfaceTexture: SurfaceTexture,
    private val width: Int,
    private val height: Int
) : (RenderHandler) -> Unit {

    override fun invoke(handler: RenderHandler) {
        handler.sendMessage(
            handler.obtainMessage(
                2,
                width,
                height,
                surfaceTexture
            )
        )
    }
}
