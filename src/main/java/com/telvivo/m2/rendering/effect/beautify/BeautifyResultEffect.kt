/*
 * Draws one texture into a given framebuffer as an indexed quad, with a scale ratio and an
 * optional vertical flip passed to the shader. The constructor links the program and looks up its
 * attribute and uniform locations once. Each draw clears the target, binds the program, sampler,
 * vertex arrays and uniforms, issues the draw, then unbinds. All of these are GL calls, so
 * construction, draw and release need the same current GL context, and release deletes the
 * program.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

class BeautifyResultEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
) : Releasable {

    /**
     * Kotlin runs property initializers in declaration order, so the program must be linked here
     * before the location lookups below use it.
     */
    private val program = ShaderHelper.createAndLinkProgram(sources)

    // Attributes
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")

    // Uniforms
    private val textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val flipYHandle = GLES20.glGetUniformLocation(program, "uFlipY")

    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer = RenderingHelper.getIndicesBuffer()

    /**
     * Computed once from the constructor sizes, so a new output or image size needs a new
     * instance.
     */
    private val ratioVector = RenderingHelper.getRatioVector(width, height, imageSize)

    fun draw(frameBufferObject: FrameBufferObject, textureObject: TextureObject, flipY: Boolean) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferObject.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        // Clears to transparent black, so pixels the quad does not cover stay empty.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferObject.id)

        GLES20.glUseProgram(program)

        GlUtils.setupSampler(0, textureUniformHandle, textureObject)

        // The Android GLES20 buffer overloads read from the buffer's current position, so each
        // buffer is rewound before it is handed to GL.
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        textureVertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

        GLES20.glUniform1i(flipYHandle, if (flipY) 1 else 0)

        indicesBuffer.position(0)
        // Six unsigned-short indices form the two triangles of the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        // Reset vertex attributes and framebuffer binding
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        // Rebinding framebuffer 0 keeps later draws from landing in this target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    override fun release() {
        GLES20.glDeleteProgram(program)
    }

}
