/*
 * Draws an editable photo into the default framebuffer using two GL programs: one overlays a
 * user-drawn mask on the image, and the other blends a result image into the current image and
 * keeps the outcome. Callers set the public bitmaps and flags between frames, and draw() acts on
 * them, uploading changed bitmaps to textures before drawing. currentTexture starts as a copy of
 * the original and is replaced each time a result is applied, so edits build up while
 * originalTexture stays unchanged for comparison. init() must run on the GL thread before draw(),
 * and release() deletes what init() created.
 */
package com.telvivo.m2.rendering.effect.ai_remove

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glDeleteProgram
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glReadPixels
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.AiRemoveShadersSources
import com.telvivo.m2.rendering.sources.effect.aiRemoveShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

/**
 * viewportWidth and viewportHeight size both the readback buffer and the aspect-ratio fit, so all
 * three constructor values are fixed for the drawer's lifetime.
 */
class AiRemoveEffectDrawer(
    val original: Bitmap,
    val viewportWidth: Int,
    val viewportHeight: Int
) : GlEffectDrawer {

    /**
     * Receives each kept result bitmap, already cropped to the image area, once per applyResult
     * request; release() sets it to null.
     */
    var resultListener: EffectDrawerFrameListener<Bitmap>? = null

    val sources: AiRemoveShadersSources = aiRemoveShadersSources

    var maskProgram = 0
    var resultProgram = 0

    var originalTexture = TextureObject(-1)
    var currentTexture = TextureObject(-1)

    /**
     * Placeholder 1x1 bitmap until a caller assigns the real mask; reloadDrawMask starts true, so
     * the first draw() uploads whatever bitmap is here.
     */
    var drawMask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    var drawMaskTexture = TextureObject(-1)
    var reloadDrawMask = true

    /**
     * When this is null, the reload flag stays set and waits until a mask is assigned, and the
     * result pass receives uApplyByMask = 0.
     */
    var resultMask: Bitmap? = null
    var resultMaskTexture = TextureObject(-1)
    var reloadResultMask = false

    var resultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    var resultTexture = TextureObject(-1)
    /**
     * One-shot request: draw() runs the result pass once and then clears the flag.
     */
    var applyResult = false

    /**
     * Allocated in init() with four bytes per viewport pixel, which matches the RGBA bytes
     * glReadPixels writes.
     */
    lateinit var pixelBuffer: ByteBuffer

    /**
     * While true, draw() shows originalTexture under the draw mask, and any pending applyResult
     * waits until this is cleared.
     */
    var drawOriginal = false

    /**
     * These lazy buffers have no synchronization, so they must only be used from the GL thread;
     * both programs share them.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        RenderingHelper.getVertexBuffer()
    }

    private val textureBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // 48 bytes hold 12 floats, read as two components per vertex.
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .apply { rewind() }
    }

    private val indexBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // 12 bytes hold the 6 shorts that glDrawElements reads.
        ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .apply { rewind() }
    }

    private val ratioVector: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // scale the image to fit the viewport keeping its aspect ratio
        val imageRatio = original.width.toFloat() / original.height
        // Example: a 4000x3000 image (1.333) in a 1080x1920 viewport (0.5625) is relatively wider,
        // giving (1, 0.421875), so it fills the full width and about 42% of the height.
        val viewportRatio = viewportWidth.toFloat() / viewportHeight
        val ratio = if (imageRatio > viewportRatio) {
            floatArrayOf(1f, viewportRatio / imageRatio)
        } else {
            floatArrayOf(imageRatio / viewportRatio, 1f)
        }
        ByteBuffer.allocateDirect(ratio.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(ratio)
            .apply { rewind() }
    }

    /**
     * Pending uploads happen first, so every path below samples up-to-date masks. After that,
     * exactly one of three passes runs: the original preview, the one-shot result bake, or the
     * masked current image.
     */
    override fun draw() {
        if (reloadDrawMask) {
            GlUtils.loadBitmapToTexture(drawMaskTexture, drawMask)
            reloadDrawMask = false
        }
        // Copied to a local so that the null check and the upload both see the same bitmap.
        val mask = resultMask
        if (mask != null && reloadResultMask) {
            GlUtils.loadBitmapToTexture(resultMaskTexture, mask)
            reloadResultMask = false
        }

        if (drawOriginal) {
            drawMask(originalTexture)
            return
        }

        if (applyResult) {
            // Uploaded on every apply, because resultImage may have been replaced since the
            // previous one.
            GlUtils.loadBitmapToTexture(resultTexture, resultImage)
            val positionHolder = GLES20.glGetAttribLocation(resultProgram, "aPosition")
            val textureCoordHolder = GLES20.glGetAttribLocation(resultProgram, "aTexCoord")
            val ratioVectorUniform = GLES20.glGetUniformLocation(resultProgram, "uScaleRatio")

            val originalUniform = GLES20.glGetUniformLocation(resultProgram, "uOriginalTexture")
            val maskUniform = GLES20.glGetUniformLocation(resultProgram, "uMaskTexture")
            val resultUniform = GLES20.glGetUniformLocation(resultProgram, "uResultTexture")
            val applyByMaskUniform = GLES20.glGetUniformLocation(resultProgram, "uApplyByMask")

            // Renders to the default framebuffer, which the code below then reads back to capture
            // the composite.
            glBindFramebuffer(GL_FRAMEBUFFER, 0)
            glUseProgram(resultProgram)

            glEnableVertexAttribArray(positionHolder)
            vertexBuffer.position(0)
            glVertexAttribPointer(positionHolder, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

            GlUtils.setupSampler(0, originalUniform, currentTexture)
            GlUtils.setupSampler(1, maskUniform, resultMaskTexture)
            GlUtils.setupSampler(2, resultUniform, resultTexture)

            textureBuffer.position(0)
            glVertexAttribPointer(textureCoordHolder, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
            glEnableVertexAttribArray(textureCoordHolder)

            ratioVector.position(0)
            glUniform2fv(ratioVectorUniform, 1, ratioVector)
            // Tells the result shader whether a result mask was supplied.
            glUniform1i(applyByMaskUniform, if (resultMask != null) 1 else 0)

            glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)

            // save result
            pixelBuffer.apply {
                // clear() resets the limit to full capacity, so the whole viewport readback fits
                // in the buffer.
                clear()
                rewind()
            }
            // Reads the entire viewport, including any letterbox bars; GL returns the rows
            // bottom-up.
            glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer)
            pixelBuffer.rewind()
            val savedBitMap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888).apply {
                copyPixelsFromBuffer(pixelBuffer)
                pixelBuffer.rewind()
            }
            // Scaling x by -1 and then rotating 180 degrees amounts to a vertical flip, which
            // turns GL's bottom-up rows into the Bitmap's top-down order.
            val matrix = android.graphics.Matrix().apply {
                // mirror the image
                postScale(-1.0f, 1.0f)
                postRotate(180f)
            }
            // Only the image area of the viewport is kept, so letterbox bars are not stored.
            val imageWidth = (viewportWidth * ratioVector.get(0)).roundToInt().coerceAtLeast(1)
            // With the example ratio in a 1080x1920 viewport, the crop is 1080x810 starting at (0,
            // 555); coerceAtLeast keeps each size at 1 or more, because createBitmap rejects zero.
            val imageHeight = (viewportHeight * ratioVector.get(1)).roundToInt().coerceAtLeast(1)
            val newBitMap = Bitmap.createBitmap(
                savedBitMap,
                (viewportWidth - imageWidth) / 2,
                (viewportHeight - imageHeight) / 2,
                imageWidth,
                imageHeight,
                matrix,
                false
            )
            // Storing the kept bitmap back into currentTexture means the next apply and the mask
            // preview build on this result.
            GlUtils.loadBitmapToTexture(currentTexture, newBitMap)
            resultListener?.onDrawFrame(newBitMap)
            glDisableVertexAttribArray(positionHolder)
            glDisableVertexAttribArray(textureCoordHolder)
            // Cleared only after readback and the callback, so the bake runs once per request.
            applyResult = false
        } else {
            drawMask(currentTexture)
        }
    }

    /**
     * Used by both the original preview and the normal frame: it samples the given image on unit 0
     * and the draw mask on unit 1, scaled by the same aspect ratio as the result pass.
     */
    fun drawMask(texture: TextureObject) {
        val positionHolder = GLES20.glGetAttribLocation(maskProgram, "aPosition")
        val textureCoordHolder = GLES20.glGetAttribLocation(maskProgram, "aTexCoord")
        val ratioVectorUniform = GLES20.glGetUniformLocation(maskProgram, "uScaleRatio")

        val originalUniform = GLES20.glGetUniformLocation(maskProgram, "uOriginalTexture")
        val maskUniform = GLES20.glGetUniformLocation(maskProgram, "uMaskTexture")

        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        glUseProgram(maskProgram)

        glEnableVertexAttribArray(positionHolder)
        vertexBuffer.position(0)
        glVertexAttribPointer(positionHolder, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GlUtils.setupSampler(0, originalUniform, texture)
        GlUtils.setupSampler(1, maskUniform, drawMaskTexture)

        textureBuffer.position(0)
        glVertexAttribPointer(textureCoordHolder, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        glEnableVertexAttribArray(textureCoordHolder)

        ratioVector.position(0)
        glUniform2fv(ratioVectorUniform, 1, ratioVector)

        glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        glDisableVertexAttribArray(positionHolder)
        glDisableVertexAttribArray(textureCoordHolder)
    }

    override fun init() {
        maskProgram = ShaderHelper.createAndLinkProgram(
            vertexSource = sources.maskSources.vertexSource,
            fragmentSource = sources.maskSources.fragmentSource
        )

        resultProgram = ShaderHelper.createAndLinkProgram(
            vertexSource = sources.resultSources.vertexSource,
            fragmentSource = sources.resultSources.fragmentSource
        )

        originalTexture = GlUtils.createTextureObject(original)
        // Both textures are made from the same bitmap: currentTexture is overwritten by applied
        // results, while originalTexture is kept for the drawOriginal preview.
        currentTexture = GlUtils.createTextureObject(original)
        // These start empty and are filled by draw() when the matching bitmaps are uploaded.
        drawMaskTexture = GlUtils.createTextureObject()
        resultMaskTexture = GlUtils.createTextureObject()
        resultTexture = GlUtils.createTextureObject()

        // Sized for the full viewport, not the cropped image area, because glReadPixels copies
        // every viewport pixel.
        pixelBuffer = ByteBuffer.allocateDirect(viewportWidth * 4 * viewportHeight)
            .order(ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Deletes the five textures and two programs from init() and drops the listener, so no further
     * results are delivered to it.
     */
    override fun release() {
        GlUtils.deleteTextureObject(originalTexture)
        GlUtils.deleteTextureObject(currentTexture)
        GlUtils.deleteTextureObject(drawMaskTexture)
        GlUtils.deleteTextureObject(resultMaskTexture)
        GlUtils.deleteTextureObject(resultTexture)
        glDeleteProgram(maskProgram)
        glDeleteProgram(resultProgram)
        resultListener = null
    }
}
