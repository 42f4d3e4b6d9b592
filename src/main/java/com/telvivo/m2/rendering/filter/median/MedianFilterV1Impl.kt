/*
 * Renders a source texture through a median shader into a reduced-size framebuffer and caches the
 * resulting texture by radius. Any later request for a cached radius returns the stored texture
 * without drawing. The cache key is the radius alone, so a new source texture with an already
 * cached radius still returns the old result until clear is called. Each render sets the viewport
 * to the internal size and restores the base size afterwards. release clears the cache and then
 * deletes the program.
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

import java.nio.FloatBuffer

import kotlin.math.min

class MedianFilterV1Impl(
    val baseViewportWidth: Int,
    val baseViewportHeight: Int,
    imageSize: Size,
    quality: MedianFilterV1Quality,
    sources: ShadersSources
) : Releasable {

    private val program = ShaderHelper.createAndLinkProgram(sources)

    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrUvs = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
    private val scaleUniformRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    private val radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")

    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * The aspect ratio compares the base viewport with imageSize and is passed to the shader as
     * uScaleRatio.
     */
    private val ratioVector = RenderingHelper.getRatioVector(
        baseViewportWidth,
        baseViewportHeight,
        imageSize
    )

    // Rendered median textures, cached by radius
    private val frameBuffersMap = linkedMapOf<Int, MedianFilterFrameBuffer>()

    // Downscale so that the smaller side matches the quality size
    private val scale = quality.size.toFloat() / min(baseViewportWidth, baseViewportHeight)
    /**
     * For example, with quality.size 540 and a 1080x1920 base, scale = 540 / 1080 = 0.5, giving
     * 540x960. toInt truncates any fraction.
     */
    private val localViewportWidth = (baseViewportWidth * scale).toInt()
    private val localViewportHeight = (baseViewportHeight * scale).toInt()

    /**
     * Each cache entry owns one framebuffer whose texture uses GL_LINEAR filtering.
     */
    inner class MedianFilterFrameBuffer(width: Int, height: Int) {
        val fbo = GlUtils.createFrameBufferObject(
            width,
            height,
            GLES20.GL_LINEAR
        )
    }

    /**
     * This overload takes the source from a TextureObject's id and renders at the internal reduced
     * size.
     */
    fun getMedianTexture(
        blurRadius: Int,
        textureObject: TextureObject
    ): TextureObject {
        return getMedianTexture(
            sourceTexture = textureObject.id,
            radius = blurRadius,
            width = localViewportWidth,
            height = localViewportHeight
        )
    }

    /**
     * This overload takes a raw texture id and uses the internal reduced size.
     */
    fun getMedianTexture(
        sourceTexture: Int,
        radius: Int
    ): TextureObject {
        return getMedianTexture(
            sourceTexture = sourceTexture,
            radius = radius,
            width = localViewportWidth,
            height = localViewportHeight
        )
    }

    /**
     * width and height matter only on a cache miss. A hit returns the texture at the size it was
     * first rendered with.
     */
    fun getMedianTexture(
        sourceTexture: Int,
        radius: Int,
        width: Int,
        height: Int
    ): TextureObject {
        val existing = frameBuffersMap[radius]?.fbo?.texture

        if (existing != null) {
            return existing
        }

        val buffer = MedianFilterFrameBuffer(width, height)
        val medianTexture = buffer.fbo.texture

        // After two puts, flip sets the limit to 2 and the position to 0, so glUniform2fv reads
        // both values.
        val resolutionBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(width.toFloat())
            put(height.toFloat())
            flip()
        }

        // The viewport must match the new buffer's size so the quad fills it exactly.
        GLES20.glViewport(0, 0, width, height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffer.fbo.frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(program)
        GlUtils.setupSampler(
            0,
            textureUniformHandle,
            sourceTexture
        )

        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(
            attrVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(attrUvs)
        GLES20.glVertexAttribPointer(
            attrUvs,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        GLES20.glUniform2fv(scaleUniformRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolutionBuffer)
        // Here the radius is an integer uniform, set with glUniform1i.
        GLES20.glUniform1i(radiusUniformHandle, radius)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrUvs)

        // Only the viewport is restored. The framebuffer binding stays on this buffer when the
        // method returns.
        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)

        // The buffer is cached only after it has been drawn, so a lookup never returns an empty
        // texture.
        frameBuffersMap[radius] = buffer

        return medianTexture
    }

    /**
     * Deletes every cached framebuffer and empties the map, so the next request for any radius
     * draws again.
     */
    fun clear() {
        frameBuffersMap.forEach { (_, buffer) ->
            GlUtils.deleteFrameBufferObject(buffer.fbo, false)
        }
        frameBuffersMap.clear()
    }

    /**
     * Frees the cache and the program; getMedianTexture must not be called afterwards.
     */
    override fun release() {
        clear()
        GLES20.glDeleteProgram(program)
    }

}
