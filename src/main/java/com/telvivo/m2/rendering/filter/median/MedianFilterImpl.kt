/*
 * Renders one median-style pass of a source texture into an offscreen framebuffer at a reduced
 * size chosen by quality, and caches the result texture per radius. The program, its handles and
 * the resolution uniform are set up at construction, while the vertex, index and ratio buffers are
 * built on first draw. getMedianTexture draws only on a cache miss; clear deletes the cached
 * framebuffers so the next call redraws, and release also deletes the program.
 */
package com.telvivo.m2.rendering.filter.median

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class MedianFilterImpl(
    val baseViewportWidth: Int,
    val baseViewportHeight: Int,
    imageSize: Size,
    quality: MedianFilterQuality
) : Releasable {

    /**
     * Uses nearest filtering, so the shader's neighbour lookups read exact texels rather than
     * blended ones.
     */
    inner class MedianFilterFrameBuffer(width: Int, height: Int) {

        val fbo: TexturedFrameBufferObject.FrameBufferTextureObject =
            GlUtils.createFrameBufferObject(
                width,
                height,
                GLES20.GL_NEAREST
            )

    }

    val program = ShaderHelper.createAndLinkProgram(
        VERTEX,
        FRAGMENT
    )

    val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    val attrUvs = GLES20.glGetAttribLocation(program, "aTexCoord")
    val textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
    val scaleUniformRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    val radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")

    val localViewportWidth: Int
    val localViewportHeight: Int

    val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        RenderingHelper.getVertexBuffer()
    }

    val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        RenderingHelper.getTextureVertexBuffer()
    }

    /**
     * Twelve bytes hold six shorts, matching the six indices glDrawElements reads for two
     * triangles; rewind moves the position back to 0 after put so GL reads from the start.
     */
    val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer().put(RenderingHelper.indices).apply {
                rewind()
            }
    }

    val ratioVector by lazy(LazyThreadSafetyMode.NONE) {
        RenderingHelper.getRatioVector(baseViewportWidth, baseViewportHeight, imageSize)
    }

    /**
     * Passed as uResolution so the shader can turn whole-pixel offsets into texture-coordinate
     * steps.
     */
    val resolution: FloatBuffer = floatBuffer(2)

    /**
     * Keyed by radius only: a cached entry is returned for any later source texture or size with
     * the same radius until clear runs.
     */
    val frameBuffersMap: MutableMap<Int, MedianFilterFrameBuffer> = mutableMapOf()

    init {
        val localViewportSize = quality.size
        // Scales so the shorter viewport side becomes quality.size while keeping aspect; e.g. size
        // 256 on a 1080x1920 viewport gives a factor of about 0.237 and a local size of about
        // 256x455 after toInt truncation.
        val scaleFactor = localViewportSize / minOf(baseViewportWidth, baseViewportHeight).toFloat()

        localViewportWidth = (scaleFactor * baseViewportWidth).toInt()
        localViewportHeight = (scaleFactor * baseViewportHeight).toInt()

        resolution.rewind()
        resolution.put(localViewportWidth.toFloat()) // width
        resolution.put(localViewportHeight.toFloat()) // height
        // flip sets limit 2 and position 0, so glUniform2fv reads both values.
        resolution.flip()
    }

    fun clear() {
        frameBuffersMap.forEach { (_, value) ->
            GlUtils.deleteFrameBufferObject(value.fbo, false)
        }
        frameBuffersMap.clear()
    }

    fun getMedianTexture(radius: Int, textureObject: TextureObject): TextureObject =
        getMedianTexture(textureObject.id, radius)

    override fun release() {
        clear()
        GLES20.glDeleteProgram(program)
    }

    fun getMedianTexture(
        textureId: Int,
        radius: Int
    ): TextureObject = getMedianTexture(
        textureId,
        radius,
        localViewportWidth,
        localViewportHeight
    )

    fun getMedianTexture(
        textureId: Int,
        radius: Int,
        width: Int,
        height: Int
    ): TextureObject = frameBuffersMap[radius]?.fbo?.texture ?: run {
        val frameBuffer = MedianFilterFrameBuffer(width, height)
        // The viewport must match the framebuffer size for the quad to cover it; afterwards it is
        // set to the base size, not to whatever viewport was active before the call.
        GLES20.glViewport(0, 0, width, height)
        val fbo = frameBuffer.fbo
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // program handles what shaders GPU should be run
        GLES20.glUseProgram(program)

        GlUtils.setupSampler(0, textureUniformHandle, textureId) // texture handle

        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(
            attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(attrUvs)
        GLES20.glVertexAttribPointer(
            attrUvs, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer
        )

        GLES20.glUniform2fv(scaleUniformRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        // Radius r makes the shader read (2r+1)^2 texels twice per output pixel, so cost grows
        // quickly with it.
        GLES20.glUniform1i(radiusUniformHandle, radius)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrUvs)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight) // reset viewport

        // Stored only after drawing, so every later call with this radius returns this texture.
        frameBuffersMap[radius] = frameBuffer
        fbo.texture
    }
}
