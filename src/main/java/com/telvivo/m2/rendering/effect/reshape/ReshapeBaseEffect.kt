/*
 * Lazily builds the quad geometry, index buffer, scale-ratio vector and resolution vector that
 * reshape effects share, each created on first access.
 */
package com.telvivo.m2.rendering.effect.reshape

import android.util.Size
import com.telvivo.m2.rendering.utils.RenderingHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class ReshapeBaseEffect(
    width: Int,
    height: Int,
    imageSize: Size
) {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so every first access must come from one thread,
     * normally the GL thread.
     */
    val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) { RenderingHelper.getVertexBuffer() }
    val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) { RenderingHelper.getTextureVertexBuffer() }
    // 12 bytes: six short indices
    val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // put throws BufferOverflowException if RenderingHelper.indices has more than six values,
        // and rewind makes reads start at index 0.
        ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer()
            .put(RenderingHelper.indices).apply { rewind() }
    }
    val ratioVector by lazy(LazyThreadSafetyMode.NONE) { RenderingHelper.getRatioVector(width, height, imageSize) }
    val resolution: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // Uses width and height, not imageSize; for example, width 1080 and height 1920 give
        // [1080f, 1920f], and flip leaves position 0 and limit 2.
        FloatBuffer.allocate(2).apply { position(0); put(width.toFloat()); put(height.toFloat()); flip() }
    }
}
