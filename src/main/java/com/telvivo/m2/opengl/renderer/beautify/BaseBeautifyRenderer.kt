/*
 * Compiles one shader program in its constructor, which therefore needs a current GL context, and
 * draws indexed triangles from RenderingHelper's vertex data with it. draw binds the target
 * framebuffer and the source texture on unit 0, then lets the subclass callback add its own
 * uniforms before the draw call. release deletes the program, and subclasses extend it to delete
 * their textures.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class BaseBeautifyRenderer(
    sources: ShadersSources,
    scale: Pair<Float, Float>
) {

    /**
     * 48 bytes is 12 floats, room for six 2D vertices; position(0) rewinds so GL reads from the
     * start, and the buffer is built without locking on first use in draw.
     */
    protected val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(RenderingHelper.vertices)
                position(0)
            }
    }

    protected val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(RenderingHelper.textureVertices)
                position(0)
            }
    }

    protected val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // 12 bytes is six shorts; rewind keeps the limit at capacity, so draw always issues 6
        // indices, two triangles.
        ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .apply { rewind() }
    }

    /**
     * Heap buffer of capacity 8 in which flip exposes only the two scale values, e.g. scale (1.0,
     * 0.75) leaves position 0 and limit 2 for the uScaleRatio vec2.
     */
    private val ratioVector: FloatBuffer = FloatBuffer.allocate(8).apply {
        position(0)
        put(scale.first)
        put(scale.second)
        flip()
    }

    open fun release() {
        GLES20.glDeleteProgram(program)
    }

    /**
     * Property initializers run top to bottom, so the location lookups below see the linked
     * program.
     */
    protected val program: Int = ShaderHelper.generateShaderProgram(
        ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, sources.vertexSource),
        ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, sources.fragmentSource)
    )

    private val attrVertices: Int = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrTextureVertices: Int = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle: Int = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val textureUniformHandle: Int = GLES20.glGetUniformLocation(program, "uTexture")

    fun draw(framebuffer: Int, texture: Int, extraAction: () -> Unit) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)

        GLES20.glUseProgram(program)

        GLES20.glUniform1i(textureUniformHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)

        // Prepare the vertex and texture coordinates
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(
            attrVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(
            attrTextureVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        // Runs after the shared state is set and before glDrawElements, so the subclass's uniforms
        // and texture units take effect for this draw.
        extraAction()

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Unbind arrays
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)

        // Unbind program
        GLES20.glUseProgram(0)
    }

    protected companion object {

        /**
         * A zero handle means no texture was created, as when the render data was null, so
         * deletion is skipped; only index 0 is read.
         */
        fun deleteTexture(handle: IntArray) {
            if (handle[0] != 0) {
                GLES20.glDeleteTextures(1, handle, 0)
            }
        }
    }
}
