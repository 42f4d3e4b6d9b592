/*
 * Runs a two-pass directional blur at full viewport size. apply calls drawPass twice: the first
 * pass writes a horizontal blur into an internal framebuffer, and the second reads that
 * framebuffer's texture and writes a vertical blur into the target. The shader program, its
 * attribute and uniform locations, the quad buffers and the ratio vector are all obtained once, at
 * construction. Because of that, construction and every later call need the same current GL
 * context. release frees the program and the intermediate buffer.
 */
package com.telvivo.m2.rendering.filter.blur

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder

class GaussBlurFilterV2Impl(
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
     * The ratio is computed with the viewport as both the viewport and the image size.
     */
    private val ratioVector = RenderingHelper.getRatioVector(
        viewportWidth,
        viewportHeight,
        Size(viewportWidth, viewportHeight)
    )

    /**
     * One intermediate buffer, the same size as the viewport, is reused by every apply call. It
     * holds the horizontal result until the vertical pass has read it.
     */
    private val horizontalFBO = GlUtils.createFrameBufferObject(Size(viewportWidth, viewportHeight))

    fun apply(
        targetBuffer: FrameBufferObject,
        frameTexture: TextureObject,
        radius: Float,
    ) {
        // Horizontal pass into the intermediate buffer, then vertical pass into the target
        drawPass(
            framebufferId = horizontalFBO.frameBuffer.id,
            textureObject = frameTexture,
            radius = radius,
            directionX = 1.0f,
            directionY = 0.0f
        )

        // This pass samples horizontalFBO.texture, so it must follow the horizontal pass. The
        // (0,1) direction blurs along the other axis.
        drawPass(
            framebufferId = targetBuffer.id,
            textureObject = horizontalFBO.texture,
            radius = radius,
            directionX = 0.0f,
            directionY = 1.0f
        )

    }

    /**
     * Renders one full-screen quad from textureObject into framebufferId. The direction uniform
     * picks the axis: (1,0) for horizontal, (0,1) for vertical. The radius goes to the shader as a
     * float. Because the method is public, a single pass can also be drawn without apply.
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
        // Every pass clears its target to transparent black first. Anything already in that
        // framebuffer is lost.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(program)
        // The texture is bound to sampler unit 0 for this pass.
        GlUtils.setupSampler(0, textureHandle, textureObject)
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2f(resolutionHandle, viewportWidth.toFloat(), viewportHeight.toFloat())
        GLES20.glUniform1f(radiusHandle, radius)
        GLES20.glUniform2f(directionHandle, directionX, directionY)

        // The index buffer is rebuilt on every draw: 12 bytes hold exactly 6 shorts, which matches
        // the count of 6 given to glDrawElements. If RenderingHelper.indices had more than 6
        // entries, put would overflow.
        val indicesBuffer = ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
        // After put the position sits at the end of the data, so rewind moves it back to 0 for GL
        // to read from the first index.
        indicesBuffer.rewind()
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        // The attribute arrays are disabled again so later draws using other programs don't
        // inherit them.
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
    }

    /**
     * Deletes the program and the intermediate buffer; neither apply nor drawPass may be called
     * afterwards.
     */
    override fun release() {
        GLES20.glDeleteProgram(program)
        GlUtils.deleteFrameBufferObject(horizontalFBO, false)
    }
}
