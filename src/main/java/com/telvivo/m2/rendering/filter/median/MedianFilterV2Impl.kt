/*
 * Draws one directional median pass at full viewport size. drawPass renders a quad from a texture
 * into a given framebuffer, and the direction uniform selects the axis. There is no apply method,
 * so the order of passes is left to the caller. horizontalFBO is public and can be used as the
 * target of one pass and the input texture of the next. The program, its locations and the quad
 * buffers are obtained once at construction, so a current GL context is needed throughout.
 */
package com.telvivo.m2.rendering.filter.median

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder

class MedianFilterV2Impl(
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    sources: ShadersSources
): Releasable {
    private val program = ShaderHelper.createAndLinkProgram(sources)
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val textureHandle = GLES20.glGetUniformLocation(program, "uTexture")
    private val resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
    private val radiusHandle = GLES20.glGetUniformLocation(program, "uRadius")
    private val directionHandle = GLES20.glGetUniformLocation(program, "uDirection")
    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    /**
     * The viewport size is used as both the viewport and the image size for the ratio.
     */
    private val ratioVector = RenderingHelper.getRatioVector(
        viewportWidth,
        viewportHeight,
        Size(viewportWidth, viewportHeight)
    )

    /**
     * This buffer is viewport-sized and created at construction; release deletes it.
     */
    val horizontalFBO = GlUtils.createFrameBufferObject(Size(viewportWidth, viewportHeight))

    /**
     * Each call sets the viewport, clears the target to transparent black, binds the texture to
     * sampler unit 0, sets the ratio, resolution, float radius and direction uniforms, and draws 6
     * indices.
     */
    fun drawPass(
        framebufferId: Int,
        textureObject: TextureObject,
        radius: Float,
        directionX: Float,
        directionY: Float
    ) {
        /* explicit viewport adjust */
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(program)
        GlUtils.setupSampler(0, textureHandle, textureObject)
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2f(resolutionHandle, viewportWidth.toFloat(), viewportHeight.toFloat())
        GLES20.glUniform1f(radiusHandle, radius)
        GLES20.glUniform2f(directionHandle, directionX, directionY)

        // 12 bytes hold exactly the 6 shorts drawn below. rewind returns the position to 0 after
        // put so GL reads from the first index.
        val indicesBuffer = ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
        indicesBuffer.rewind()
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
    }

    /**
     * Deletes the program and horizontalFBO; drawPass must not be called afterwards.
     */
    override fun release() {
        GLES20.glDeleteProgram(program)
        GlUtils.deleteFrameBufferObject(horizontalFBO, false)
    }
}
