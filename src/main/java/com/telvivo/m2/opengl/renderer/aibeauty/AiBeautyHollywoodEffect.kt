/*
 * Renders a makeup look onto a source texture in two GPU passes and returns the result as a
 * Bitmap. prepareImage first fits each configured asset mask onto the face mesh, drawing each one
 * into its own frame buffer. It also computes two median-filtered copies of the source and an
 * average colour over the skin mask, then feeds all of these to the first shader, which writes
 * into an intermediate frame buffer. The second shader takes that intermediate texture as its base
 * image, adds a second set of mesh-fitted masks and colour textures, and draws into resultFBO,
 * whose pixels are read back into the bitmap. Both programs, and every frame buffer and texture
 * created directly through GlUtils here, are deleted before the method returns, so calls must run
 * on the thread that owns the current GL context.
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
import com.telvivo.m2.rendering.manager.average_color.AverageColorManager
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.AiBeauty2PrepareStepsEffectSources
import com.telvivo.m2.rendering.provider.defaultFiltersProvider
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Quality
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.ByteBuffer

/**
 * The face mesh, skin mask and small-face flag are inputs of prepareImage only. The viewport size
 * sets every frame buffer, the readback and the returned bitmap, and isSmallFace picks the smaller
 * median arguments.
 */
class AiBeautyHollywoodEffect(
    assetHelper: AssetHelper,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val sources: AiBeauty2PrepareStepsEffectSources,
    config: AiBeautyRenderConfig.PartlyServerTool.Hollywood,
    val faceMesh: FaceMeshData<*>,
    val skinMask: Bitmap,
    val isSmallFace: Boolean,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Hollywood>(
    assetHelper, viewportWidth, viewportHeight, imageSize, config
) {
    /**
     * Every asset of both passes is loaded from this single category, and each config path is
     * resolved inside it.
     */
    companion object {
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }

    /**
     * Takes the id of a GL_TEXTURE_2D holding the source image and returns a new ARGB_8888 bitmap
     * of viewportWidth × viewportHeight. On return resultFBO is still bound as the current
     * framebuffer, so a caller that draws to the screen next must bind its own target.
     */
    fun prepareImage(textureId: Int): Bitmap {
        val width = viewportWidth
        val height = viewportHeight

        // Target of step 1, its texture is the input of step 2
        val intermediateFBO = GlUtils.createFrameBufferObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        // Holds the readback at 4 bytes per RGBA pixel. For example, 1080 × 1920 gives 8,294,400
        // bytes, which is exactly what glReadPixels with GL_RGBA and GL_UNSIGNED_BYTE writes for
        // the whole viewport.
        val buffer = ByteBuffer.allocate(width * height * Int.SIZE_BYTES)

        // Before step
        val beforeMask1ResName = config.beforeMask1Path
        val beforeMask2ResName = config.beforeMask2Path
        val blushMaskResName = config.blushMaskPath
        val blushColorMaskResName = config.blushColorPath
        val lips1ResName = config.lipsTexture1Path
        val lips2ResName = config.lipsTexture2Path
        val lipsAverageSkinMaskResName = config.lipsAverageSkinMaskPath
        val lipsMaskResName = config.lipsMaskPath
        val lipsColorMaskResName = config.lipsColorPath

        // Comes from beforeMask1Path and ends up, through beforeMask1FBO, as uBeforeMask1Texture
        // at unit 1. Follow the config field, not the variable name, when changing this asset.
        val blushColorMask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            beforeMask1ResName
        )
        // Comes from beforeMask2Path and reaches the shader through beforeMask2FBO as
        // uBeforeMask2Texture at unit 2.
        val blushMask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            beforeMask2ResName
        )
        // Comes from blushMaskPath and is sampled, after mesh fitting into blushMaskFBO, as
        // uBlushMaskTexture at unit 5.
        val blushMouth1Mask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            blushMaskResName
        )
        // Unlike the masks, this colour image is not drawn through the face mesh. It is uploaded
        // as is and bound at unit 6 as uBlushColorTexture, then deleted after the step-1 draw.
        val blushMouth2Mask = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                ASSET_CATEGORY,
                blushColorMaskResName
            )
        )
        val lips1Mask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lips1ResName
        )
        val lips2Mask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lips2ResName
        )
        // Mask loaded from lipsAverageSkinMaskPath, fitted into skinLipsAverageFBO and sampled as
        // uAverageSkinLipsMaskTexture at unit 9.
        val skinLipsAverageMask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lipsAverageSkinMaskResName
        )
        val lipsMask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lipsMaskResName
        )
        // Uploaded directly, like blushMouth2Mask, and bound at unit 11 under the shader name
        // uLipsColorTexture.
        val lipsColorMask = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                ASSET_CATEGORY,
                lipsColorMaskResName
            )
        )

        // Prepare frame buffers
        val beforeMask1FBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        // All seven mask targets share the viewport size and GL_NEAREST filtering. Each one holds
        // a mesh-fitted mask only until the step-1 draw has sampled it.
        val beforeMask2FBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val blushMaskFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val lips1FBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val lips2FBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val skinLipsAverageFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val lipsFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )

        // A fresh face-mesh manager for step 1. It is released only after the step-1 draw, and a
        // separate instance, maskManager1, serves step 2.
        val maskManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider
        )
        // Drawn in order: beforeMask1, then beforeMask2, then the blush mask, each with
        // initialFaceMeshModelType.
        maskManager.drawMask(beforeMask1FBO, blushColorMask, maskManager.initialFaceMeshModelType)
        maskManager.drawMask(beforeMask2FBO, blushMask, maskManager.initialFaceMeshModelType)
        maskManager.drawMask(blushMaskFBO, blushMouth1Mask, maskManager.initialFaceMeshModelType)
        maskManager.drawMask(lips1FBO, lips1Mask, maskManager.initialFaceMeshModelType)
        maskManager.drawMask(lips2FBO, lips2Mask, maskManager.initialFaceMeshModelType)
        // All seven drawMask calls finish before intermediateFBO is bound, because their output
        // textures are inputs of the step-1 shader.
        maskManager.drawMask(skinLipsAverageFBO, skinLipsAverageMask, maskManager.initialFaceMeshModelType)
        // The lips mask is drawn with initialFaceMeshModelType as well.
        maskManager.drawMask(
            lipsFBO,
            lipsMask,
            maskManager.initialFaceMeshModelType
        )

        // Loading median textures
        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth,
            viewportHeight,
            imageSize,
            quality = MedianFilterV1Quality.HIGH
        )
        // The second argument is 3 for a small face and 4 otherwise. For example, isSmallFace =
        // true gives 3 here and 6 below, while false gives 4 and 8, so the second call always gets
        // twice the first value. Both results are sampled at units 3 and 4 before
        // medianFilter.release() runs.
        val median30Texture =
            medianFilter.getMedianTexture(textureId, if (isSmallFace) 3 else 4)
        val median115Texture =
            medianFilter.getMedianTexture(textureId, if (isSmallFace) 6 else 8)

        // Getting average color
        val averageColorManager = AverageColorManagerImpl(viewportWidth, viewportHeight)
        // The skin mask is uploaded so getAverageColor can take it alongside the source texture.
        // It is deleted together with the other step-1 textures.
        val skinMaskTexture = GlUtils.createTextureObject(skinMask)
        val averageColor = averageColorManager.getAverageColor(
            TextureObject(textureId),
            skinMaskTexture,
            AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT
        )
        // After the four puts the position is 4. flip sets the limit to 4 and the position to 0,
        // so glUniform4fv reads the red, green, blue and alpha values from index 0 instead of an
        // empty remainder.
        val colorVector = floatBuffer(4).apply {
            rewind()
            put(averageColor.red())
            put(averageColor.green())
            put(averageColor.blue())
            put(averageColor.alpha())
            flip() // Important reset buffer position
        }

        // Step 1
        val program = ShaderHelper.createAndLinkProgram(sources.prepareStep1Sources)

        // Attribute locations
        @Suppress("NAME_SHADOWING")
        val aPositionLocation = GLES20.glGetAttribLocation(program, "aPosition")

        @Suppress("NAME_SHADOWING")
        val aTexCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uScaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")

        // A uniform the linked shader does not contain comes back as -1, and GL silently ignores
        // glUniform calls at location -1. A renamed shader uniform therefore drops its input
        // without raising an error.
        @Suppress("NAME_SHADOWING")
        val uOriginalTextureLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uBeforeMask1TextureLocation = GLES20.glGetUniformLocation(program, "uBeforeMask1Texture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uBeforeMask2TextureLocation = GLES20.glGetUniformLocation(program, "uBeforeMask2Texture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uMedianR30TextureLocation = GLES20.glGetUniformLocation(program, "uMedianR30Texture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uMedianR115TextureLocation = GLES20.glGetUniformLocation(program, "uMedianR115Texture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uBlushMaskTextureLocation = GLES20.glGetUniformLocation(program, "uBlushMaskTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uBlushColorTextureLocation = GLES20.glGetUniformLocation(program, "uBlushColorTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLips1TextureLocation = GLES20.glGetUniformLocation(program, "uLips1Texture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLips2TextureLocation = GLES20.glGetUniformLocation(program, "uLips2Texture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uAverageSkinLipsMaskTextureLocation = GLES20.glGetUniformLocation(program, "uAverageSkinLipsMaskTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLipsMaskTextureLocation = GLES20.glGetUniformLocation(program, "uLipsMaskTexture")

        // The lookup string, not the Kotlin name, must match the step-1 shader source; here it is
        // uLipsColorTexture.
        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLipsColorMaskTextureLocation = GLES20.glGetUniformLocation(program, "uLipsColorTexture")

        // uAverageColor is a vec4 uniform filled by glUniform4fv with a count of 1, not a sampler.
        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uAverageColorTextureLocation = GLES20.glGetUniformLocation(program, "uAverageColor")

        // Binding happens after all helper passes, so intermediateFBO is the target of this draw
        // regardless of what framebuffer those passes leave bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, intermediateFBO.frameBuffer.id)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f) // Transparent
        // Clearing to zero means any pixel the draw does not cover stays fully transparent black
        // in the intermediate texture.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(program)

        // Setup textures
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // Unit 0 holds the caller's source texture and units 1 through 11 are filled below, so
        // this pass needs a GL_MAX_TEXTURE_IMAGE_UNITS of at least 12.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(uOriginalTextureLocation, 0)

        GlUtils.setupSampler(1, uBeforeMask1TextureLocation, beforeMask1FBO.texture)
        GlUtils.setupSampler(2, uBeforeMask2TextureLocation, beforeMask2FBO.texture)

        GlUtils.setupSampler(3, uMedianR30TextureLocation, median30Texture)
        GlUtils.setupSampler(4, uMedianR115TextureLocation, median115Texture)

        GlUtils.setupSampler(5, uBlushMaskTextureLocation, blushMaskFBO.texture)
        GlUtils.setupSampler(6, uBlushColorTextureLocation, blushMouth2Mask)

        GlUtils.setupSampler(7, uLips1TextureLocation, lips1FBO.texture)
        GlUtils.setupSampler(8, uLips2TextureLocation, lips2FBO.texture)

        GlUtils.setupSampler(9, uAverageSkinLipsMaskTextureLocation, skinLipsAverageFBO.texture)
        GlUtils.setupSampler(10, uLipsMaskTextureLocation, lipsFBO.texture)
        GlUtils.setupSampler(11, uLipsColorMaskTextureLocation, lipsColorMask)

        GLES20.glUniform4fv(uAverageColorTextureLocation, 1, colorVector)

        // Setup buffers
        GLES20.glEnableVertexAttribArray(aPositionLocation)
        // Each vertex has two floats, and a stride of 0 means tightly packed. vertexBuffer and
        // textureVertexBuffer must list vertices in the same order, because the same indices pick
        // from both.
        GLES20.glVertexAttribPointer(
            aPositionLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(aTexCoordLocation)
        GLES20.glVertexAttribPointer(
            aTexCoordLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        GLES20.glUniform2fv(uScaleRatioLocation, 1, ratioVector)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable buffers
        GLES20.glDisableVertexAttribArray(aPositionLocation)
        // Attribute arrays are disabled and the program is unbound, so the step-2 mask drawing
        // does not inherit this program's vertex setup.
        GLES20.glDisableVertexAttribArray(aTexCoordLocation)

        // Unbind program
        GLES20.glUseProgram(0)

        // Releases the textures created in this method for step 1. The FBOs are released with
        // their textures.
        GlUtils.deleteTextureObject(blushMouth2Mask)
        GlUtils.deleteTextureObject(lipsColorMask)
        GlUtils.deleteTextureObject(skinMaskTexture)
        // keepTexture = false deletes each frame buffer's texture along with it. These calls come
        // after the step-1 draw, which samples all seven textures.
        GlUtils.deleteFrameBufferObject(beforeMask1FBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(beforeMask2FBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(blushMaskFBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(lips1FBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(lips2FBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(skinLipsAverageFBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(lipsFBO, keepTexture = false)

        // Free program
        GLES20.glDeleteProgram(program)
        maskManager.release()
        medianFilter.release()
        averageColorManager.release()

        // Step 2

        val resultTexture1 = intermediateFBO.texture.id

        // Before Step 2
        val lipsContourDarkerMaskResName = config.lipsContourDarkerMaskPath

        // From here on, every input belongs to step 2, whose base image is resultTexture1, the
        // output of step 1.
        val lipsContourDarker = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lipsContourDarkerMaskResName
        )
        val lipsDarkerColorMaskResName = config.lipsContourDarkerColorPath
        // Colour images for step 2 are uploaded directly, without mesh fitting, and paired with
        // their masks at adjacent units: darker at 1–2, lighter at 3–4, eyebrows at 5–6, eyeliner
        // at 7–8 and light at 10–11.
        val lipsDarkerColor = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                ASSET_CATEGORY,
                lipsDarkerColorMaskResName
            )
        )
        val lipsContourLighterMaskResName = config.lipsContourLighterMaskPath
        val lipsContourLighter = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lipsContourLighterMaskResName
        )
        val lipsLighterColorMaskResName = config.lipsContourLighterColorPath
        val lipsLighterColor = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                ASSET_CATEGORY,
                lipsLighterColorMaskResName
            )
        )
        val eyebrowsMaskResName = config.eyebrowsMaskPath
        val eyebrows = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            eyebrowsMaskResName
        )
        val eyebrowsColorMaskResName = config.eyebrowsColorPath
        val eyebrowsColor = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                ASSET_CATEGORY,
                eyebrowsColorMaskResName
            )
        )
        val eyelinerMaskResName = config.eyelinerMaskPath
        val eyeliner = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            eyelinerMaskResName
        )
        val eyelinerColorMaskResName = config.eyelinerColorPath
        val eyelinerColor = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                ASSET_CATEGORY,
                eyelinerColorMaskResName
            )
        )
        val lashesTextureResName = config.lashesTexturePath
        // Lashes are the only feature with no separate colour texture. This bitmap goes through
        // the mesh into lashesFBO and is sampled alone at unit 9.
        val lashesColor = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lashesTextureResName
        )
        val lightMaskResName = config.lightMaskPath
        val lightMask = assetHelper.loadBitmap(
            ASSET_CATEGORY,
            lightMaskResName
        )
        val lightColorMaskResName = config.lightColorMask
        val lightColor = GlUtils.createTextureObject(
            assetHelper.loadBitmap(
                ASSET_CATEGORY,
                lightColorMaskResName
            )
        )

        // Six mesh-fitted targets for step 2, each of viewport size with GL_NEAREST filtering.
        val lipsContourDarkerFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val lipsContourLighterFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val eyebrowsFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val eyelinerFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val lashesFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )
        val lightMaskFBO = GlUtils.createFrameBufferWithDepthObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_NEAREST
        )

        // A second manager is needed because the step-1 manager was already released.
        val maskManager1 = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider
        )
        // Lips contour darker, then lighter, then eyebrows, each with initialFaceMeshModelType.
        maskManager1.drawMask(lipsContourDarkerFBO, lipsContourDarker, maskManager1.initialFaceMeshModelType)
        maskManager1.drawMask(lipsContourLighterFBO, lipsContourLighter, maskManager1.initialFaceMeshModelType)
        maskManager1.drawMask(eyebrowsFBO, eyebrows, maskManager1.initialFaceMeshModelType)
        // Same for eyeliner, then lashes, then the light mask.
        maskManager1.drawMask(eyelinerFBO, eyeliner, maskManager1.initialFaceMeshModelType)
        maskManager1.drawMask(lashesFBO, lashesColor, maskManager1.initialFaceMeshModelType)
        maskManager1.drawMask(lightMaskFBO, lightMask, maskManager1.initialFaceMeshModelType)

        // Locations are looked up again because every linked program assigns its own attribute and
        // uniform locations.
        val program1 = ShaderHelper.createAndLinkProgram(sources.prepareStep2Sources)

        // Attribute locations
        @Suppress("NAME_SHADOWING")
        val aPositionLocation1 = GLES20.glGetAttribLocation(program1, "aPosition")

        @Suppress("NAME_SHADOWING")
        val aTexCoordLocation1 = GLES20.glGetAttribLocation(program1, "aTexCoord")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uScaleRatioLocation1 = GLES20.glGetUniformLocation(program1, "uScaleRatio")

        // In this program, uOriginalTexture receives step 1's output rather than the caller's
        // textureId.
        @Suppress("NAME_SHADOWING")
        val uOriginalTextureLocation1 = GLES20.glGetUniformLocation(program1, "uOriginalTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLipsContourDarkerMaskTextureLocation = GLES20.glGetUniformLocation(program1, "uLipsContourDarkerMaskTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLipsContourDarkerColorTextureLocation = GLES20.glGetUniformLocation(program1, "uLipsContourDarkerColorTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLipsContourLighterMaskTextureLocation = GLES20.glGetUniformLocation(program1, "uLipsContourLighterMaskTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLipsContourLighterColorTextureLocation = GLES20.glGetUniformLocation(program1, "uLipsContourLighterColorTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uEyebrowsMaskTextureLocation = GLES20.glGetUniformLocation(program1, "uEyebrowsMaskTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uEyebrowsColorTextureLocation = GLES20.glGetUniformLocation(program1, "uEyebrowsColorTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uEyelinerMaskTextureLocation = GLES20.glGetUniformLocation(program1, "uEyelinerMaskTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uEyelinerColorTextureLocation = GLES20.glGetUniformLocation(program1, "uEyelinerColorTexture")

        // The shader name is uLashesTexture. Nothing is bound for a lashes colour.
        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLashesMaskTextureLocation = GLES20.glGetUniformLocation(program1, "uLashesTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLightMaskTextureLocation = GLES20.glGetUniformLocation(program1, "uLightMaskTexture")

        @Suppress("NAME_SHADOWING", "LocalVariableName")
        val uLightColorTextureLocation = GLES20.glGetUniformLocation(program1, "uLightColorTexture")

        // Step 2 draws into resultFBO rather than a local frame buffer. This binding stays in
        // place through glReadPixels and after the method returns.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f) // Transparent
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(program1)

        // Setup textures
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // Binding resultTexture1 at unit 0 is what chains the two passes together. intermediateFBO
        // itself is no longer bound, so sampling its texture here does not create a feedback loop.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resultTexture1)
        GLES20.glUniform1i(uOriginalTextureLocation1, 0)

        GlUtils.setupSampler(1, uLipsContourDarkerMaskTextureLocation, lipsContourDarkerFBO.texture)
        GlUtils.setupSampler(2, uLipsContourDarkerColorTextureLocation, lipsDarkerColor)

        GlUtils.setupSampler(3, uLipsContourLighterMaskTextureLocation, lipsContourLighterFBO.texture)
        GlUtils.setupSampler(4, uLipsContourLighterColorTextureLocation, lipsLighterColor)

        GlUtils.setupSampler(5, uEyebrowsMaskTextureLocation, eyebrowsFBO.texture)
        GlUtils.setupSampler(6, uEyebrowsColorTextureLocation, eyebrowsColor)

        GlUtils.setupSampler(7, uEyelinerMaskTextureLocation, eyelinerFBO.texture)
        GlUtils.setupSampler(8, uEyelinerColorTextureLocation, eyelinerColor)

        GlUtils.setupSampler(9, uLashesMaskTextureLocation, lashesFBO.texture)

        GlUtils.setupSampler(10, uLightMaskTextureLocation, lightMaskFBO.texture)
        GlUtils.setupSampler(11, uLightColorTextureLocation, lightColor)

        // Setup buffers
        GLES20.glEnableVertexAttribArray(aPositionLocation1)
        GLES20.glVertexAttribPointer(
            aPositionLocation1,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(aTexCoordLocation1)
        GLES20.glVertexAttribPointer(
            aTexCoordLocation1,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        GLES20.glUniform2fv(uScaleRatioLocation1, 1, ratioVector)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Reads back while resultFBO is still bound and before any other draw. GL returns rows
        // starting from the bottom row (y = 0), and they reach the buffer and the bitmap in that
        // order.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)

        // Disable buffers
        GLES20.glDisableVertexAttribArray(aPositionLocation1)
        GLES20.glDisableVertexAttribArray(aTexCoordLocation1)

        // Unbind program
        GLES20.glUseProgram(0)

        // Deletes the step-2 color textures made in this method. The FBOs below are released with
        // their textures.
        GlUtils.deleteTextureObject(lightColor)

        // The remaining step-2 colour textures are deleted after the draw and readback that
        // sampled them.
        GlUtils.deleteTextureObject(lipsDarkerColor)
        GlUtils.deleteTextureObject(lipsLighterColor)
        GlUtils.deleteTextureObject(eyebrowsColor)
        GlUtils.deleteTextureObject(eyelinerColor)

        // The step-2 mask frame buffers are removed together with their textures.
        GlUtils.deleteFrameBufferObject(lipsContourDarkerFBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(lipsContourLighterFBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(eyebrowsFBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(eyelinerFBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(lashesFBO, keepTexture = false)
        GlUtils.deleteFrameBufferObject(lightMaskFBO, keepTexture = false)

        // Free program
        GLES20.glDeleteProgram(program1)
        // Released after the draw whose masks it produced.
        maskManager1.release()

        // rewind makes copyPixelsFromBuffer start at byte 0. ARGB_8888 uses 4 bytes per pixel, so
        // it consumes exactly the width × height × 4 bytes read back.
        buffer.rewind()
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.copyPixelsFromBuffer(buffer)

        // intermediateFBO is kept until here because its texture was the base image of step 2.
        GlUtils.deleteFrameBufferObject(intermediateFBO, keepTexture = false)
        // The bitmap holds its own copy of the pixels, so it stays valid after the frame buffers
        // are deleted.
        return result
    }
}
