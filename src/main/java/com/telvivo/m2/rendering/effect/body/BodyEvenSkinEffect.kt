/*
 * Applies an even-skin look in two stages: a one-time render of the effect into effectFBO, then a
 * per-call blend of that effect over the current original through a skin mask into mainFBO by the
 * base class draw. The first call also averages the colour of initialOriginalTexture under the
 * mask and, when face mesh data is present, cuts a face mask out of the skin mask into
 * resultMaskFBO so later calls keep using that face-free mask. The GL program, handles, textures
 * and frame buffers are public vars that draw reads as they stand, so they need live GL objects
 * before the first call. release deletes them.
 */
package com.telvivo.m2.rendering.effect.body

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.detection.BodyDetectedData
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.manager.average_color.AverageColorManager
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.BodyRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.sources.regularMaskManagerSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.FloatBuffer

/**
 * The base class gets baseSources, the base viewport size and the bitmap's own size for its ratio
 * vector, plus an empty save callback; its program does the final blend while evenSkinProgram
 * renders the effect.
 */
@WorkerThread
internal class BodyEvenSkinEffect @MainThread constructor(
    private val assetHelper: AssetHelper,
    private val viewports: ViewportSettings,
    val initialOriginal: Bitmap,
    val evenSkinSources: ShadersSources,
    baseSources: ShadersSources,
    val bodyData: BodyDetectedData,
    private val faceMeshModel: FaceMeshModel,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : BodyBaseEffect<BodyRenderConfig.EvenSkin>(
    baseSources, viewports.baseSize, initialOriginal.size, {}
) {

    // Program and locations for the effect pass, separate from the base class's private fields of
    // the same names, which belong to baseProgram.
    var evenSkinProgram: Int = 0
    var attrVertices: Int = 0
    var attrTextureVertices: Int = 0
    var originalTextureHandle: Int = 0
    var scaleRatioHandle: Int = 0
    var skinMaskHandle: Int = 0
    var averageColorHandle: Int = 0
    var resolutionHandle: Int = 0
    var blurRadius1Handle: Int = 0
    var blurRadius2Handle: Int = 0
    var blurRadius3Handle: Int = 0
    var blurRadius4Handle: Int = 0
    var shadowMaskColorHandle: Int = 0
    var highPassColorHandle: Int = 0
    var glareMaskColorHandle: Int = 0

    // Texture objects start with id -1 and frame buffers with id 0; release deletes every one of
    // them, so whatever is assigned here is owned by this object.
    var initialOriginalTexture: TextureObject = TextureObject(-1)
    var shadowMaskColorTexture: TextureObject = TextureObject(-1)
    var highPassColorTexture: TextureObject = TextureObject(-1)
    var glareMaskColorTexture: TextureObject = TextureObject(-1)
    // Target bitmap handed to the face mesh manager's drawMask on the first call; recycled in
    // release.
    var faceMaskImage: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    var effectFBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var mainFBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var faceMaskFBO: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject =
        TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)
    var resultMaskFBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        TexturedFrameBufferObject.FrameBufferTextureObject(0)
    // Guards the one-time work in draw: average colour, face removal and the effect render happen
    // only while this is true.
    private var firstDraw = true
    // Multiplied into the caller's opacity; left at 0, the blend always receives 0 for uOpacity.
    var effectOpacity: Float = 0f
    private val imageSize = initialOriginal.size
    // These radii are uploaded only during the first draw, so changing them afterwards does not
    // alter the cached effect texture.
    var blurRadius1 = 25f
    var blurRadius2 = 63f
    var blurRadius3 = 63f
    var blurRadius4 = 6f

    // Returns mainFBO.texture, which is overwritten on every call, so a caller holding an earlier
    // result sees it change.
    @WorkerThread
    fun draw(
        originalTexture: TextureObject,
        maskTexture: TextureObject,
        opacity: Float
    ): TextureObject {
        // Replaced by the face-removed mask during the first draw; later draws reuse that mask
        // when face mesh data exists.
        var skinMaskTexture: TextureObject =
            if (firstDraw || bodyData.faceContoursAndMeshData == null) maskTexture
            else resultMaskFBO.texture
        if (firstDraw) {
            // The average is taken under the raw maskTexture, before any face removal, and the
            // temporary manager is released straight after.
            val averageColor: Color =
                AverageColorManagerImpl(
                    viewports.baseSize.width,
                    viewports.baseSize.height
                ).let { manager ->
                    val resultColor = manager.getAverageColor(
                        initialOriginalTexture,
                        maskTexture,
                        AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT
                    )

                    manager.release()

                    resultColor
                }

            val faceMesh = bodyData.faceContoursAndMeshData
            // Face removal runs only when mesh data exists; otherwise skinMaskTexture stays the
            // incoming mask.
            if (faceMesh != null) {
                // Used below to draw the face mesh into faceMaskFBO and released once the removal
                // pass is done.
                val manager = RenderingModule.providesFaceMeshManager(
                    faceMesh.meshData,
                    viewports.baseSize.width,
                    viewports.baseSize.height,
                    imageSize,
                    faceMeshModelProvider,
                )
                val regularSources = regularMaskManagerSources

                // create remove program
                val removeMaskProgram =
                    ShaderHelper.createAndLinkProgram(regularSources.removeMaskSources)
                val removeMaskAttrVertices =
                    GLES20.glGetAttribLocation(removeMaskProgram, "aPosition")
                val removeMaskAttrTextureVertices =
                    GLES20.glGetAttribLocation(removeMaskProgram, "aTexCoord")
                val removeMaskOriginalTextureHandle =
                    GLES20.glGetUniformLocation(removeMaskProgram, "uOriginal")
                val removeMaskTextureHandle =
                    GLES20.glGetUniformLocation(removeMaskProgram, "uMask")
                val removeMaskScaleRatioHandle =
                    GLES20.glGetUniformLocation(removeMaskProgram, "uScaleRatio")

                // create multiply program
                val multiplyMaskProgram =
                    ShaderHelper.createAndLinkProgram(regularSources.multiplyMaskSources)
                val multiplyMaskAttrVertices =
                    GLES20.glGetAttribLocation(multiplyMaskProgram, "aPosition")
                val multiplyMaskAttrTextureVertices =
                    GLES20.glGetAttribLocation(multiplyMaskProgram, "aTexCoord")
                val multiplyMaskScaleRatioHandle =
                    GLES20.glGetUniformLocation(multiplyMaskProgram, "uScaleRatio")
                val multiplyMaskTexture1Handle =
                    GLES20.glGetUniformLocation(multiplyMaskProgram, "uMaskTexture1")
                val multiplyMaskTexture2Handle =
                    GLES20.glGetUniformLocation(multiplyMaskProgram, "uMaskTexture2")

                // create blur program
                val blurMaskProgram =
                    ShaderHelper.createAndLinkProgram(regularSources.blurMaskSources)
                val blurMaskAttrVertices =
                    GLES20.glGetAttribLocation(blurMaskProgram, "aPosition")
                val blurMaskAttrTextureVertices =
                    GLES20.glGetAttribLocation(blurMaskProgram, "aTexCoord")
                val blurMaskOriginalTextureHandle =
                    GLES20.glGetUniformLocation(blurMaskProgram, "uOriginal")
                val blurMaskTextureHandle =
                    GLES20.glGetUniformLocation(blurMaskProgram, "uMask")
                val blurMaskResolutionHandle =
                    GLES20.glGetUniformLocation(blurMaskProgram, "uResolution")
                val blurMaskScaleRatioHandle =
                    GLES20.glGetUniformLocation(blurMaskProgram, "uScaleRatio")
                val blurMaskRadiusHandle =
                    GLES20.glGetUniformLocation(blurMaskProgram, "uBlurRadius")

                // These locals shadow the inherited buffers within this block; the ratio vector is
                // built from the same base size and image size as the inherited one.
                val vertexBuffer by lazy(LazyThreadSafetyMode.NONE) {
                    RenderingHelper.getVertexBuffer()
                }
                val textureVertexBuffer by lazy(LazyThreadSafetyMode.NONE) {
                    RenderingHelper.getTextureVertexBuffer()
                }
                val indicesBuffer by lazy(LazyThreadSafetyMode.NONE) {
                    RenderingHelper.getIndicesBuffer()
                }
                val ratioVector =
                    RenderingHelper.getRatioVector(
                        viewports.baseSize.width,
                        viewports.baseSize.height,
                        imageSize
                    )

                // The face mask must be drawn first, since the removal pass below samples
                // faceMaskFBO.texture.
                manager.drawMask(
                    faceMaskFBO,
                    faceMaskImage,
                    manager.initialFaceMeshModelType
                )
                val resultFrameBuffer = resultMaskFBO.frameBuffer
                val skinMaskTextureFR = faceMaskFBO.texture


                // The removal pass renders at whatever viewport is current, since glViewport is
                // only changed later for the effect pass.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultFrameBuffer.id)

                // Cleared to transparent black so the result mask holds only this pass's output.
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

                // subtract the face mask from the skin mask
                GLES20.glUseProgram(removeMaskProgram)

                // Unit 0 gets the incoming skin mask and unit 1 the face mask just drawn, matching
                // uOriginal and uMask.
                GlUtils.setupSampler(
                    0,
                    removeMaskOriginalTextureHandle,
                    maskTexture
                )
                GlUtils.setupSampler(1, removeMaskTextureHandle, skinMaskTextureFR)
                GLES20.glEnableVertexAttribArray(removeMaskAttrVertices)
                GLES20.glVertexAttribPointer(
                    removeMaskAttrVertices,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )

                GLES20.glEnableVertexAttribArray(removeMaskAttrTextureVertices)
                GLES20.glVertexAttribPointer(
                    removeMaskAttrTextureVertices,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    textureVertexBuffer
                )
                GLES20.glUniform2fv(removeMaskScaleRatioHandle, 1, ratioVector)

                // Enable blending
                GLES20.glEnable(GLES20.GL_BLEND)
                // Over a target cleared to zero, ONE and ONE_MINUS_SRC_ALPHA give src*1 + 0*(1-a),
                // so a shader output of (0.6, 0.6, 0.6, 0.6) is stored unchanged.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES,
                    6,
                    GLES20.GL_UNSIGNED_SHORT,
                    indicesBuffer
                )

                GLES20.glDisable(GLES20.GL_BLEND)

                GLES20.glDisableVertexAttribArray(removeMaskAttrVertices)
                GLES20.glDisableVertexAttribArray(removeMaskAttrTextureVertices)

                GLES20.glUseProgram(0)

                // The face mask already sits in faceMaskFBO, so the manager can go once the result
                // is drawn.
                manager.release()

                GLES20.glDeleteProgram(removeMaskProgram)
                GLES20.glDeleteProgram(multiplyMaskProgram)
                GLES20.glDeleteProgram(blurMaskProgram)

                // From here on resultMaskFBO.texture is the skin mask for this and every later
                // call that has mesh data.
                skinMaskTexture = resultMaskFBO.texture
            }

            val initialOriginalTexture = initialOriginalTexture
            // The effect is rendered at the scaled size; the base size is restored after the pass
            // so the blend into mainFBO runs at the base size.
            GLES20.glViewport(0, 0, viewports.scaledSize.width, viewports.scaledSize.height)

            // render the even skin effect into the effect frame buffer
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectFBO.frameBuffer.id)

            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            GLES20.glUseProgram(evenSkinProgram)
            // Unit 0 samples initialOriginalTexture, not the per-call originalTexture, so the
            // effect is built from the initial image only.
            GlUtils.setupSampler(0, originalTextureHandle, initialOriginalTexture)
            GlUtils.setupSampler(1, skinMaskHandle, skinMaskTexture)

            // Units 2 to 4 carry the three colour textures that must be assigned before the first
            // call.
            GlUtils.setupSampler(2, shadowMaskColorHandle, shadowMaskColorTexture)
            GlUtils.setupSampler(3, highPassColorHandle, highPassColorTexture)
            GlUtils.setupSampler(4, glareMaskColorHandle, glareMaskColorTexture)

            GLES20.glEnableVertexAttribArray(attrVertices)
            // Outside the face block, vertexBuffer, textureVertexBuffer, indicesBuffer and
            // ratioVector refer to the inherited buffers.
            GLES20.glVertexAttribPointer(
                attrVertices,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                vertexBuffer
            )
            GLES20.glEnableVertexAttribArray(attrTextureVertices)
            GLES20.glVertexAttribPointer(
                attrTextureVertices,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                textureVertexBuffer
            )
            GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

            // Channels go in RGBA order as floats from the Color instance; flip sets the limit to
            // 4 and the position back to 0 for the upload.
            val averageColorBuffer: FloatBuffer = floatBuffer(4)
            averageColorBuffer.rewind()
            averageColorBuffer.put(averageColor.red())
            averageColorBuffer.put(averageColor.green())
            averageColorBuffer.put(averageColor.blue())
            averageColorBuffer.put(averageColor.alpha())
            averageColorBuffer.flip()

            // uResolution matches the scaled viewport this pass draws at, e.g. a 540x960 scaled
            // size uploads (540.0, 960.0).
            val resolutionBuffer: FloatBuffer = floatBuffer(2)
            resolutionBuffer.rewind()
            resolutionBuffer.put(viewports.scaledSize.width.toFloat())
            resolutionBuffer.put(viewports.scaledSize.height.toFloat())
            resolutionBuffer.flip()

            GLES20.glUniform4fv(averageColorHandle, 1, averageColorBuffer)
            GLES20.glUniform2fv(resolutionHandle, 1, resolutionBuffer)

            GLES20.glUniform1f(blurRadius1Handle, blurRadius1)
            GLES20.glUniform1f(blurRadius2Handle, blurRadius2)
            GLES20.glUniform1f(blurRadius3Handle, blurRadius3)
            GLES20.glUniform1f(blurRadius4Handle, blurRadius4)

            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES,
                6,
                GLES20.GL_UNSIGNED_SHORT,
                indicesBuffer
            )

            GLES20.glDisableVertexAttribArray(attrVertices)
            GLES20.glDisableVertexAttribArray(attrTextureVertices)

            GLES20.glUseProgram(0)

            GLES20.glViewport(0, 0, viewports.baseSize.width, viewports.baseSize.height)
        }

        // Cleared even when no face data exists, so the one-time branch never repeats.
        firstDraw = false

        // For example opacity 0.8 and effectOpacity 0.5 give 0.4 for uOpacity.
        val targetOpacity = opacity * effectOpacity
        // draw the original image blended with the effect texture
        draw(
            mainFBO.frameBuffer,
            originalTexture,
            skinMaskTexture,
            effectFBO.texture,
            targetOpacity
        )

        return mainFBO.texture
    }

    // Deletes both programs, the colour and original textures and all four frame buffers, and
    // recycles faceMaskImage; draw relies on each of these, so it cannot run after release.
    override fun release() {
        GLES20.glDeleteProgram(baseProgram)
        faceMaskImage.recycle()
        GlUtils.deleteTextureObject(initialOriginalTexture)
        GlUtils.deleteTextureObject(shadowMaskColorTexture)
        GlUtils.deleteTextureObject(highPassColorTexture)
        GlUtils.deleteTextureObject(glareMaskColorTexture)
        GlUtils.deleteFrameBufferObject(effectFBO, false)
        GlUtils.deleteFrameBufferObject(mainFBO, false)
        GlUtils.deleteFrameBufferObject(faceMaskFBO, false)
        GlUtils.deleteFrameBufferObject(resultMaskFBO, false)
        GLES20.glDeleteProgram(evenSkinProgram)
    }

    companion object {

        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }
}
