/*
 * Builds a finished smokey-makeup image from a source GL texture in two full-screen shader passes
 * and returns it as a Bitmap. Pass one warps a set of asset masks onto the face through a
 * face-mesh mask manager. It also makes two median-filtered copies of the source and takes the
 * average skin color under skinMask, then draws everything with the prepareStep1 program into a
 * private framebuffer. Pass two samples that framebuffer's texture as its original image, warps a
 * second set of masks, and draws with the prepareStep2 program into resultFBO, whose pixels are
 * read back into the returned bitmap. Each pass frees the programs, color textures, mask
 * framebuffers and managers it created, while the first pass's framebuffer lives until the
 * readback is done. Every GLES20 call here needs a current GL context on the calling thread.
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

/**
 * Holds the per-face inputs for the smokey look: faceMesh and faceMeshModelProvider go to each
 * face-mesh mask manager, skinMask is the mask for the average-color sample, and isSmallFace picks
 * the median filter arguments. vertexBuffer, textureVertexBuffer, indicesBuffer, ratioVector and
 * resultFBO, used in prepareImage, are not declared in this class.
 */
class AiBeautySmokeyEffect(
    assetHelper: AssetHelper,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val sources: AiBeauty2PrepareStepsEffectSources,
    config: AiBeautyRenderConfig.PartlyServerTool.Smokey,
    val faceMesh: FaceMeshData<*>,
    val skinMask: Bitmap,
    val isSmallFace: Boolean,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Smokey>(
    assetHelper = assetHelper,
    viewportWidth = viewportWidth,
    viewportHeight = viewportHeight,
    imageSize = imageSize,
    config = config,
) {

    /**
     * ASSET_CATEGORY is the category passed to every loadBitmap call in prepareImage, so all
     * config paths must resolve inside that one asset pack.
     */
    companion object {
        @JvmField
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }

    /**
     * Runs both passes synchronously and returns a new viewportWidth x viewportHeight ARGB_8888
     * bitmap that this class does not keep. textureId is the source image; it is only sampled and
     * never deleted here. resultFBO is not freed here, so it still holds the drawn pixels
     * afterwards.
     */
    fun prepareImage(textureId: Int): Bitmap {
        // colorFbo receives pass one's output and becomes pass two's input texture, so it must
        // outlive pass one and is deleted only after the final readback. With NEAREST filtering,
        // pass two reads its texels without linear blending between neighbours.
        val colorFbo = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        val colorFboId = colorFbo.frameBuffer.id

        // prepare source textures and bitmaps
        val beforeMask1Bitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.beforeMask1Path)
        // Mask bitmaps stay on the CPU side until drawMask renders them into their framebuffers
        // below.
        val beforeMask2Bitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.beforeMask2Path)
        val blushMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.blushMaskPath)
        // Color images skip the face-mesh step and are uploaded straight to textures; these three
        // are deleted once pass one has drawn.
        val blushColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.blushColorPath))
        val lipsTexture1Bitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsTexture1Path)
        val lipsTexture2Bitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsTexture2Path)
        val lipsAverageColorMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsAverageColorMaskPath)
        val lipsMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsMaskPath)
        val lipsColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsColorPath))
        val lipsContourDarkerMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourDarkerMaskPath)
        val lipsContourDarkerColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourDarkerColorPath))

        // draw masks into framebuffers
        val beforeMask1FramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        // One depth-equipped framebuffer per mask, each viewport-sized with NEAREST filtering, so
        // every warped mask has the same size as colorFbo.
        val beforeMask2FramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val blushMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val lipsTexture1FramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val lipsTexture2FramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val lipsAverageColorMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val lipsMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val lipsContourDarkerMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)

        // A fresh manager is built for this pass from the shared face mesh, viewport and image
        // size, and is released only after pass one's draw.
        val faceMeshMaskManager = RenderingModule.providesFaceMeshManager(
            faceMesh = faceMesh,
            width = viewportWidth,
            height = viewportHeight,
            imageSize = imageSize,
            faceMeshModelProvider = faceMeshModelProvider,
        )

        // Every drawMask call in this pass uses the manager's initialFaceMeshModelType, so all
        // masks are placed with the same mesh model.
        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = beforeMask1FramebufferObject,
            image = beforeMask1Bitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = beforeMask2FramebufferObject,
            image = beforeMask2Bitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = blushMaskFramebufferObject,
            image = blushMaskBitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = lipsTexture1FramebufferObject,
            image = lipsTexture1Bitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = lipsTexture2FramebufferObject,
            image = lipsTexture2Bitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = lipsAverageColorMaskFramebufferObject,
            image = lipsAverageColorMaskBitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = lipsMaskFramebufferObject,
            image = lipsMaskBitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        faceMeshMaskManager.drawMask(
            frameBufferTextureObject = lipsContourDarkerMaskFramebufferObject,
            image = lipsContourDarkerMaskBitmap,
            faceMeshModelType = faceMeshMaskManager.initialFaceMeshModelType,
        )

        // create median textures
        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(viewportWidth, viewportHeight, imageSize, MedianFilterV1Quality.HIGH)
        // Two median-filtered versions of the source reach the shader as uMedianR30Texture and
        // uMedianR115Texture on units 3 and 4.
        val medianR30Texture: TextureObject
        val medianR115Texture: TextureObject

        // isSmallFace picks the second getMedianTexture argument: 3 and 6 for a small face, 4 and
        // 8 otherwise. In both cases the second value is double the first.
        if (isSmallFace) {
            medianR30Texture = medianFilter.getMedianTexture(textureId, 3)
            medianR115Texture = medianFilter.getMedianTexture(textureId, 6)
        } else {
            medianR30Texture = medianFilter.getMedianTexture(textureId, 4)
            medianR115Texture = medianFilter.getMedianTexture(textureId, 8)
        }

        // get average skin color
        val averageColorManager = AverageColorManagerImpl(viewportWidth, viewportHeight)
        // skinMask is uploaded only to be passed as the mask texture to getAverageColor;
        // DEFAULT_EXTRA_TEXTURE_OBJECT fills the third slot, and the upload is deleted after pass
        // one.
        val skinMaskTextureObject = GlUtils.createTextureObject(skinMask)
        val averageColor = averageColorManager.getAverageColor(TextureObject(textureId), skinMaskTextureObject, AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT)

        // Packs the average color as four floats in red, green, blue, alpha order for
        // glUniform4fv. rewind starts writing at index 0, and flip sets the limit to 4 and the
        // position back to 0, so GL reads exactly one vec4.
        val averageColorBuffer = floatBuffer(4).apply {
            rewind()
            put(averageColor.red())
            put(averageColor.green())
            put(averageColor.blue())
            put(averageColor.alpha())
            flip()
        }

        // prepare program
        val vertexSource = sources.prepareStep1Sources.vertexSource
        // The attribute and uniform names must match the prepareStep1 shader sources. A name the
        // linker drops gives location -1, and GL silently ignores uniform calls made with -1.
        val fragmentSource = sources.prepareStep1Sources.fragmentSource
        val programId = ShaderHelper.createAndLinkProgram(vertexSource, fragmentSource)
        val aPositionLocation = GLES20.glGetAttribLocation(programId, "aPosition")
        val aTexCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoord")
        val uScaleRatioLocation = GLES20.glGetUniformLocation(programId, "uScaleRatio")
        val uOriginalTextureLocation = GLES20.glGetUniformLocation(programId, "uOriginalTexture")
        val uBeforeMask1TextureLocation = GLES20.glGetUniformLocation(programId, "uBeforeMask1Texture")
        val uBeforeMask2TextureLocation = GLES20.glGetUniformLocation(programId, "uBeforeMask2Texture")
        val uMedianR30TextureLocation = GLES20.glGetUniformLocation(programId, "uMedianR30Texture")
        val uMedianR115TextureLocation = GLES20.glGetUniformLocation(programId, "uMedianR115Texture")
        val uBlushMaskTextureLocation = GLES20.glGetUniformLocation(programId, "uBlushMaskTexture")
        val uBlushColorTextureLocation = GLES20.glGetUniformLocation(programId, "uBlushColorTexture")
        val uLipsTexture1Location = GLES20.glGetUniformLocation(programId, "uLipsTexture1")
        val uLipsTexture2Location = GLES20.glGetUniformLocation(programId, "uLipsTexture2")
        val uLipsAverageColorMaskTextureLocation = GLES20.glGetUniformLocation(programId, "uLipsAverageColorMaskTexture")
        val uLipsMaskTextureLocation = GLES20.glGetUniformLocation(programId, "uLipsMaskTexture")
        val uLipsColorTextureLocation = GLES20.glGetUniformLocation(programId, "uLipsColorTexture")
        val uLipsContourDarkerMaskTextureLocation = GLES20.glGetUniformLocation(programId, "uLipsContourDarkerMaskTexture")
        val uLipsContourDarkerColorTextureLocation = GLES20.glGetUniformLocation(programId, "uLipsContourDarkerColorTexture")
        val uAverageColorLocation = GLES20.glGetUniformLocation(programId, "uAverageColor")

        // bind frambuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, colorFboId)
        // Clearing to transparent black means any pixel the quad leaves uncovered keeps alpha 0 in
        // colorFbo.
        GLES20.glClearColor(0F, 0F, 0F, 0F)

        // setup textures
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // Unit 0 is bound by hand to the source texture for uOriginalTexture; units 1 to 13 go
        // through GlUtils.setupSampler, one distinct unit per uniform. That makes 14 units in one
        // draw, so the device must report GL_MAX_TEXTURE_IMAGE_UNITS of at least 14.
        GLES20.glUseProgram(programId)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(uOriginalTextureLocation, 0)
        GlUtils.setupSampler(1, uBeforeMask1TextureLocation, beforeMask1FramebufferObject.texture)
        GlUtils.setupSampler(2, uBeforeMask2TextureLocation, beforeMask2FramebufferObject.texture)
        GlUtils.setupSampler(3, uMedianR30TextureLocation, medianR30Texture)
        GlUtils.setupSampler(4, uMedianR115TextureLocation, medianR115Texture)
        GlUtils.setupSampler(5, uBlushMaskTextureLocation, blushMaskFramebufferObject.texture)
        GlUtils.setupSampler(6, uBlushColorTextureLocation, blushColorTextureObject)
        GlUtils.setupSampler(7, uLipsTexture1Location, lipsTexture1FramebufferObject.texture)
        GlUtils.setupSampler(8, uLipsTexture2Location, lipsTexture2FramebufferObject.texture)
        GlUtils.setupSampler(9, uLipsAverageColorMaskTextureLocation, lipsAverageColorMaskFramebufferObject.texture)
        GlUtils.setupSampler(10, uLipsMaskTextureLocation, lipsMaskFramebufferObject.texture)
        GlUtils.setupSampler(11, uLipsColorTextureLocation, lipsColorTextureObject)
        GlUtils.setupSampler(12, uLipsContourDarkerMaskTextureLocation, lipsContourDarkerMaskFramebufferObject.texture)
        GlUtils.setupSampler(13, uLipsContourDarkerColorTextureLocation, lipsContourDarkerColorTextureObject)

        // The uniform is set after glUseProgram because glUniform calls write into the program
        // currently in use.
        GLES20.glUniform4fv(uAverageColorLocation, 1, averageColorBuffer)

        // setup and draw
        GLES20.glEnableVertexAttribArray(aPositionLocation)
        // Size 2 with stride 0 means vertexBuffer and textureVertexBuffer are read as tightly
        // packed x,y float pairs.
        GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(aTexCoordLocation)
        GLES20.glVertexAttribPointer(aTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        // uScaleRatio gets one vec2 from ratioVector; the six unsigned-short indices from
        // indicesBuffer form two triangles, one full quad.
        GLES20.glUniform2fv(uScaleRatioLocation, 1, ratioVector)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        // Disabling the attribute arrays and switching to program 0 keeps this pass's pointers and
        // program out of any later draw.
        GLES20.glDisableVertexAttribArray(aPositionLocation)
        GLES20.glDisableVertexAttribArray(aTexCoordLocation)

        GLES20.glUseProgram(0)

        // Everything pass one created is freed here except colorFbo, whose texture pass two still
        // samples; the caller's textureId is untouched.
        GlUtils.deleteTextureObject(blushColorTextureObject)
        GlUtils.deleteTextureObject(lipsColorTextureObject)
        GlUtils.deleteTextureObject(lipsContourDarkerColorTextureObject)
        GlUtils.deleteTextureObject(skinMaskTextureObject)
        GlUtils.deleteFrameBufferObject(beforeMask1FramebufferObject, false)
        GlUtils.deleteFrameBufferObject(beforeMask2FramebufferObject, false)
        GlUtils.deleteFrameBufferObject(blushMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(lipsTexture1FramebufferObject, false)
        GlUtils.deleteFrameBufferObject(lipsTexture2FramebufferObject, false)
        GlUtils.deleteFrameBufferObject(lipsAverageColorMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(lipsMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(lipsContourDarkerMaskFramebufferObject, false)
        GLES20.glDeleteProgram(programId)

        // The mask manager, median filter and average-color manager are released only after the
        // draw that sampled the median textures taken from medianFilter.
        faceMeshMaskManager.release()
        medianFilter.release()
        averageColorManager.release()

        // second stage
        val stage2Result0TextureId = colorFbo.texture.id

        // Pass two's unit 0 input is colorFbo's texture, pass one's result, so the second program
        // builds on that result rather than on textureId.
        val lipsContourLighterMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourLighterMaskPath)
        val lipsContourLighterColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lipsContourLighterColorPath))
        val eyebrowsMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.eyebrowsMaskPath)
        val eyebrowsColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.eyebrowsColorPath))
        val eyelinerMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.eyelinerMaskPath)
        val eyelinerColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.eyelinerColorPath))
        val smokyBlackMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.smokyBlackMaskPath)
        val smokyBlackColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.smokyBlackColorPath))
        val smokyShimmerMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.smokyShimmerMaskPath)
        val smokyShimmerColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.smokyShimmerColorPath))
        // The lashes image has no paired color texture; it is warped like the masks and sampled
        // directly as uLashesTexture.
        val lashesTextureBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lashesTexturePath)
        val lightMaskBitmap = assetHelper.loadBitmap(ASSET_CATEGORY, config.lightMaskPath)
        // Like pass one, color images skip the face mesh and are deleted after the readback.
        val lightColorTextureObject = GlUtils.createTextureObject(assetHelper.loadBitmap(ASSET_CATEGORY, config.lightColorPath))

        // Seven more viewport-sized NEAREST framebuffers, one per pass-two mask, created the same
        // way as in pass one.
        val lipsContourLighterMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val eyebrowsMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val eyelinerMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val smokyBlackMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val smokyShimmerMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val lashesTextureFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)
        val lightMaskFramebufferObject = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, filter = GLES20.GL_NEAREST)

        // A second manager is built because the first one was already released at the end of pass
        // one.
        val faceMeshMask2Manager = RenderingModule.providesFaceMeshManager(
            faceMesh = faceMesh,
            width = viewportWidth,
            height = viewportHeight,
            imageSize = imageSize,
            faceMeshModelProvider = faceMeshModelProvider,
        )

        // As in pass one, every mask here uses the manager's initialFaceMeshModelType.
        faceMeshMask2Manager.drawMask(
            frameBufferTextureObject = lipsContourLighterMaskFramebufferObject,
            image = lipsContourLighterMaskBitmap,
            faceMeshModelType = faceMeshMask2Manager.initialFaceMeshModelType,
        )

        faceMeshMask2Manager.drawMask(
            frameBufferTextureObject = eyebrowsMaskFramebufferObject,
            image = eyebrowsMaskBitmap,
            faceMeshModelType = faceMeshMask2Manager.initialFaceMeshModelType,
        )

        faceMeshMask2Manager.drawMask(
            frameBufferTextureObject = eyelinerMaskFramebufferObject,
            image = eyelinerMaskBitmap,
            faceMeshModelType = faceMeshMask2Manager.initialFaceMeshModelType,
        )

        faceMeshMask2Manager.drawMask(
            frameBufferTextureObject = smokyBlackMaskFramebufferObject,
            image = smokyBlackMaskBitmap,
            faceMeshModelType = faceMeshMask2Manager.initialFaceMeshModelType,
        )

        faceMeshMask2Manager.drawMask(
            frameBufferTextureObject = smokyShimmerMaskFramebufferObject,
            image = smokyShimmerMaskBitmap,
            faceMeshModelType = faceMeshMask2Manager.initialFaceMeshModelType,
        )

        faceMeshMask2Manager.drawMask(
            frameBufferTextureObject = lashesTextureFramebufferObject,
            image = lashesTextureBitmap,
            faceMeshModelType = faceMeshMask2Manager.initialFaceMeshModelType,
        )

        faceMeshMask2Manager.drawMask(
            frameBufferTextureObject = lightMaskFramebufferObject,
            image = lightMaskBitmap,
            faceMeshModelType = faceMeshMask2Manager.initialFaceMeshModelType,
        )

        // prepare program
        val vertex2Source = sources.prepareStep2Sources.vertexSource
        // Same attribute names and uScaleRatio as pass one but a different program, so every
        // location is looked up again on program2Id.
        val fragment2Source = sources.prepareStep2Sources.fragmentSource
        val program2Id = ShaderHelper.createAndLinkProgram(vertex2Source, fragment2Source)
        val aPosition2Location = GLES20.glGetAttribLocation(program2Id, "aPosition")
        val aTexCoord2Location = GLES20.glGetAttribLocation(program2Id, "aTexCoord")
        val uScaleRatio2Location = GLES20.glGetUniformLocation(program2Id, "uScaleRatio")
        val uOriginalTexture2Location = GLES20.glGetUniformLocation(program2Id, "uOriginalTexture")
        val uLipsContourLighterMaskTextureLocation = GLES20.glGetUniformLocation(program2Id, "uLipsContourLighterMaskTexture")
        val uLipsContourLighterColorTextureLocation = GLES20.glGetUniformLocation(program2Id, "uLipsContourLighterColorTexture")
        val uEyebrowsMaskTextureLocation = GLES20.glGetUniformLocation(program2Id, "uEyebrowsMaskTexture")
        val uEyebrowsColorTextureLocation = GLES20.glGetUniformLocation(program2Id, "uEyebrowsColorTexture")
        val uEyelinerMaskTextureLocation = GLES20.glGetUniformLocation(program2Id, "uEyelinerMaskTexture")
        val uEyelinerColorTextureLocation = GLES20.glGetUniformLocation(program2Id, "uEyelinerColorTexture")
        val uSmokyBlackMaskTextureLocation = GLES20.glGetUniformLocation(program2Id, "uSmokyBlackMaskTexture")
        val uSmokyBlackColorTextureLocation = GLES20.glGetUniformLocation(program2Id, "uSmokyBlackColorTexture")
        val uSmokyShimmerMaskTextureLocation = GLES20.glGetUniformLocation(program2Id, "uSmokyShimmerMaskTexture")
        val uSmokyShimmerColorTextureLocation = GLES20.glGetUniformLocation(program2Id, "uSmokyShimmerColorTexture")
        val uLashesTextureLocation = GLES20.glGetUniformLocation(program2Id, "uLashesTexture")
        val uLightMaskTextureLocation = GLES20.glGetUniformLocation(program2Id, "uLightMaskTexture")
        val uLightColorTextureLocation = GLES20.glGetUniformLocation(program2Id, "uLightColorTexture")

        // bind frambuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        // resultFBO, not colorFbo, is the render target now, and it is cleared to transparent
        // black before the draw.
        GLES20.glClearColor(0F, 0F, 0F, 0F)

        // setup textures
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // Unit 0 now carries colorFbo's texture as uOriginalTexture. Units 1 to 13 pair each mask
        // framebuffer with its color texture, with lashes alone on unit 11, and no average color
        // is set in this pass.
        GLES20.glUseProgram(program2Id)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, stage2Result0TextureId)
        GLES20.glUniform1i(uOriginalTexture2Location, 0)
        GlUtils.setupSampler(1, uLipsContourLighterMaskTextureLocation, lipsContourLighterMaskFramebufferObject.texture)
        GlUtils.setupSampler(2, uLipsContourLighterColorTextureLocation, lipsContourLighterColorTextureObject)
        GlUtils.setupSampler(3, uEyebrowsMaskTextureLocation, eyebrowsMaskFramebufferObject.texture)
        GlUtils.setupSampler(4, uEyebrowsColorTextureLocation, eyebrowsColorTextureObject)
        GlUtils.setupSampler(5, uEyelinerMaskTextureLocation, eyelinerMaskFramebufferObject.texture)
        GlUtils.setupSampler(6, uEyelinerColorTextureLocation, eyelinerColorTextureObject)
        GlUtils.setupSampler(7, uSmokyBlackMaskTextureLocation, smokyBlackMaskFramebufferObject.texture)
        GlUtils.setupSampler(8, uSmokyBlackColorTextureLocation, smokyBlackColorTextureObject)
        GlUtils.setupSampler(9, uSmokyShimmerMaskTextureLocation, smokyShimmerMaskFramebufferObject.texture)
        GlUtils.setupSampler(10, uSmokyShimmerColorTextureLocation, smokyShimmerColorTextureObject)
        GlUtils.setupSampler(11, uLashesTextureLocation, lashesTextureFramebufferObject.texture)
        GlUtils.setupSampler(12, uLightMaskTextureLocation, lightMaskFramebufferObject.texture)
        GlUtils.setupSampler(13, uLightColorTextureLocation, lightColorTextureObject)

        // setup and draw
        GLES20.glEnableVertexAttribArray(aPosition2Location)
        // Same quad buffers, indices and ratioVector as pass one, so both passes cover identical
        // geometry.
        GLES20.glVertexAttribPointer(aPosition2Location, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(aTexCoord2Location)
        GLES20.glVertexAttribPointer(aTexCoord2Location, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        GLES20.glUniform2fv(uScaleRatio2Location, 1, ratioVector)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        // The readback buffer holds four bytes per pixel; a 1080 x 1920 viewport, for example,
        // needs 8,294,400 bytes on the Java heap.
        val byteBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        byteBuffer.rewind()
        // glReadPixels reads the currently bound framebuffer, so it must run after the draw while
        // resultFBO is still bound.
        GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer)

        GLES20.glDisableVertexAttribArray(aPosition2Location)
        GLES20.glDisableVertexAttribArray(aTexCoord2Location)

        GLES20.glUseProgram(0)

        // Pass two's color textures, mask framebuffers and program are freed once the pixels are
        // safely in byteBuffer.
        GlUtils.deleteTextureObject(lipsContourLighterColorTextureObject)
        GlUtils.deleteTextureObject(eyebrowsColorTextureObject)
        GlUtils.deleteTextureObject(eyelinerColorTextureObject)
        GlUtils.deleteTextureObject(smokyBlackColorTextureObject)
        GlUtils.deleteTextureObject(smokyShimmerColorTextureObject)
        GlUtils.deleteTextureObject(lightColorTextureObject)
        GlUtils.deleteFrameBufferObject(lipsContourLighterMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(eyebrowsMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(eyelinerMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(smokyBlackMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(smokyShimmerMaskFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(lashesTextureFramebufferObject, false)
        GlUtils.deleteFrameBufferObject(lightMaskFramebufferObject, false)
        GLES20.glDeleteProgram(program2Id)

        faceMeshMask2Manager.release()

        // rewind makes copyPixelsFromBuffer start at byte 0. ARGB_8888 keeps bytes in R, G, B, A
        // order in memory, matching the GL_RGBA, GL_UNSIGNED_BYTE readback. Rows are copied in the
        // order read, so GL's bottom row becomes bitmap row 0.
        byteBuffer.rewind()
        val bitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(byteBuffer)

        // colorFbo is freed last, after pass two has sampled it and the readback no longer depends
        // on it.
        GlUtils.deleteFrameBufferObject(colorFbo, false)

        return bitmap
    }
}
