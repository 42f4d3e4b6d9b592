/*
 * Returns a new rewound, native-order direct ShortBuffer of 12 bytes (six shorts) that holds
 * RenderingHelper.indices.
 */
package com.telvivo.m2.opengl.shapes

import com.telvivo.m2.rendering.utils.RenderingHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

object BeautifyGridIndicesBuffer : () -> ShortBuffer {
    override fun invoke(): ShortBuffer {
        return ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer()
            .put(RenderingHelper.indices).apply { rewind() }
    }
}
