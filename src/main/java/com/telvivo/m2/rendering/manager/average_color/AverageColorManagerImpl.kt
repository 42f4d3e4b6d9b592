/*
 * Computes an average color of a masked image region on the GPU and caches it. The original
 * texture is drawn through one of two shader programs into a 512x512 offscreen framebuffer, and
 * the pixels are read back into a byte buffer and averaged on the CPU over the fully opaque ones.
 * The skin-mask program is used when the extra mask id is 0, and a program that also samples the
 * extra mask is used otherwise. Programs, handles, buffers and the framebuffer are all created in
 * init, so construction, every call and release need a current GL context. Results stay cached per
 * extra-mask id until release.
 */
package com.telvivo.m2.rendering.manager.average_color

import android.graphics.Color
import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.shaders.AverageColorShadersSources
import com.telvivo.m2.rendering.sources.averageColorManagerSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class AverageColorManagerImpl(
    private val baseViewportWidth: Int,
    private val baseViewportHeight: Int,
) : Releasable {

    /**
     * Heap-backed RGBA8 buffer of 512*512*4 = 1,048,576 bytes, reused by every readback; being
     * heap-allocated is what lets array() hand its bytes to calculateColor.
     */
    private val buffer: ByteBuffer =
        ByteBuffer.allocate(IMAGE_SIZE.width * IMAGE_SIZE.height * bytesPerPixel)

    /**
     * Keyed only by the extra mask's texture id, with 0 for the skin-mask-only case; entries are
     * never evicted except by release.
     */
    private val averageColors = mutableMapOf<Int, Color>()

    /**
     * Handles for the program that uses only the original texture and the skin mask; each location
     * is looked up once in init after linking.
     */
    private val fullSkinProgram: Int
    private val fullSkinAttrVertices: Int
    private val fullSkinAttrTextureVertices: Int
    private val fullSkinScaleRatioHandle: Int
    private val fullSkinTextureUniformHandle: Int
    private val fullSkinMaskUniformHandle: Int

    /**
     * Same handles for the second program, plus uExtraMask for the third texture.
     */
    private val extraMaskProgram: Int
    private val extraMaskAttrVertices: Int
    private val extraMaskAttrTextureVertices: Int
    private val extraMaskScaleRatioHandle: Int
    private val extraMaskTextureUniformHandle: Int
    private val extraMaskSkinMaskUniformHandle: Int
    private val extraMaskUniformHandle: Int

    private val vertexBuffer: FloatBuffer
    private val textureVertexBuffer: FloatBuffer
    private val indicesBuffer: ShortBuffer
    private val ratioVector: FloatBuffer
    private val fbo: TexturedFrameBufferObject.FrameBufferTextureObject

    init {
        val sources: AverageColorShadersSources = averageColorManagerSources
        //==========================================================================================
        // Full skin program Creation
        fullSkinProgram =
            ShaderHelper.createAndLinkProgram(sources.fullSkinMaskSources)
        fullSkinAttrVertices = GLES20.glGetAttribLocation(fullSkinProgram, "aPosition")
        fullSkinAttrTextureVertices = GLES20.glGetAttribLocation(fullSkinProgram, "aTexCoord")
        fullSkinScaleRatioHandle = GLES20.glGetUniformLocation(fullSkinProgram, "uScaleRatio")
        fullSkinTextureUniformHandle = GLES20.glGetUniformLocation(fullSkinProgram, "uTexture")
        fullSkinMaskUniformHandle = GLES20.glGetUniformLocation(fullSkinProgram, "uSkinMask")

        //==========================================================================================
        // Extra mask program Creation
        extraMaskProgram =
            ShaderHelper.createAndLinkProgram(sources.extraMaskSources)
        extraMaskAttrVertices = GLES20.glGetAttribLocation(extraMaskProgram, "aPosition")
        extraMaskAttrTextureVertices = GLES20.glGetAttribLocation(extraMaskProgram, "aTexCoord")
        extraMaskScaleRatioHandle = GLES20.glGetUniformLocation(extraMaskProgram, "uScaleRatio")
        extraMaskTextureUniformHandle = GLES20.glGetUniformLocation(extraMaskProgram, "uTexture")
        extraMaskSkinMaskUniformHandle = GLES20.glGetUniformLocation(extraMaskProgram, "uSkinMask")
        extraMaskUniformHandle = GLES20.glGetUniformLocation(extraMaskProgram, "uExtraMask")

        // Common buffers
        vertexBuffer = RenderingHelper.getVertexBuffer()
        textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
        indicesBuffer = RenderingHelper.getIndicesBuffer()
        // Both the scale ratio and the framebuffer created next use the fixed 512x512 size, so the
        // averaging resolution does not depend on the input textures.
        ratioVector = RenderingHelper.getRatioVector(IMAGE_SIZE.width, IMAGE_SIZE.height, IMAGE_SIZE)

        // Frame buffer
        fbo = GlUtils.createFrameBufferObject(IMAGE_SIZE.width, IMAGE_SIZE.height, GLES20.GL_NEAREST)
    }

    /**
     * Returns the cached color for the extra mask id if present; otherwise renders, reads back,
     * averages, caches and returns the new color.
     */
    fun getAverageColor(
        originalTexture: TextureObject,
        maskTexture: TextureObject,
        extraMaskTexture: TextureObject
    ): Color {
        // The lookup ignores originalTexture and maskTexture, so a later call with the same extra
        // id but different textures gets the first result.
        val averageColor = averageColors[extraMaskTexture.id]

        if (averageColor != null) return averageColor

        // The current framebuffer binding is saved so it can be restored afterwards; the viewport
        // is not saved.
        val previousFramebuffer = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0)

        // Id 0 matches DEFAULT_EXTRA_TEXTURE_OBJECT, so the program that samples only the original
        // texture and the skin mask is used.
        if (extraMaskTexture.id == 0) {
            // Extra mask texture ID is 0 which means that it is basically a skin mask.
            GLES20.glViewport(0, 0, IMAGE_SIZE.width, IMAGE_SIZE.height)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)
            // Clearing to alpha 0 means any pixel the draw leaves untouched reads back as not
            // opaque and is skipped by calculateColor.
            GLES20.glClearColor(1f, 1f, 1f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(fullSkinProgram)

            // Original texture
            GLES20.glUniform1i(fullSkinTextureUniformHandle, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture.id)

            // Skin mask texture
            GLES20.glUniform1i(fullSkinMaskUniformHandle, 1)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture.id)

            GLES20.glEnableVertexAttribArray(fullSkinAttrVertices)
            GLES20.glVertexAttribPointer(
                fullSkinAttrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer,
            )

            GLES20.glEnableVertexAttribArray(fullSkinAttrTextureVertices)
            GLES20.glVertexAttribPointer(
                fullSkinAttrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer,
            )

            GLES20.glUniform2fv(fullSkinScaleRatioHandle, 1, ratioVector)
            // Indices come from a client-side buffer, and its limit gives the element count.
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer,
            )
            // Rewinding is required because the buffer is reused, so the readback always fills it
            // from the first byte.
            buffer.rewind()
            // Reading 512x512 RGBA unsigned bytes fills the buffer exactly.
            GLES20.glReadPixels(
                0, 0, IMAGE_SIZE.width, IMAGE_SIZE.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer,
            )

            GLES20.glDisableVertexAttribArray(fullSkinAttrVertices)
            GLES20.glDisableVertexAttribArray(fullSkinAttrTextureVertices)
            // This unbinds only the active unit, which is TEXTURE1 here, so the original texture
            // stays bound on TEXTURE0.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0])
            // The viewport is reset to the size given at construction, not to whatever it was
            // before the call.
            GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)

            val newColor = calculateColor(buffer.array())
            averageColors[extraMaskTexture.id] = newColor
            return newColor
        } else {
            // Same sequence as the skin-only branch, but with a third texture bound on unit 2.
            GLES20.glViewport(0, 0, IMAGE_SIZE.width, IMAGE_SIZE.height)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)
            GLES20.glClearColor(1f, 1f, 1f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(extraMaskProgram)

            // Original texture
            GLES20.glUniform1i(extraMaskTextureUniformHandle, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture.id)

            // Skin mask texture
            GLES20.glUniform1i(extraMaskSkinMaskUniformHandle, 1)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture.id)

            // Extra mask texture
            GLES20.glUniform1i(extraMaskUniformHandle, 2)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, extraMaskTexture.id)

            GLES20.glEnableVertexAttribArray(extraMaskAttrVertices)
            GLES20.glVertexAttribPointer(
                extraMaskAttrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer,
            )

            GLES20.glEnableVertexAttribArray(extraMaskAttrTextureVertices)
            GLES20.glVertexAttribPointer(
                extraMaskAttrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer,
            )

            GLES20.glUniform2fv(extraMaskScaleRatioHandle, 1, ratioVector)
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer,
            )
            buffer.rewind()
            GLES20.glReadPixels(
                0, 0, IMAGE_SIZE.width, IMAGE_SIZE.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer,
            )

            GLES20.glDisableVertexAttribArray(extraMaskAttrVertices)
            GLES20.glDisableVertexAttribArray(extraMaskAttrTextureVertices)
            // This unbinds only TEXTURE2, the active unit; units 0 and 1 keep their textures.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0])
            GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)

            val newColor = calculateColor(buffer.array())
            averageColors[extraMaskTexture.id] = newColor
            return newColor
        }
    }

    /**
     * Clears the cache and deletes the framebuffer and both programs; the vertex, texture and
     * index buffers are client-side memory, not GL objects.
     */
    override fun release() {
        averageColors.clear()
        GlUtils.deleteFrameBufferObject(fbo, false)
        GLES20.glDeleteProgram(fullSkinProgram)
        GLES20.glDeleteProgram(extraMaskProgram)
    }

    
    companion object {
        /**
         * Fixed offscreen size used for the framebuffer, the viewport, the readback and the byte
         * buffer.
         */
        private val IMAGE_SIZE = Size(512, 512)

        private const val bytesPerPixel = 4

        // Averages the RGBA channels over the fully opaque pixels only.
        private fun calculateColor(pixels: ByteArray): Color {
            // Int sums cannot overflow, because the most is 262,144 pixels * 255 = 66,846,720 per
            // channel.
            var sumAlpha = 0
            var sumRed = 0
            var sumGreen = 0
            var sumBlue = 0
            var skippedPixels = 0

            for (i in pixels.indices step 4) {
                // Kotlin bytes are signed, so an alpha byte of 0xFF reads as -1, and this test
                // keeps only pixels with alpha 255.
                val alpha = pixels[i + 3].toInt()
                if (alpha == -1) {
                    // Shifting the signed value and then extracting the channel recovers the
                    // unsigned byte: byte 200 reads as -56, and Color.red(-56 shl 16) = ((x >> 16)
                    // & 0xFF) = 200. Green works the same way with shl 8, and blue masks the low
                    // byte directly.
                    sumRed += Color.red(pixels[i].toInt() shl 16)
                    sumGreen += Color.green(pixels[i + 1].toInt() shl 8)
                    sumBlue += Color.blue(pixels[i + 2].toInt())
                    // Only pixels with alpha 255 get here, so each adds 255 and the average alpha
                    // is 255 whenever any pixel counts.
                    sumAlpha += Color.alpha(pixels[i + 3].toInt() shl 24)
                } else {
                    skippedPixels++
                }
            }

            // With all 262,144 pixels skipped, pixelCount is 0 and every channel becomes 0.
            // Otherwise integer division truncates: a red sum of 511 over 2 pixels gives 255.
            val pixelCount = (pixels.size / bytesPerPixel) - skippedPixels
            val alpha = if (pixelCount > 0) sumAlpha / pixelCount else 0
            val red = if (pixelCount > 0) sumRed / pixelCount else 0
            val green = if (pixelCount > 0) sumGreen / pixelCount else 0
            val blue = if (pixelCount > 0) sumBlue / pixelCount else 0

            // The channels are packed into an ARGB int and wrapped as a Color object.
            return Color.valueOf(Color.argb(alpha, red, green, blue))
        }
    }
}
