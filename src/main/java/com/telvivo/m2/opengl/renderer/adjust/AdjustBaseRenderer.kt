package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

/**
 * One adjust pass: draws the input texture through the tool's shader into a framebuffer, mixing
 * by uOpacity (the user's value) times uBaseOpacity (the tool's scale). The input texture sits on
 * unit 2, so subclasses bind their extra samplers to units 0 and 1 in the setup callback. Needs a
 * current GL context from construction on.
 */
abstract class AdjustBaseRenderer(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) {
    protected val program = ShaderHelper.createAndLinkProgram(sources)

    private val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
    private val opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")
    private val baseOpacityHandle = GLES20.glGetUniformLocation(program, "uBaseOpacity")

    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer = RenderingHelper.getIndicesBuffer()
    private val ratioVector = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, imageSize)

    // A field, so its setter does not clash with setOpacity on the JVM.
    @JvmField
    var opacity = 0f
    var baseOpacity = 1f

    open fun setOpacity(opacity: Float) {
        this.opacity = opacity
    }

    open fun clear() {
        GLES20.glDeleteProgram(program)
    }

    open fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {}
    }

    /**
     * Renders texture into frameBuffer; setup runs with the program in use, before the draw call.
     */
    fun draw(frameBuffer: Int, texture: Int, setup: () -> Unit) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer)
        GLES20.glUseProgram(program)

        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        textureVertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GlUtils.setupSampler(INPUT_TEXTURE_UNIT, textureUniformHandle, texture)
        GLES20.glUniform1f(opacityHandle, opacity)
        GLES20.glUniform1f(baseOpacityHandle, baseOpacity)

        setup()

        indicesBuffer.position(0)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
        GLES20.glUseProgram(0)
    }

    private companion object {
        const val INPUT_TEXTURE_UNIT = 2
    }
}
