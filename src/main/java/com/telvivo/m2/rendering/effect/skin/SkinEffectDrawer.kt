/*
 * Applies a chain of skin-retouching effects to one bitmap with OpenGL ES 2.0 and draws the result
 * to the default framebuffer. Construction builds every effect object and the viewport sizes. init
 * must run with a current GL context: it links the final program, uploads the original bitmap and
 * skin mask, and gives each tool an offscreen framebuffer. It also sets up the effects named in
 * configs, then computes the masked average skin colour. draw passes a texture through each tool
 * in effectsParams order, each reading the previous output into its own framebuffer, then blits
 * the last texture to screen; release frees what init created.
 */
package com.telvivo.m2.rendering.effect.skin

import android.graphics.Bitmap
import android.opengl.GLES20.*
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.SkinDetectedData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.manager.average_color.AverageColorManager
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTextureObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.sources.effect.skinShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

/**
 * original is the bitmap being edited; configs decides which effects are set up in init, while
 * effectsParams decides which are drawn and at what strength.
 */
class SkinEffectDrawer(
    val assetHelper: AssetHelper,
    private val baseViewportWidth: Int,
    private val baseViewportHeight: Int,
    private val original: Bitmap,
    detectedData: SkinDetectedData,
    private val configs: ArrayList<SkinRenderConfig>,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : GlEffectDrawer {

    private val sources = skinShadersSources
    /**
     * When true, draw shows the unedited original texture and skips every effect, leaving each
     * tool's framebuffer as it was.
     */
    var drawOriginal = false
    private val skinData = detectedData.skinData
    /**
     * Program id for the final screen pass; 0 until init links it.
     */
    private var resultProgram = 0
    /**
     * Holds a placeholder id until init uploads original; release deletes whatever texture object
     * is held here.
     */
    private var originalTexture = TextureObject(-1)
    private var maskTexture = TextureObject(-1)
    private var positionHandle = 0
    private var textureCoordinateHandle = 0
    private var scaleRatioHandle = 0
    private var textureUniformHandle = 0

    /**
     * Receives this while construction is still running, which works because loadBitmap reads only
     * assetHelper, a constructor property already set, and is called later from init.
     */
    private val loader = SkinBitmapLoader(this)
    
    /**
     * Must stay declared before the effect properties: Kotlin runs property initialisers in order,
     * and each effect below reads viewports.baseSize.
     */
    private val viewports = createViewports(baseViewportWidth, baseViewportHeight)
    
    private val smoothEffect = SkinSmoothEffect(
        data = detectedData.faceMesh,
        sources.smoothSources,
        original.getSize(),
        viewports.baseSize,
        faceMeshModelProvider
    )

    private val antiRednessEffect = SkinAntiRednessEffect(
        shadersSources = sources.antiRednessSources,
        original.getSize(),
        viewports.baseSize
    )

    private val softLightEffect = SkinSoftLightEffect(
        sources = sources.softLightSources,
        original.getSize(),
        viewports.baseSize
    )

    private val tanEffect = SkinTwoColorsEffect<SkinRenderConfig.Tan>(
        sources = sources.twoColorsSources,
        original.getSize(),
        viewports.baseSize
    )

    private val undertoneEffect = SkinTwoColorsEffect<SkinRenderConfig.Undertone>(
        sources = sources.twoColorsSources,
        original.getSize(),
        viewports.baseSize
    )

    private val evenToneEffect = SkinEvenToneEffect(
        sources = sources.evenToneSources,
        original.getSize(),
        viewports.baseSize
    )

    private val saturationEffect = SkinSaturationEffect(
        shadersSources = sources.saturationSources,
        original.getSize(),
        viewports.baseSize
    )

    private val matteEffect = SkinMatteEffect(
        sources = sources.matteSources,
        original.getSize(),
        viewports.baseSize
    )

    private val evenSkinEffect = SkinEvenSkinEffect(
        faceMesh = detectedData.faceMesh,
        sources = sources.evenSkinSources,
        viewports = viewports,
        initialOriginal = original,
        faceMeshModelProvider = faceMeshModelProvider
    )

    /**
     * Quad geometry shared by drawResult; each buffer is rewound there before use because GL reads
     * from the buffer's current position.
     */
    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indexBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Scale applied to the quad in the final pass, derived from the screen viewport size and the
     * original bitmap's size.
     */
    private var ratioVector = RenderingHelper.getRatioVector(
        baseViewportWidth,
        baseViewportHeight,
        original.getSize()
    )

    /**
     * mapOf keeps insertion order, so this is the order in which draw chains the tools, even skin
     * first and matte last. Each might starts at 0, so a tool stays skipped until a caller sets a
     * non-zero value.
     */
    val effectsParams = mapOf(
        Pair(
            EditorToolTypes.SKIN_EVEN_SKIN,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_SMOOTH,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_ANTI_REDNESS,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_SOFT_LIGHT,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_TAN,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_UNDERTONE,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_EVEN_TONE,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_SATURATION,
            EffectParams()
        ),
        Pair(
            EditorToolTypes.SKIN_MATTE,
            EffectParams()
        )
    )

    /**
     * Returns the full, capped and small sizes. For 4000x3000, 2048/4000 = 0.512 gives a limited
     * size of 2048x1536, and 512/4000 = 0.128 gives a small size of 512x384. The small size is not
     * capped at the base size, so 256x128 uses a scale of 2 and gives 512x256. With zero width and
     * height, 512/0 is infinity, 0 times infinity is NaN, and NaN.toInt() is 0, so every size is
     * 0x0.
     */
    private fun createViewports(width: Int, height: Int): ViewportSettings {
        val baseSize = Size(width, height)
        val maxSide = maxOf(width, height).toFloat()
        val maxSideLimit = 2048f
        // Base size limited to 2048 on the longer side
        val limitedSize = if (maxSide > maxSideLimit) {
            val scale = maxSideLimit / maxSide
            Size((width * scale).toInt(), (height * scale).toInt())
        } else {
            baseSize
        }
        // Small size with the longer side scaled to 512
        val smallScale = 512 / maxSide
        // toInt truncates, so for 1000x800 the height is 800 x 0.512 = 409.6, giving 409.
        val smallSize = Size((width * smallScale).toInt(), (height * smallScale).toInt())
        return ViewportSettings(baseSize, limitedSize, smallSize)
    }

    /**
     * Must run before draw. The average colour step at the end needs originalTexture and
     * maskTexture, which are created near the start.
     */
    override fun init() {
        resultProgram = ShaderHelper.createAndLinkProgram(sources.resultSources)
        // These names must match the result shader source; a name absent from the linked program
        // yields -1.
        positionHandle = glGetAttribLocation(resultProgram, "aPosition")
        textureCoordinateHandle = glGetAttribLocation(resultProgram, "aTexCoord")
        scaleRatioHandle = glGetUniformLocation(resultProgram, "uScaleRatio")
        textureUniformHandle = glGetUniformLocation(resultProgram, "uTexture")

        originalTexture = GlUtils.createTextureObject(original)
        maskTexture = GlUtils.createTextureObject(skinData.mask)
        // One framebuffer per tool at full base size, replacing the placeholder from EffectParams;
        // it is created for every tool even when no config for that tool is given.
        effectsParams.values.forEach {
            it.fbo = GlUtils.createFrameBufferObject(viewports.baseSize)
        }
        // Only effects whose config is in the list are set up; a config type listed twice would
        // run its setup twice.
        configs.forEach { config ->
            when (config) {
                is SkinRenderConfig.Smooth -> {
                    smoothEffect.init(config, loader)
                    smoothEffect.apply {
                        smoothUniformHandle = glGetUniformLocation(program, "uSmoothTexture")
                        baseMightHandle = glGetUniformLocation(program, "uBaseMight")
                        sizeHandle = glGetUniformLocation(program, "uSize")
                        // The smoothing pass gets its own framebuffer with nearest filtering,
                        // sized by the effect's viewport fields.
                        fbo = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GL_NEAREST)
                        // Config strengths are percentages: a might of 75 becomes 0.75 for the
                        // shader.
                        baseMight = config.might.toFloat() / 100f
                    }
                }

                is SkinRenderConfig.AntiRedness -> {
                    antiRednessEffect.init(config, loader)
                    antiRednessEffect.apply {
                        baseColorUniformHandle = glGetUniformLocation(program, "uBaseCube")
                        mainColorUniformHandle = glGetUniformLocation(program, "uMainCube")
                        baseMightHandle = glGetUniformLocation(program, "uBaseMight")

                        // Two colour-cube images are loaded by asset path and uploaded as cube
                        // textures; the bitmaps are used only for that upload.
                        val baseColorBitmap = loader.loadBitmap(config.baseColorPath)
                        val mainColorBitmap = loader.loadBitmap(config.mainColorPath)
                        baseColorTexture = GlUtils.createColorCubeTextureObject(baseColorBitmap)
                        mainColorTexture = GlUtils.createColorCubeTextureObject(mainColorBitmap)
                        baseMight = config.might.toFloat() / 100f
                    }
                }

                is SkinRenderConfig.SoftLight -> {
                    softLightEffect.init(config, loader)
                    softLightEffect.apply {
                        colorUniformHandle = glGetUniformLocation(program, "uCube")
                        baseMightHandle = glGetUniformLocation(program, "uBaseMight")

                        val colorBitmap = loader.loadBitmap(config.path)
                        colorTexture = GlUtils.createColorCubeTextureObject(colorBitmap)
                        baseMight = config.might.toFloat() / 100f
                    }
                }

                is SkinRenderConfig.Tan -> {
                    // Tan and undertone share the two-colour shader sources; their whole setup is
                    // done by init.
                    tanEffect.init(config, loader)
                }

                is SkinRenderConfig.Undertone -> {
                    undertoneEffect.init(config, loader)
                }

                is SkinRenderConfig.EvenTone -> {
                    evenToneEffect.init(config, loader)
                    evenToneEffect.apply {
                        colorUniformHandle = glGetUniformLocation(program, "uCube")
                        averageMightHandle = glGetUniformLocation(program, "uAverageMight")
                        baseMightHandle = glGetUniformLocation(program, "uBaseMight")
                        averageColorUniformHandle = glGetUniformLocation(program, "uAverageColor")
                        val bitmap = loader.loadBitmap(config.path)
                        colorTexture = GlUtils.createColorCubeTextureObject(bitmap)
                        // Two separate percentages, each divided by 100; the average colour they
                        // pair with is assigned at the end of this method.
                        averageMight = config.averageMight.toFloat() / 100f
                        baseMight = config.baseMight.toFloat() / 100f
                    }
                }

                is SkinRenderConfig.Saturation -> {
                    saturationEffect.init(config, loader)
                    saturationEffect.apply {
                        colorUniformHandle = glGetUniformLocation(program, "uCube")
                        val bitmap = loader.loadBitmap(config.path)
                        colorTexture = GlUtils.createColorCubeTextureObject(bitmap)
                    }
                }

                is SkinRenderConfig.Matte -> {
                    matteEffect.init(config, loader)
                    matteEffect.apply {
                        colorUniformHandle = glGetUniformLocation(program, "uCube")
                        baseMightHandle = glGetUniformLocation(program, "uBaseMight")
                        averageColorUniformHandle = glGetUniformLocation(program, "uAverageColor")

                        val bitmap = loader.loadBitmap(config.path)
                        colorTexture = GlUtils.createColorCubeTextureObject(bitmap)
                        baseMight = config.might.toFloat() / 100f
                    }
                }

                is SkinRenderConfig.EvenSkin -> {
                    evenSkinEffect.init(config, loader)
                    evenSkinEffect.apply {
                        effectTextureHandle = glGetUniformLocation(program, "uEffectTexture")
                        // Uploads the effect's own copy of the original bitmap, separate from
                        // originalTexture.
                        initialOriginalTexture = GlUtils.createTextureObject(initialOriginal)

                        // Shared by the three colour cubes below: load the bitmap by asset path,
                        // then upload it as a colour-cube texture.
                        val initializeColorCubeTexture: (String) -> TextureObject = { path ->
                            val bitmap = loader.loadBitmap(path)
                            GlUtils.createColorCubeTextureObject(bitmap)
                        }

                        shadowCubeTexture = initializeColorCubeTexture(config.shadowMaskColorPath)
                        highPassCubeTexture = initializeColorCubeTexture(config.highPassColorPath)
                        glareCubeTexture = initializeColorCubeTexture(config.glareMaskColorPath)

                        // Face masks are built only when a face mesh was detected; without one,
                        // hasFaceMasks is not set here and the mask textures are left untouched.
                        faceMesh?.let { faceMesh ->
                            runCatching {
                                val buffer1 = GlUtils.createFrameBufferWithDepthObject(viewports.baseSize)
                                val buffer2 = GlUtils.createFrameBufferWithDepthObject(viewports.baseSize)
                                val buffer3 = GlUtils.createFrameBufferWithDepthObject(viewports.baseSize)
                                val faceMeshManager = RenderingModule.providesFaceMeshManager(
                                    faceMesh = faceMesh,
                                    viewportSize = viewports.baseSize,
                                    faceMeshModelProvider = faceMeshModelProvider,
                                    modelType = config.faceMeshModelType
                                )
                                // If any drawMask fails, all three framebuffers are deleted with
                                // their textures and the manager is released before rethrowing, so
                                // nothing from a partial build is kept.
                                try {
                                    faceMeshManager.drawMask(
                                        frameBufferTextureObject = buffer1,
                                        image = loader.loadBitmap(config.faceMask1Path),
                                        faceMeshModelType = faceMeshManager.initialFaceMeshModelType
                                    )
                                    faceMeshManager.drawMask(
                                        frameBufferTextureObject = buffer2,
                                        image = loader.loadBitmap(config.faceMask2Path),
                                        faceMeshModelType = faceMeshManager.initialFaceMeshModelType
                                    )
                                    faceMeshManager.drawMask(
                                        frameBufferTextureObject = buffer3,
                                        image = loader.loadBitmap(config.faceMask3Path),
                                        faceMeshModelType = faceMeshManager.initialFaceMeshModelType
                                    )
                                } catch (e: Throwable) {
                                    GlUtils.deleteFrameBufferObject(buffer1, keepTexture = false)
                                    GlUtils.deleteFrameBufferObject(buffer2, keepTexture = false)
                                    GlUtils.deleteFrameBufferObject(buffer3, keepTexture = false)
                                    faceMeshManager.release()
                                    throw e
                                }

                                // The mask textures outlive their framebuffers: the ids are copied
                                // into the effect first, then keepTexture = true deletes only the
                                // framebuffer objects.
                                faceMask1Texture = buffer1.texture
                                faceMask2Texture = buffer2.texture
                                faceMask3Texture = buffer3.texture

                                hasFaceMasks = true

                                GlUtils.deleteFrameBufferObject(buffer1, keepTexture = true)
                                GlUtils.deleteFrameBufferObject(buffer2, keepTexture = true)
                                GlUtils.deleteFrameBufferObject(buffer3, keepTexture = true)

                                // Released on the success path as well, matching the release in
                                // the catch block.
                                faceMeshManager.release()
                            }
                        }

                        faceMesh?.let { faceMesh ->
                            val boundingBox = faceMesh.getRelativeBoundingBox(faceMeshModelProvider)
                            // Radii are computed from the face's relative bounding box, each from
                            // the base value passed in; without a face mesh these fields keep
                            // their previous values.
                            val blurRadiusCalculator = BlurRadiusCalculator(
                                boundingBox = boundingBox,
                                effectDrawer = this
                            )

                            blurRadiusGlare = blurRadiusCalculator(20f)
                            blurRadiusShadow = blurRadiusCalculator(50f)
                            blurRadiusSkin = blurRadiusCalculator(50f)
                            blurRadiusHighPass = blurRadiusCalculator(5f)

                            faceBlurRadius = blurRadiusCalculator(25f)
                            faceMedianRadius = blurRadiusCalculator(20f)
                        }

                        // Intermediate framebuffer for this effect at full base size.
                        effectFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
                        effectMight = config.effectMight
                    }
                }
                // Tan and undertone are the two kinds of TwoColors, handled above.
                else -> Unit
            }
        }

        // Average colour of the original inside the skin mask, shared by even tone, matte and even
        // skin. It is assigned to all three whether or not their config was given, and the manager
        // is released at once because only the result is kept.
        val averageColorManager = AverageColorManagerImpl(baseViewportWidth, baseViewportHeight)
        val averageColor = averageColorManager.getAverageColor(
            originalTexture,
            maskTexture,
            AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT
        )
        evenToneEffect.averageColor = averageColor
        matteEffect.averageColor = averageColor
        evenSkinEffect.averageColor = averageColor
        averageColorManager.release()
    }

    /**
     * Each call rebuilds the whole chain from the original texture, so changing a might takes
     * effect on the next draw.
     */
    override fun draw() {
        if (drawOriginal) {
            drawResult(originalTexture.id)
            return
        } else {
            // Carries each tool's output into the next tool; it starts at the original.
            var currentTexture: Int = originalTexture.id
            effectsParams.forEach { (tool, effectParams) ->
                glBindFramebuffer(GL_FRAMEBUFFER, effectParams.fbo.frameBuffer.id)
                glClearColor(1f, 1f, 1f, 0f)
                glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
                // A zero might skips the tool without updating currentTexture, so the chain passes
                // straight from the previous tool to the next. With only smooth at 0.5 and matte
                // at 0.3, smooth reads the original, matte reads smooth's output, and drawResult
                // shows matte's texture.
                if (effectParams.might == 0f) return@forEach
                when (tool) {
                    EditorToolTypes.SKIN_EVEN_SKIN -> evenSkinEffect
                    EditorToolTypes.SKIN_SMOOTH -> smoothEffect
                    EditorToolTypes.SKIN_ANTI_REDNESS -> antiRednessEffect
                    EditorToolTypes.SKIN_SOFT_LIGHT -> softLightEffect
                    EditorToolTypes.SKIN_TAN -> tanEffect
                    EditorToolTypes.SKIN_UNDERTONE -> undertoneEffect
                    EditorToolTypes.SKIN_EVEN_TONE -> evenToneEffect
                    EditorToolTypes.SKIN_SATURATION -> saturationEffect
                    EditorToolTypes.SKIN_MATTE -> matteEffect
                    else -> null
                }?.draw(
                    might = effectParams.might,
                    framebuffer = effectParams.fbo.frameBuffer.id,
                    texture = currentTexture,
                    maskTexture = maskTexture.id
                )
                // The next tool in map order reads this tool's output.
                currentTexture = effectParams.fbo.texture.id
            }
            // If every might is 0, currentTexture is still the original texture.
            drawResult(currentTexture)
        }
    }

    /**
     * Draws the given texture on a scaled quad into the default framebuffer (id 0) over an opaque
     * black clear, using the result program linked in init.
     */
    private fun drawResult(currentTexture: Int) {
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        glClearColor(0f, 0f, 0f, 1f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

        glUseProgram(resultProgram)

        // Rewound because GL reads vertex data from the buffer's current position.
        vertexBuffer.position(0)
        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(
            positionHandle,
            2,
            GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        // Binds the texture to unit 0 and points uTexture at that unit.
        GlUtils.setupSampler(0, textureUniformHandle, currentTexture)

        textureBuffer.position(0)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(
            textureCoordinateHandle,
            2,
            GL_FLOAT,
            false,
            0,
            textureBuffer
        )

        ratioVector.position(0)
        // The quad scale is uploaded as a single vec2 on each call.
        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        // Draws six indices from the shared index buffer as a triangle strip.
        glDrawElements(
            GL_TRIANGLE_STRIP,
            6,
            GL_UNSIGNED_SHORT,
            indexBuffer
        )

        // Attribute arrays and the program are unbound so no state from this pass stays enabled.
        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)
    }

    /**
     * Releases every effect whether or not its config ran init, then each tool framebuffer with
     * its texture, the result program and the two uploaded textures.
     */
    override fun release() {
        smoothEffect.release()
        antiRednessEffect.release()
        softLightEffect.release()
        tanEffect.release()
        undertoneEffect.release()
        evenToneEffect.release()
        saturationEffect.release()
        matteEffect.release()
        evenSkinEffect.release()
        effectsParams.values.forEach { it.release() }
        glDeleteProgram(resultProgram)
        GlUtils.deleteTextureObject(originalTexture)
        GlUtils.deleteTextureObject(maskTexture)
    }

    /**
     * Per-tool state: a strength set by callers, where 0 means the tool is skipped, and the
     * framebuffer holding the tool's output. The fbo starts as a placeholder and is replaced in
     * init; release deletes the framebuffer and its texture together.
     */
    inner class EffectParams : Releasable {
        var might: Float = 0f
        var fbo: FrameBufferTextureObject = FrameBufferTextureObject(0)

        override fun release() {
            GlUtils.deleteFrameBufferObject(fbo, keepTexture = false)
        }
    }

    companion object {
        /**
         * Category that SkinBitmapLoader passes for every bitmap it loads by path.
         */
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }
}
