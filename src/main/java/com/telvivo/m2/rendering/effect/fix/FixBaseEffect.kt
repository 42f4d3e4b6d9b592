/*
 * Base for the fix effects. It stores the viewport and image size and lazily builds the buffers
 * that each draw hands to GL: quad positions, texture coordinates, triangle indices and the ratio
 * vector. The lazy mode is unsynchronized, so these properties should be read from one thread.
 */
package com.telvivo.m2.rendering.effect.fix

import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.ShaderAttribute
import com.telvivo.m2.rendering.model.ShaderUniform
import com.telvivo.m2.rendering.utils.RenderingHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

import kotlin.LazyThreadSafetyMode

abstract class FixBaseEffect(
    val viewportWidth: Int,
    val viewportHeight: Int,
    val imageSize: Size,
) : Releasable {

    // Quad geometry shared by all fix effects, allocated on first use.
    val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // 4 bytes per float times 2 components times 6 vertices gives 48 bytes, room for 12
        // floats. Direct, native-order memory lets GL read it, and rewind puts the position back
        // to 0 after the put.
        ByteBuffer.allocateDirect(4 * 2 * 6)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.vertices)
            .apply { rewind() }
    }
    val textureBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(4 * 2 * 6)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .apply { rewind() }
    }
    val indexBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // 6 shorts of 2 bytes each gives 12 bytes for the quad's triangle indices.
        ByteBuffer.allocateDirect(6 * Short.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .apply { rewind() }
    }
    val ratioVector: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // Computed once from the constructor's viewport and image size, then reused on every draw.
        RenderingHelper.getRatioVector(viewportWidth, viewportHeight, imageSize)
    }
    private val resolution by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            ShaderUniform.Vec2(ratioVector),
        )
    }

    /**
     * Builds a new mutable list on each read, so a caller can append its own uniforms without
     * changing another caller's list.
     */
    val commonUniforms: MutableList<ShaderUniform> get() {
        return mutableListOf<ShaderUniform>(
            ShaderUniform.Vec2(ratioVector),
        )
    }

    /**
     * A fresh list on each read, pairing the attribute names with the shared buffers.
     */
    val commonVertexAttributes: List<ShaderAttribute> get() {
        return mutableListOf(
            ShaderAttribute("aPosition", vertexBuffer),
            ShaderAttribute("aTexCoord", textureBuffer),
        )
    }

}
