/*
 * Holds one linked shader program and its two-triangle geometry, and draws it into a framebuffer
 * in one call. The constructor links the program and reads its locations, so it needs a current GL
 * context. draw binds the target, samples the input texture at unit 0 and feeds the vertex arrays
 * and the scale ratio. It then calls extraAction, so each uniform action can set units 1 and up
 * before the draw.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class BeautifyBaseEffect(
    val viewportWidth: Int,
    val viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) {
    val program: Int
    val attrVertices: Int
    val attrTextureVertices: Int
    val textureUniformHandle: Int
    val scaleRatioHandle: Int

    val vertexBuffer: FloatBuffer
    val textureVertexBuffer: FloatBuffer
    val indicesBuffer: ShortBuffer
    val ratioVector: FloatBuffer

    init {
        program = ShaderHelper.createAndLinkProgram(sources)

        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
        textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

        vertexBuffer = RenderingHelper.getVertexBuffer()
        textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
        indicesBuffer = RenderingHelper.getIndicesBuffer()

        // A scale ratio built from the viewport and image size, uploaded as uScaleRatio on every
        // draw.
        ratioVector = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, imageSize)
    }

    /**
     * Deletes only the GL program; the effect cannot draw after this.
     */
    fun release() {
        GLES20.glDeleteProgram(program)
    }

    fun draw(
        frameBufferObject: FrameBufferObject,
        textureObject: TextureObject,
        extraAction: () -> Unit
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferObject.id)

        // The program must be current before any sampler or uniform is set, including those set in
        // extraAction.
        GLES20.glUseProgram(program)
        GlUtils.setupSampler(0, textureUniformHandle, textureObject)

        // The position is reset because GL reads the Java buffer from its current position.
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT,
            false, 0, vertexBuffer)

        textureVertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT,
            false, 0, textureVertexBuffer)

        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

        // Runs after the base uniforms and before the draw call, so the values it sets apply to
        // this draw.
        extraAction()

        indicesBuffer.position(0)
        // Six unsigned-short indices make two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6,
            GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        // Restores the default framebuffer so later GL calls do not render into frameBufferObject.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

}
