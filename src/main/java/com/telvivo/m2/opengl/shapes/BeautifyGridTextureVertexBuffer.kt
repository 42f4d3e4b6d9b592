/*
 * Returns a new rewound, native-order direct FloatBuffer of 48 bytes (twelve floats) that holds
 * RenderingHelper.textureVertices, typed as Any.
 */
package com.telvivo.m2.opengl.shapes

import com.telvivo.m2.rendering.utils.RenderingHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder

object BeautifyGridTextureVertexBuffer : () -> Any {
    override fun invoke(): Any {
        return ByteBuffer.allocateDirect(48).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(RenderingHelper.textureVertices).apply { rewind() }
    }
}
