/*
 * Applies a two-pass GPU effect to an input texture and returns the result as a viewport-sized
 * Bitmap. prepareImage warps asset mask bitmaps onto the face mesh into offscreen framebuffers,
 * computes two median-filtered copies of the input and an average color under the skin mask, then
 * runs the step-1 shader into an intermediate framebuffer. The step-2 shader samples that
 * intermediate texture together with a second set of warped masks and color textures, draws into
 * the base class's resultFBO, and the pixels are read back. GL objects made for a pass are deleted
 * at the end of that pass, and the intermediate framebuffer only after the bitmap is filled. Every
 * call needs a current GL context on the calling thread.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Quality
import com.telvivo.m2.rendering.manager.average_color.AverageColorManager
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.AiBeauty2PrepareStepsEffectSources
import com.telvivo.m2.rendering.provider.defaultFiltersProvider
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.ByteBuffer
import java.nio.FloatBuffer

/**
 * Holds the inputs for prepareImage: faceMesh places the asset masks, skinMask limits where the
 * average color is sampled, and isSmallFace picks the smaller pair of median arguments. The base
 * class supplies assetHelper, viewport size, imageSize, config, and the vertexBuffer,
 * textureVertexBuffer, indicesBuffer, ratioVector and resultFBO used by both draws.
 */
internal class AiBeautyFreshEffect(
    assetHelper: AssetHelper,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val sources: AiBeauty2PrepareStepsEffectSources,
    config: AiBeautyRenderConfig.PartlyServerTool.Fresh,
    val faceMesh: FaceMeshData<*>,
    private val skinMask: Bitmap,
    private val isSmallFace: Boolean,
    private val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Fresh>(
     assetHelper,
     viewportWidth,
     viewportHeight,
     imageSize,
     config,
) {

    /**
     * textureId is the GL texture sampled as uOriginalTexture in pass 1 and is also the source for
     * the median filters and the average color. The result is viewportWidth by viewportHeight in
     * ARGB_8888. When the method returns, resultFBO is still the bound framebuffer, because
     * nothing binds framebuffer 0 afterwards.
     */
    fun prepareImage(textureId: Int): Bitmap {
        // This framebuffer, made without the depth variant, receives the pass-1 output. It must
        // outlive pass 1 because its texture is the uOriginalTexture input of pass 2, so it is
        // deleted only after the result bitmap is built.
        val firstFrameBuffer = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val firstFramebuffer = firstFrameBuffer.frameBuffer.id

        // prepare textures
        //mask
        val beforeMask1 = assetHelper.loadBitmap(ASSET_CATEGORY, config.beforeMask1Path)
        val beforeMask2 = assetHelper.loadBitmap(ASSET_CATEGORY, config.beforeMask2Path)
        val evenToneMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.evenToneMaskPath)
        val evenToneColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.evenToneColorPath))
        val lipsMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsMaskPath)
        val lipsColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsColorPath))
        val lipsTexture = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsTexturePath)
        //frame buffers
        val beforeMask1FrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val beforeMask2FrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val evenToneMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val lipsMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val lipsTextureFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        // draw masks to frame buffers
        val faceMeshMaskManagerPrepareStep1 = RenderingModule.providesFaceMeshManager(faceMesh, viewportWidth, viewportHeight, imageSize, faceMeshModelProvider)
        faceMeshMaskManagerPrepareStep1.drawMask(beforeMask1FrameBuffer, beforeMask1, faceMeshMaskManagerPrepareStep1.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep1.drawMask(beforeMask2FrameBuffer, beforeMask2, faceMeshMaskManagerPrepareStep1.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep1.drawMask(evenToneMaskFrameBuffer, evenToneMask, faceMeshMaskManagerPrepareStep1.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep1.drawMask(lipsMaskFrameBuffer, lipsMask, faceMeshMaskManagerPrepareStep1.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep1.drawMask(lipsTextureFrameBuffer, lipsTexture, faceMeshMaskManagerPrepareStep1.initialFaceMeshModelType)
        // prepare median textures
        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(viewportWidth, viewportHeight, imageSize, quality = MedianFilterV1Quality.HIGH)
        // The pair destructures as first to yuvHeight and second to yuvWidth. A small face gives 3
        // and 6, otherwise 4 and 8. The first value's median texture feeds uMedianR30Texture and
        // the second's feeds uMedianR115Texture.
        val (yuvHeight, yuvWidth) = if (isSmallFace) 3 to 6 else 4 to 8
        val medianTextureYuvHeight = medianFilter.getMedianTexture(textureId, yuvHeight)
        val medianTextureYuvWidth = medianFilter.getMedianTexture(textureId, yuvWidth)
        // find average color
        val averageColorManager = AverageColorManagerImpl(viewportWidth, viewportHeight)
        val skinMaskTexture = GlUtils.createTextureObject(skinMask)
        val averageColor = averageColorManager.getAverageColor(
            TextureObject(textureId),
            skinMaskTexture,
            AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT,
        )
        // Packs the color as red, green, blue, alpha. After the four puts the position is 4. flip
        // sets the limit to 4 and the position to 0, so glUniform4fv reads all four values from
        // the start.
        val averageColorBuffer: FloatBuffer = floatBuffer(4)
            .apply {
                rewind()
                put(averageColor.red())
                put(averageColor.green())
                put(averageColor.blue())
                put(averageColor.alpha())
                flip()
            }
        // draw first part of effect
        // init shader program
        val program = ShaderHelper.createAndLinkProgram(
            sources.prepareStep1Sources.vertexSource,
            sources.prepareStep1Sources.fragmentSource,
        )
        //attributes
        val aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        val aTexCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
        //uniforms
        val uScaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        val uOriginalTexture = GLES20.glGetUniformLocation(program, "uOriginalTexture")
        val uBeforeMask1Texture = GLES20.glGetUniformLocation(program, "uBeforeMask1Texture")
        val uBeforeMask2Texture = GLES20.glGetUniformLocation(program, "uBeforeMask2Texture")
        val uMedianR30Texture = GLES20.glGetUniformLocation(program, "uMedianR30Texture")
        val uMedianR115Texture = GLES20.glGetUniformLocation(program, "uMedianR115Texture")
        val uEvenToneMaskTexture = GLES20.glGetUniformLocation(program, "uEvenToneMaskTexture")
        val uEvenToneColorTexture = GLES20.glGetUniformLocation(program, "uEvenToneColorTexture")
        val uLipsMaskTexture = GLES20.glGetUniformLocation(program, "uLipsMaskTexture")
        val uLipsColorTexture = GLES20.glGetUniformLocation(program, "uLipsColorTexture")
        val uLipsTexture = GLES20.glGetUniformLocation(program, "uLipsTexture")
        val uAverageColor = GLES20.glGetUniformLocation(program, "uAverageColor")
        // bind textures to first frame buffer
        // clear
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, firstFramebuffer)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(program)
        // setup textures
        GlUtils.setupSampler(0, uOriginalTexture, TextureObject(textureId))
        GlUtils.setupSampler(1, uBeforeMask1Texture, beforeMask1FrameBuffer.texture)
        GlUtils.setupSampler(2, uBeforeMask2Texture, beforeMask2FrameBuffer.texture)
        GlUtils.setupSampler(3, uMedianR30Texture, medianTextureYuvHeight)
        GlUtils.setupSampler(4, uMedianR115Texture, medianTextureYuvWidth)
        GlUtils.setupSampler(5, uEvenToneMaskTexture, evenToneMaskFrameBuffer.texture)
        GlUtils.setupSampler(6, uEvenToneColorTexture, evenToneColorTexture)
        GlUtils.setupSampler(7, uLipsMaskTexture, lipsMaskFrameBuffer.texture)
        GlUtils.setupSampler(8, uLipsColorTexture, lipsColorTexture)
        GlUtils.setupSampler(9, uLipsTexture, lipsTextureFrameBuffer.texture)
        // glUniform applies to the program currently in use, so this call has to come after
        // glUseProgram.
        GLES20.glUniform4fv(uAverageColor, 1, averageColorBuffer)
        // draw
        GLES20.glEnableVertexAttribArray(aPositionHandle)
        // Positions and texture coordinates are two floats per vertex and tightly packed (stride
        // 0), both read from the base-class buffers.
        GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoordHandle)
        GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
        GLES20.glUniform2fv(uScaleRatioHandle, 1, ratioVector)
        // Six unsigned-short indices form two triangles, a quad covering the viewport.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        // disable handlers
        GLES20.glDisableVertexAttribArray(aPositionHandle)
        GLES20.glDisableVertexAttribArray(aTexCoordHandle)
        GLES20.glUseProgram(0)
        // delete textures and frame buffers
        GlUtils.deleteTextureObject(evenToneColorTexture)
        GlUtils.deleteTextureObject(lipsColorTexture)
        GlUtils.deleteTextureObject(skinMaskTexture)
        GlUtils.deleteFrameBufferObject(beforeMask1FrameBuffer)
        GlUtils.deleteFrameBufferObject(beforeMask2FrameBuffer)
        GlUtils.deleteFrameBufferObject(evenToneMaskFrameBuffer)
        GlUtils.deleteFrameBufferObject(lipsMaskFrameBuffer)
        GlUtils.deleteFrameBufferObject(lipsTextureFrameBuffer)
        // delete program and releasables
            GLES20.glDeleteProgram(program)
        faceMeshMaskManagerPrepareStep1.release()
        medianFilter.release()
        averageColorManager.release()

        // second preparation step
        //prepare source texture id
        val firstFramebufferTextureId = firstFrameBuffer.texture.id
        //mask
        val lipsContourDarkerMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourDarkerMaskPath)
        val lipsContourDarkerColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourDarkerColorPath))
        val lipsContourLighterMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourLighterMaskPath)
        val lipsContourLighterColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourLighterColorPath))
        val blushMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.blushMaskPath)
        val blushColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.blushColorPath))
        val highlighterMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.highlighterMaskPath)
        val highlighterColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.highlighterColorPath))
        val browsMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.browsMaskPath)
        val browsColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.browsColorPath))
        val lashesMask = assetHelper.loadBitmap(ASSET_CATEGORY, config.lashesMaskPath)
        val lashesColorTexture = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lashesColorPath))
        //frame buffers
        val lipsContourDarkerMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val lipsContourLighterMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val blushMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val highlighterMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val browsMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val lashesMaskFrameBuffer = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        // draw masks to frame buffers
        val faceMeshMaskManagerPrepareStep2 = RenderingModule.providesFaceMeshManager(faceMesh, viewportWidth, viewportHeight, imageSize, faceMeshModelProvider)
        faceMeshMaskManagerPrepareStep2.drawMask(lipsContourDarkerMaskFrameBuffer, lipsContourDarkerMask, faceMeshMaskManagerPrepareStep2.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep2.drawMask(lipsContourLighterMaskFrameBuffer, lipsContourLighterMask, faceMeshMaskManagerPrepareStep2.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep2.drawMask(blushMaskFrameBuffer, blushMask, faceMeshMaskManagerPrepareStep2.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep2.drawMask(highlighterMaskFrameBuffer, highlighterMask, faceMeshMaskManagerPrepareStep2.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep2.drawMask(browsMaskFrameBuffer, browsMask, faceMeshMaskManagerPrepareStep2.initialFaceMeshModelType)
        faceMeshMaskManagerPrepareStep2.drawMask(lashesMaskFrameBuffer, lashesMask, faceMeshMaskManagerPrepareStep2.initialFaceMeshModelType)
        // init shader program
        val secondProgram = ShaderHelper.createAndLinkProgram(
            sources.prepareStep2Sources.vertexSource,
            sources.prepareStep2Sources.fragmentSource,
        )
        //Attributes
        val aPositionSecondHandle = GLES20.glGetAttribLocation(secondProgram, "aPosition")
        val aTexCoordSecondHandle = GLES20.glGetAttribLocation(secondProgram, "aTexCoord")
        //Uniforms
        val uScaleRatioSecondHandle = GLES20.glGetUniformLocation(secondProgram, "uScaleRatio")
        val uOriginalTextureSecondHandle = GLES20.glGetUniformLocation(secondProgram, "uOriginalTexture")
        val uLipsContourDarkerMaskTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uLipsContourDarkerMaskTexture")
        val uLipsContourDarkerColorTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uLipsContourDarkerColorTexture")
        val uLipsContourLighterMaskTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uLipsContourLighterMaskTexture")
        val uLipsContourLighterColorTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uLipsContourLighterColorTexture")
        val uBlushMaskTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uBlushMaskTexture")
        val uBlushColorTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uBlushColorTexture")
        val uHighlighterMaskTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uHighlighterMaskTexture")
        val uHighlighterColorTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uHighlighterColorTexture")
        val uEyebrowsMaskTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uEyebrowsMaskTexture")
        val uEyebrowsColorTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uEyebrowsColorTexture")
        val uLashesMaskTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uLashesMaskTexture")
        val uLashesColorTextureHandle = GLES20.glGetUniformLocation(secondProgram, "uLashesColorTexture")
        // draw final
        // bind textures to final frame buffer
        // clear
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(secondProgram)
        // Setup texture
        GlUtils.setupSampler(0, uOriginalTextureSecondHandle, TextureObject(firstFramebufferTextureId))
        GlUtils.setupSampler(1, uLipsContourDarkerMaskTextureHandle, lipsContourDarkerMaskFrameBuffer.texture)
        GlUtils.setupSampler(2, uLipsContourDarkerColorTextureHandle, lipsContourDarkerColorTexture)
        GlUtils.setupSampler(3, uLipsContourLighterMaskTextureHandle, lipsContourLighterMaskFrameBuffer.texture)
        GlUtils.setupSampler(4, uLipsContourLighterColorTextureHandle, lipsContourLighterColorTexture)
        GlUtils.setupSampler(5, uBlushMaskTextureHandle, blushMaskFrameBuffer.texture)
        GlUtils.setupSampler(6, uBlushColorTextureHandle, blushColorTexture)
        GlUtils.setupSampler(7, uHighlighterMaskTextureHandle, highlighterMaskFrameBuffer.texture)
        GlUtils.setupSampler(8, uHighlighterColorTextureHandle, highlighterColorTexture)
        GlUtils.setupSampler(9, uEyebrowsMaskTextureHandle, browsMaskFrameBuffer.texture)
        GlUtils.setupSampler(10, uEyebrowsColorTextureHandle, browsColorTexture)
        GlUtils.setupSampler(11, uLashesMaskTextureHandle, lashesMaskFrameBuffer.texture)
        GlUtils.setupSampler(12, uLashesColorTextureHandle, lashesColorTexture)
        //draw
        GLES20.glEnableVertexAttribArray(aPositionSecondHandle)
        GLES20.glVertexAttribPointer(aPositionSecondHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoordSecondHandle)
        GLES20.glVertexAttribPointer(aTexCoordSecondHandle, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
        GLES20.glUniform2fv(uScaleRatioSecondHandle, 1, ratioVector)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        // Read pixels into buffer
        val resultPixelsBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4).apply {
            rewind()
        }
        // Reads from the currently bound framebuffer, resultFBO, right after the draw and before
        // any pass-2 objects are deleted.
        GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, resultPixelsBuffer)
        // disable handlers
        GLES20.glDisableVertexAttribArray(aPositionSecondHandle)
        GLES20.glDisableVertexAttribArray(aTexCoordSecondHandle)
        GLES20.glUseProgram(0)
        // delete textures and frame buffers
        GlUtils.deleteTextureObject(lashesColorTexture)
        GlUtils.deleteTextureObject(lipsContourDarkerColorTexture)
        GlUtils.deleteTextureObject(lipsContourLighterColorTexture)
        GlUtils.deleteTextureObject(blushColorTexture)
        GlUtils.deleteTextureObject(highlighterColorTexture)
        GlUtils.deleteTextureObject(browsColorTexture)
        GlUtils.deleteFrameBufferObject(lipsContourDarkerMaskFrameBuffer)
        GlUtils.deleteFrameBufferObject(lipsContourLighterMaskFrameBuffer)
        GlUtils.deleteFrameBufferObject(blushMaskFrameBuffer)
        GlUtils.deleteFrameBufferObject(highlighterMaskFrameBuffer)
        GlUtils.deleteFrameBufferObject(browsMaskFrameBuffer)
        GlUtils.deleteFrameBufferObject(lashesMaskFrameBuffer)
        // delete program and releasables
        GLES20.glDeleteProgram(secondProgram)
        // Releases the pass-2 mask manager. It is the last GL release before the bitmap is built.
        faceMeshMaskManagerPrepareStep2.release()
        //create result bitmap
        return resultPixelsBuffer.rewind().let { byteBuffer ->
            Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
                .apply { copyPixelsFromBuffer(byteBuffer) }.also {
                    // The intermediate framebuffer is deleted in also, which runs after
                    // copyPixelsFromBuffer has filled the bitmap. The rewind before it sets the
                    // position to 0, so the copy starts at the first byte.
                    GlUtils.deleteFrameBufferObject(firstFrameBuffer)
                }
        }
    }

    /**
     * ASSET_CATEGORY is the category passed to every loadBitmap call in both passes.
     */
    companion object {
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }
}
