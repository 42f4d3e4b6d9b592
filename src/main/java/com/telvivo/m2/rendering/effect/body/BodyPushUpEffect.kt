/*
 * Renders a body push-up effect in OpenGL ES and hands the refined skin mask back as a bitmap.
 * When applyEffect is set, draw builds a blurred skin mask from the incoming mask and either a
 * face-mesh mask or the detected face bounding box. It reads that mask back through getMask into
 * the save callback, uploads pushUpImage and renders the effect into effectFBO, then clears the
 * flag so later calls reuse effectFBO. Every draw then composites the original texture with
 * effectFBO into mainFBO at the given opacity. The programs, handles, FBOs, regularMaskManager and
 * buffer are mutable fields that must be set before draw runs with applyEffect true, and release
 * frees them.
 */
package com.telvivo.m2.rendering.effect.body

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Log
import android.util.Size

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.BodyDetectedData
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.core_utils.toMutable
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.manager.RegularMaskManager
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTwoTextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferWithDepthTextureObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.BodyRenderConfig
import com.telvivo.m2.rendering.model.shaders.BodyPushUpSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer

/**
 * The constructor wraps onMaskSave so that each mask the base class saves is tagged with
 * EditorToolTypes.BODY_PUSH_UP.
 */
@WorkerThread
internal class BodyPushUpEffect @MainThread constructor(
    private val assetHelper: AssetHelper,
    private val viewports: ViewportSettings,
    private val original: Bitmap,
    val pushUpSources: BodyPushUpSources,
    baseSources: ShadersSources,
    private val detectedData: BodyDetectedData,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    onMaskSave: (Bitmap, EditorToolTypes) -> Unit,
) : BodyBaseEffect<BodyRenderConfig.PushUp>(
    baseSources, viewports.baseSize, original.size,
    { bmp: Bitmap ->
        onMaskSave.invoke(bmp, EditorToolTypes.BODY_PUSH_UP)
    }
) {
    companion object {
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }

    // Both program ids are assigned outside this class; program renders the effect pass and
    // compositeProgram the final blend.
    var program: Int = 0
    var compositeProgram: Int = 0
    lateinit var regularMaskManager: RegularMaskManager
    var faceMaskManager: FaceMeshMaskManager? = null
    // Target of glReadPixels in getMask, so it must hold at least width * height * 4 bytes of
    // viewports.baseSize (for example 720 x 960 needs 2,764,800 bytes).
    lateinit var buffer: ByteBuffer

    // Locations in program, assigned outside this class and used only in the effect pass of draw.
    var resolutionHandle: Int = 0
    var pushUpOpacityHandle: Int = 0
    var scaleRatioHandle: Int = 0
    var originalTextureHandle: Int = 0
    var skinMaskHandle: Int = 0
    var noiseTextureHandle: Int = 0
    var pushUpTextureHandle: Int = 0
    var attrVertices: Int = 0
    var attrTextureVertices: Int = 0

    var noiseTexture: TextureObject = TextureObject(-1)
    // Recreated from pushUpImage on each draw that applies the effect; the previous texture is
    // deleted first.
    private var pushUpTexture: TextureObject = TextureObject(-1)

    // The composite pass samples texture as uEffectTexture and secondTexture as uDilatedMask.
    var effectFBO: FrameBufferTwoTextureObject = FrameBufferTwoTextureObject(0)
    var mainFBO: FrameBufferTextureObject = FrameBufferTextureObject(0)
    // Target that faceMaskManager draws the face-mesh mask into.
    var faceMaskFBO: FrameBufferWithDepthTextureObject = FrameBufferWithDepthTextureObject(0)
    // Receives the blurred skin mask, whose texture draw stores in resultSkinMask.
    var resultMaskFBO: FrameBufferTextureObject = FrameBufferTextureObject(0)

    private var resultSkinMask: TextureObject = TextureObject(-1)
    // A 1 x 1 placeholder passed to drawMask; release recycles it.
    var faceMaskImage: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    // Starts as the original bitmap and is only uploaded while not recycled; otherwise the last
    // pushUpTexture stays in use.
    var pushUpImage = original
    private val imageSize: Size = original.size
    // One-shot flag: a draw that sees it true re-renders effectFBO and resets it to false.
    var applyEffect = false
    var pushUpOpacity = 0f

    fun draw(originalTexture: TextureObject, maskTexture: TextureObject, opacity: Float) : TextureObject {
        if (applyEffect) {
            // Copying the mutable property into a local val lets the null check smart-cast it.
            val faceMaskManager = this.faceMaskManager
            if (faceMaskManager != null) {
                faceMaskManager.drawMask(faceMaskFBO, faceMaskImage, faceMaskManager.initialFaceMeshModelType)
                // The face-mesh path passes 15.0f as the last argument; the bounding-box path
                // passes 25.0f.
                regularMaskManager.drawBlurMask(
                    resultMaskFBO.frameBuffer,
                    maskTexture,
                    faceMaskFBO.texture,
                    viewports.baseSize.width,
                    viewports.baseSize.height,
                    15.0f
                )
            } else {
                // Without a face mesh, fall back to the detected face bounding box
                val faceBoxTexture = GlUtils.createTextureObject(
                    detectedData.faceBoundingBoxMask ?: Bitmap.createBitmap(
                        1, 1, Bitmap.Config.ARGB_8888
                    )
                )
                // The bounding-box texture is created for this single call and deleted straight
                // after, so nothing leaks across draws.
                regularMaskManager.drawBlurMask(
                    resultMaskFBO.frameBuffer,
                    maskTexture,
                    faceBoxTexture,
                    viewports.baseSize.width,
                    viewports.baseSize.height,
                    25.0f
                )
                GlUtils.deleteTextureObject(faceBoxTexture)
            }
            resultSkinMask = resultMaskFBO.texture
            // If the readback throws, the callback still receives a bitmap: detectedData.skinMask,
            // or a blank 1 x 1 bitmap when that is null.
            try {
                getMask(resultSkinMask)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to get pushUp mask", e)
                onSaveCallback.invoke(
                    detectedData.skinMask ?: Bitmap.createBitmap(
                        1, 1, Bitmap.Config.ARGB_8888
                    )
                )
            }

            // The image is scaled to baseSize before upload, so a 3000 x 4000 image with a 750 x
            // 1000 base becomes a 750 x 1000 texture.
            if (!pushUpImage.isRecycled) {
                GlUtils.deleteTextureObject(pushUpTexture)
                pushUpTexture = GlUtils.createTextureObject(Bitmap.createScaledBitmap(pushUpImage.toMutable(), viewports.baseSize.width, viewports.baseSize.height, true))
            }

            // Render full enhanced image
            GLES20.glViewport(0, 0, viewports.baseSize.width, viewports.baseSize.height)
            // Render
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
            // Clearing to transparent black matters because blending is enabled below.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(program)
            GLES20.glUniform2f(
                resolutionHandle,
                viewports.baseSize.width.toFloat(),
                viewports.baseSize.height.toFloat()
            )
            GLES20.glUniform1f(pushUpOpacityHandle, pushUpOpacity)
            // ratioVector, vertexBuffer, textureVertexBuffer and indicesBuffer all come from
            // BodyBaseEffect.
            GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
            // Units 0 to 3 carry the original, the blurred skin mask, the noise and the push-up
            // image.
            GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
            GlUtils.setupSampler(1, skinMaskHandle, resultSkinMask)
            GlUtils.setupSampler(2, noiseTextureHandle, noiseTexture)
            GlUtils.setupSampler(3, pushUpTextureHandle, pushUpTexture)
            GLES20.glEnable(GLES20.GL_BLEND)
            // With the target cleared to zero, this premultiplied blend leaves exactly the
            // shader's output.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            GLES20.glEnableVertexAttribArray(attrVertices)
            GLES20.glVertexAttribPointer(
                attrVertices, 2,
                GLES20.GL_FLOAT, false, 0, vertexBuffer
            )
            GLES20.glEnableVertexAttribArray(attrTextureVertices)
            GLES20.glVertexAttribPointer(
                attrTextureVertices, 2,
                GLES20.GL_FLOAT, false, 0, textureVertexBuffer
            )
            // Six indices draw the two triangles of the full-screen quad.
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                indicesBuffer
            )
            GLES20.glDisable(GLES20.GL_BLEND)
            GLES20.glDisableVertexAttribArray(attrVertices)
            GLES20.glDisableVertexAttribArray(attrTextureVertices)
            GLES20.glUseProgram(GLES20.GL_NONE)
            applyEffect = false
        }

        // Composite original and effect using mask
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mainFBO.frameBuffer.id)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(compositeProgram)

        // Locations are looked up by name each call rather than cached in fields like the effect
        // pass.
        val aPosition = GLES20.glGetAttribLocation(compositeProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(compositeProgram, "aTexCoord")
        val uOriginalTexture =
            GLES20.glGetUniformLocation(compositeProgram, "uOriginalTexture")
        val uEffectTexture = GLES20.glGetUniformLocation(compositeProgram, "uEffectTexture")
        val uDilatedMask = GLES20.glGetUniformLocation(compositeProgram, "uDilatedMask")
        val uOpacity = GLES20.glGetUniformLocation(compositeProgram, "uOpacity")

        GlUtils.setupSampler(0, uOriginalTexture, originalTexture)
        GlUtils.setupSampler(1, uEffectTexture, effectFBO.texture)
        GlUtils.setupSampler(2, uDilatedMask, effectFBO.secondTexture)
        GLES20.glUniform1f(uOpacity, opacity)
        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(
            aPosition, 2, GLES20.GL_FLOAT,
            false, 0, vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(
            aTexCoord, 2, GLES20.GL_FLOAT,
            false, 0, textureVertexBuffer
        )
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)
        GLES20.glUseProgram(GLES20.GL_NONE)
        // The same mainFBO texture is returned each time, and the next draw overwrites its
        // contents.
        return mainFBO.texture
    }

    // Runs the mask shader from pushUpSources over the given texture into a temporary baseSize
    // FBO, reads it back as RGBA bytes and passes the resulting bitmap to onSaveCallback. The
    // finally block deletes the temporary FBO and program even when a step throws.
    private fun getMask(texture: TextureObject) {
        val (width, height) = viewports.baseSize.width to viewports.baseSize.height

        val textureSize = viewports.baseSize
        val textureObject = GlUtils.createFrameBufferObject(textureSize.width, textureSize.height, GLES20.GL_LINEAR)
        val program = ShaderHelper.createAndLinkProgram(pushUpSources.maskSources)
        try {
        val aPosition: Int = GLES20.glGetAttribLocation(program, "aPosition")
        val aTexCoord: Int = GLES20.glGetAttribLocation(program, "aTexCoord")
        // Despite its name, this holds the uScaleRatio location and is fed ratioVector.
        val uTexAngle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        val uTextureSampler: Int =
            GLES20.glGetUniformLocation(program, "uOriginalTexture")
        // Render
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureObject.frameBuffer.id)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(program)
        GlUtils.setupSampler(0, uTextureSampler, texture)
        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(
            aPosition, 2, GLES20.GL_FLOAT, false,
            0, vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(
            aTexCoord, 2,
            GLES20.GL_FLOAT, false, 0, textureVertexBuffer
        )
        GLES20.glUniform2fv(uTexAngle, 1, ratioVector)
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        // The first rewind makes glReadPixels fill the buffer from index 0.
        buffer.rewind()
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)
        // The second rewind makes copyPixelsFromBuffer read from the start; ARGB_8888 stores its
        // pixels as RGBA bytes, matching the readback format.
        buffer.rewind()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        onSaveCallback.invoke(bitmap)
        } finally {
            GlUtils.deleteFrameBufferObject(textureObject, false)
            GLES20.glDeleteProgram(program)
        }
    }

    // Frees every GL object this effect holds and recycles faceMaskImage. The manager programs are
    // deleted only when regularMaskManager was initialized, because reading an unset lateinit
    // throws.
    override fun release() {
        GLES20.glDeleteProgram(super.baseProgram)
        faceMaskImage.recycle()

        GlUtils.deleteTextureObject(noiseTexture)
        GlUtils.deleteTextureObject(pushUpTexture)
        GlUtils.deleteTextureObject(resultSkinMask)

        GlUtils.deleteFrameBufferTwoTextureObject(effectFBO, false)
        GlUtils.deleteFrameBufferObject(mainFBO, false)
        GlUtils.deleteFrameBufferObject(faceMaskFBO, false)
        GlUtils.deleteFrameBufferObject(resultMaskFBO, false)
        GLES20.glDeleteProgram(program)
        GLES20.glDeleteProgram(compositeProgram)
        if (::regularMaskManager.isInitialized) {
            GLES20.glDeleteProgram(regularMaskManager.removeMaskProgram)
            GLES20.glDeleteProgram(regularMaskManager.multiplyMaskProgram)
            GLES20.glDeleteProgram(regularMaskManager.blurProgram)
        }
        faceMaskManager?.release()
    }
}
