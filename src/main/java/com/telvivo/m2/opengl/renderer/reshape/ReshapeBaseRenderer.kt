/*
 * Holds the inputs shared by the reshape renderers. One part is a two-float scale vector and a
 * two-float width/height vector, which subclasses pass to glUniform2fv. The other part is direct,
 * native-order vertex, texture-coordinate and index buffers, which subclasses pass to
 * glVertexAttribPointer and glDrawElements. Those three buffers are filled from RenderingHelper
 * the first time they are accessed.
 */
package com.telvivo.m2.opengl.renderer.reshape

import com.telvivo.m2.rendering.utils.RenderingHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class ReshapeBaseRenderer(width: Int, height: Int, scale: Pair<Float, Float>) {

    /**
     * The buffer has room for 8 floats, but only the two scale values are written. flip() sets the
     * limit to 2, so glUniform2fv with count 1 reads exactly scale.first and scale.second.
     */
    val ratioVector =
        FloatBuffer.allocate(8).apply {
            rewind()
            put(scale.first)
            put(scale.second)
            flip()
        }

    val resolution =
        floatBuffer(2).apply {
            rewind()
            put(width.toFloat())
            put(height.toFloat())
            flip()
        }

    /**
     * 48 bytes hold 12 floats. rewind() moves the position back to 0 after the put, so GL reads
     * from the first element.
     */
    val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.vertices)
            .apply { rewind() }
    }

    val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .apply { rewind() }
    }

    /**
     * 12 bytes hold 6 shorts. The capacity and limit are both 6, and draw calls use that limit as
     * the index count.
     */
    val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .apply { rewind() }
    }
}
