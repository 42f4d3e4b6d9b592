/*
 * Applies a muscle-definition layer to a body photo with OpenGL ES 2.0, in up to two passes per
 * draw. When applyEffect is set, draw first builds a blurred skin mask in resultMaskFBO. It uses
 * the face mesh mask if a faceMaskManager exists, and the detected face bounding-box mask
 * otherwise. It then passes a read-back mask to the save callback through getMask, refreshes
 * musclesTexture from musclesImage and renders the muscles shader into effectFBO. Every draw then
 * composites the original with effectFBO's two textures into mainFBO and returns that texture. The
 * GL objects are fields that must be set up before draw and are freed together in release.
 */
package com.telvivo.m2.rendering.effect.body

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Log

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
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
import com.telvivo.m2.rendering.model.shaders.BodyMusclesSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils.createTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.deleteFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils.deleteFrameBufferTwoTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.deleteTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.setupSampler
import com.telvivo.m2.rendering.utils.ShaderHelper.createAndLinkProgram

import java.nio.ByteBuffer

/**
 * The constructor is annotated for the main thread and the class for a worker thread, and every
 * GLES20 call below needs a current GL context on the calling thread.
 */
@WorkerThread
internal class BodyMusclesEffect @MainThread constructor(
    val assetHelper: AssetHelper,
    val viewports: ViewportSettings,
    val original: Bitmap,
    val musclesSources: BodyMusclesSources,
    baseSources: ShadersSources,
    val detectedData: BodyDetectedData,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    onMaskSave: (Bitmap) -> Unit
) : BodyBaseEffect<BodyRenderConfig.Muscles>(
    baseSources,
    viewports.baseSize,
    original.size,
    { bitmap -> onMaskSave(bitmap) }
) {

    var compositeProgram = 0
    // This is a one-shot flag: draw clears it at the end of every call, so the muscles pass runs
    // only on the first draw after it is set.
    var applyEffect = false
    // When this is null, draw uses the bounding-box fallback and passes 25 instead of 15 as the
    // last drawBlurMask argument.
    var faceMaskManager: FaceMeshMaskManager? = null

    // Both must be assigned before draw, getMask or release. buffer must hold width*height*4 bytes
    // of baseSize for the RGBA read-back, for example 1080x1920 needs 8,294,400 bytes.
    lateinit var regularMaskManager: RegularMaskManager
    lateinit var buffer: ByteBuffer

    // These are the muscles shader program and its attribute and uniform locations, which are used
    // only in the first pass of draw.
    var program = 0
    var resolutionHandle = 0
    var originalTextureHandle = 0
    var musclesTextureHandle = 0
    var noiseTextureHandle = 0
    var skinMaskHandle = 0
    var scaleRatioHandle = 0
    var musclesOpacityHandle = 0
    var attrVertices = 0
    var attrTextureVertices = 0

    var musclesOpacity = 0f

    // The id -1 is a placeholder until a real texture is created.
    var noiseTexture = TextureObject(-1)
    var musclesTexture = TextureObject(-1)

    // The composite pass samples effectFBO.texture as the effect image and effectFBO.secondTexture
    // as uDilatedMask.
    var effectFBO = FrameBufferTwoTextureObject(0)
    var mainFBO = FrameBufferTextureObject(0)

    // faceMaskFBO receives the face mesh mask. resultMaskFBO receives the blurred skin mask that
    // the muscles pass and getMask read.
    var faceMaskFBO = FrameBufferWithDepthTextureObject(0)
    var resultMaskFBO = FrameBufferTextureObject(0)

    // After a muscles pass this refers to the same texture object as resultMaskFBO.texture.
    var resultSkinMask = TextureObject(-1)

    // This 1x1 bitmap is passed to drawMask and is recycled in release.
    var faceMaskImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    val imageSize = original.size

    // This defaults to the original photo. Whenever it is not recycled, it is scaled to baseSize
    // and uploaded again on each muscles pass.
    var musclesImage: Bitmap = original

    companion object {
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }

    fun draw(
        originalTexture: TextureObject,
        maskTexture: TextureObject,
        intensity: Float
    ): TextureObject {
        // When the flag is false, the composite below reuses whatever effectFBO holds from the
        // last muscles pass.
        if (applyEffect) {
            val manager = faceMaskManager
            if (manager != null) {
                manager.drawMask(faceMaskFBO, faceMaskImage, manager.initialFaceMeshModelType)
                regularMaskManager.drawBlurMask(
                    resultMaskFBO.frameBuffer,
                    maskTexture,
                    faceMaskFBO.texture,
                    viewports.baseSize.width,
                    viewports.baseSize.height,
                    15f
                )
            } else {
                // This is a temporary texture made from faceBoundingBoxMask. If that mask is null,
                // a 1x1 ARGB_8888 bitmap is used, which is fully transparent. The texture is
                // deleted right after the blur.
                val faceMaskTexture = createTextureObject(
                    detectedData.faceBoundingBoxMask ?: run {
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    }
                )
                regularMaskManager.drawBlurMask(
                    resultMaskFBO.frameBuffer,
                    maskTexture,
                    faceMaskTexture,
                    viewports.baseSize.width,
                    viewports.baseSize.height,
                    25f
                )
                deleteTextureObject(faceMaskTexture)
            }
            // The field is set before getMask so that the read-back and the muscles shader sample
            // the same blurred mask.
            resultSkinMask = resultMaskFBO.texture
            // A failed read-back does not stop the draw. The callback instead gets
            // detectedData.skinMask, or a 1x1 bitmap when that is null.
            try {
                getMask(resultSkinMask)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to get muscles mask", e)
                onSaveCallback(
                    detectedData.skinMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                )
            }
            // The previous muscles texture is deleted before it is replaced, so each pass does not
            // leave an orphaned texture.
            if (!musclesImage.isRecycled) {
                deleteTextureObject(musclesTexture)
                musclesTexture = createTextureObject(
                    musclesImage.toMutable().scale(viewports.baseSize.width, viewports.baseSize.height, true)
                )
            }
            val skinMaskTexture = resultSkinMask
            // The viewport is set to baseSize, the same size passed as the resolution uniform and
            // used for the read-back.
            GLES20.glViewport(0, 0, viewports.baseSize.width, viewports.baseSize.height)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(program)
            GLES20.glUniform2f(
                resolutionHandle,
                viewports.baseSize.width.toFloat(),
                viewports.baseSize.height.toFloat()
            )
            GLES20.glUniform1f(musclesOpacityHandle, musclesOpacity)
            GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
            // The texture units 0 to 3 bind one sampler each, so each handle must refer to a
            // distinct sampler in the muscles shader.
            setupSampler(0, originalTextureHandle, originalTexture)
            setupSampler(1, skinMaskHandle, skinMaskTexture)
            setupSampler(2, noiseTextureHandle, noiseTexture)
            setupSampler(3, musclesTextureHandle, musclesTexture)
            // With source factor ONE and destination factor ONE_MINUS_SRC_ALPHA, the shader output
            // is blended as premultiplied alpha over the transparent target cleared above.
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            GLES20.glEnableVertexAttribArray(attrVertices)
            GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
            GLES20.glEnableVertexAttribArray(attrTextureVertices)
            GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
            // Six unsigned-short indices draw two triangles that cover the quad.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
            GLES20.glDisable(GLES20.GL_BLEND)
            GLES20.glDisableVertexAttribArray(attrVertices)
            GLES20.glDisableVertexAttribArray(attrTextureVertices)
            GLES20.glUseProgram(0)
        }
        // Clearing the flag here, outside the if, means later draws only run the composite pass.
        applyEffect = false
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mainFBO.frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(compositeProgram)
        // The composite pass looks up its locations by name on every draw, and they are not cached
        // in fields.
        val aPosition = GLES20.glGetAttribLocation(compositeProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(compositeProgram, "aTexCoord")
        val uOriginalTexture = GLES20.glGetUniformLocation(compositeProgram, "uOriginalTexture")
        val uEffectTexture = GLES20.glGetUniformLocation(compositeProgram, "uEffectTexture")
        val uDilatedMask = GLES20.glGetUniformLocation(compositeProgram, "uDilatedMask")
        val uOpacity = GLES20.glGetUniformLocation(compositeProgram, "uOpacity")
        setupSampler(0, uOriginalTexture, originalTexture)
        setupSampler(1, uEffectTexture, effectFBO.texture)
        setupSampler(2, uDilatedMask, effectFBO.secondTexture)
        // The caller's intensity becomes the uOpacity of the composite.
        GLES20.glUniform1f(uOpacity, intensity)
        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)
        GLES20.glUseProgram(0)
        // This is the same texture object on every call, so the next draw overwrites its contents.
        return mainFBO.texture
    }

    // This must run with the GL context current. Besides this class's own objects, it deletes the
    // base program and regularMaskManager's three programs, so regularMaskManager must already be
    // assigned.
    override fun release() {
        GLES20.glDeleteProgram(super.baseProgram)
        faceMaskImage.recycle()
        deleteTextureObject(noiseTexture)
        deleteTextureObject(musclesTexture)
        deleteTextureObject(resultSkinMask)
        deleteFrameBufferTwoTextureObject(effectFBO, false)
        deleteFrameBufferObject(mainFBO, false)
        deleteFrameBufferObject(faceMaskFBO, false)
        deleteFrameBufferObject(resultMaskFBO, false)
        GLES20.glDeleteProgram(program)
        GLES20.glDeleteProgram(compositeProgram)
        GLES20.glDeleteProgram(regularMaskManager.removeMaskProgram)
        GLES20.glDeleteProgram(regularMaskManager.multiplyMaskProgram)
        GLES20.glDeleteProgram(regularMaskManager.blurProgram)
        faceMaskManager?.release()
    }

    // Renders the muscles mask from the skin mask, reads it back and passes it to the save callback
    fun getMask(skinMaskTexture: TextureObject) {
        // Each call creates a baseSize framebuffer and links the mask program, then deletes both
        // after the callback has run.
        with(viewports.baseSize) {
            val frameBuffer = createFrameBufferObject(width, height, GLES20.GL_LINEAR)
            val mProgram = createAndLinkProgram(musclesSources.maskSources)
            val aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition")
            val aTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord")
            val uScaleRatio = GLES20.glGetUniformLocation(mProgram, "uScaleRatio")
            val uOriginalTexture = GLES20.glGetUniformLocation(mProgram, "uOriginalTexture")
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.frameBuffer.id)
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(mProgram)
            setupSampler(0, uOriginalTexture, skinMaskTexture)
            GLES20.glEnableVertexAttribArray(aPosition)
            GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
            GLES20.glEnableVertexAttribArray(aTexCoord)
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
            GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
            // The buffer is rewound so that glReadPixels writes from position 0, and rewound again
            // afterwards so that copyPixelsFromBuffer reads from the start.
            buffer.rewind()
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
            GLES20.glDisableVertexAttribArray(aPosition)
            GLES20.glDisableVertexAttribArray(aTexCoord)
            buffer.rewind()
            // createBitmap defaults to ARGB_8888, which is four bytes per pixel and matches the
            // RGBA, unsigned-byte layout read back above.
            val result = createBitmap(width, height)
            result.copyPixelsFromBuffer(buffer)
            // The callback receives a bitmap copied out of the buffer, so deleting the framebuffer
            // afterwards does not affect it.
            onSaveCallback(result)
            deleteFrameBufferObject(frameBuffer, false)
            GLES20.glDeleteProgram(mProgram)
        }
    }

}
