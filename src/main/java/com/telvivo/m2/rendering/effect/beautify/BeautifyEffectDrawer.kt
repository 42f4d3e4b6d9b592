/*
 * Applies a set of beauty retouches to one still image with OpenGL ES 2.0 and draws the blended
 * result to the screen. init builds the main shader program, textures for the original bitmap and
 * its detected masks, one persistent frame buffer per effect and the effect objects, and it must
 * run first, on a thread with a current GL context. Callers put effect parameters in loadingData,
 * and the next draw renders each of them once into that effect's frame buffer and then calls the
 * listener. Every draw then mixes the original with all effect buffers in one pass, weighted by
 * mights, warps the result for facelift when its weight is not zero, and shows it. release frees
 * everything init created.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.detection.BeautifyDetectedData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Impl
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.config.BeautifyRenderData
import com.telvivo.m2.rendering.model.config.BeautifyRenderType
import com.telvivo.m2.rendering.provider.defaultFiltersProvider
import com.telvivo.m2.rendering.sources.effect.beautifyShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.FloatBuffer

/**
 * Holds the image, its detection results and the face mesh for the whole lifetime of the drawer.
 * Every frame buffer is sized to viewportWidth by viewportHeight. imageSize and ratioVector are
 * taken from original when the object is built, so the bitmap must still be valid at construction
 * time.
 */
class BeautifyEffectDrawer(
    private val assetHelper: AssetHelper,
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    private val original: Bitmap,
    private val detectedData: BeautifyDetectedData,
    private val faceMeshModel: FaceMeshModel,
    private val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : GlEffectDrawer {

    /**
     * A batch of effect parameters waiting to be rendered. releaseLoadingData walks data in list
     * order. It calls listener with true once the whole list has been processed, including entries
     * that were skipped because their effect object is null.
     */
    data class LoadingData(val data: List<BeautifyRenderData>, val listener: (Boolean) -> Unit)

    companion object {
        /**
         * Both bitmaps are loaded from ASSET_CATEGORY at the end of init. Whenever one of them is
         * null, the code falls back to a fresh 1x1 ARGB_8888 bitmap.
         */
        private const val PATH_FACE_MASK_IMAGE = "beautify/Beautify_face_mask.jpg"
        private const val PATH_AVERAGE_SKIN_FACE_MASK_IMAGE = "beautify/Beautify_average_skin_face_mask.jpg"

        private val ASSET_CATEGORY = AssetCategory.ASSET_PACK_FACE
    }

    /**
     * Bundles the source of the main compositing program with the sources that each effect
     * receives in init.
     */
    private val sources = beautifyShadersSources

    /**
     * These stay 0 until init links the program and looks up its attribute and uniform locations.
     * draw uses them every frame, so draw must not run before init.
     */
    private var mainProgram: Int = 0
    private var mainPositionHandle: Int = 0
    private var mainTextureCoordinateHandle: Int = 0
    private var mainScaleRatioHandle: Int = 0
    private var originalTextureUniformHandle: Int = 0
    private var hairMaskTextureUniformHandle: Int = 0
    private var eyesMaskTextureUniformHandle: Int = 0
    private var softSkinTextureUniformHandle: Int = 0
    private var brightnessTextureUniformHandle: Int = 0
    private var eyebrowsMaskTextureUniformHandle: Int = 0
    private var eyebrowsTextureUniformHandle: Int = 0
    private var bagsMaskTextureUniformHandle: Int = 0
    private var bagsTextureUniformHandle: Int = 0
    private var lipsMaskTextureUniformHandle: Int = 0
    private var juicinessMaskTextureUniformHandle: Int = 0
    private var juicinessTextureUniformHandle: Int = 0
    private var teethMaskTextureUniformHandle: Int = 0
    private var whitenTextureUniformHandle: Int = 0
    private var shinyHairTextureUniformHandle: Int = 0
    private var skinMaskTextureUniformHandle: Int = 0
    private var softSkinOpacityUniformHandle: Int = 0
    private var brightnessOpacityUniformHandle: Int = 0
    private var eyebrowsOpacityUniformHandle: Int = 0
    private var bagsOpacityUniformHandle: Int = 0
    private var juicinessOpacityUniformHandle: Int = 0
    private var whitenOpacityUniformHandle: Int = 0
    private var shinyHairOpacityUniformHandle: Int = 0

    /**
     * The size of the original bitmap, read once when the object is built. It is passed to every
     * effect, to the median filter and to the face mesh manager so that all of them map the image
     * into the viewport the same way.
     */
    private val imageSize = original.size
    private var faceMaskImage: Bitmap? = null
    /**
     * Caches the result of getAverageColor. Nothing in this class clears it, so the skin colour is
     * measured once per drawer and then reused by the soft skin and juiciness passes.
     */
    private var averageColor: Color? = null
    private var averageSkinFaceMaskImage: Bitmap? = null

    private var faceMeshMaskManager: FaceMeshMaskManager? = null
    private var averageColorManager: AverageColorManagerImpl? = null
    private var medianFilter: MedianFilterV1Impl? = null

    /**
     * The -1 ids are placeholders until init creates real textures. hairMaskTexture keeps its
     * placeholder when detectedData.hairMask is null.
     */
    private var originalTexture = TextureObject(-1)
    private var hairMaskTexture = TextureObject(-1)
    private var eyesMaskTexture = TextureObject(-1)
    private var lipsMaskTexture = TextureObject(-1)
    private var teethMaskTexture = TextureObject(-1)
    private var skinMaskTexture = TextureObject(-1)
    /**
     * Each effect has a frame buffer like this. It keeps that effect's full-strength output
     * between frames, so draw can re-blend it with new weights without rendering the effect again.
     * The ids stay 0 until init.
     */
    private var mainFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * The depth variants hold face-mesh masks drawn by releaseLoadingData. The main program
     * samples them directly, as well as feeding them to their effects.
     */
    private var eyebrowsMaskFBO = TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)
    private var bagsMaskFBO = TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)
    private var juicinessMaskFBO = TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)
    private var softSkinFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var shinyHairFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var brightnessFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var eyebrowsFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var bagsFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var juicinessFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var whitenFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var faceliftFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * Both use 32-bit float RGBA storage and are filled only by the Facelift loading branch. draw
     * reads them on every frame for the masked warp, so they keep their last contents until new
     * facelift data is loaded.
     */
    private var faceMaskFBO = TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)
    private var offsetMapFBO = TexturedFrameBufferObject.FrameBufferWithDepthTextureObject(0)

    /**
     * Full-screen quad data shared by the main pass: two floats per vertex for position and for
     * texture coordinates, and six unsigned-short indices that form two triangles.
     */
    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer = RenderingHelper.getIndicesBuffer()

    /**
     * Computed once from the viewport and the image size. draw uploads it as uScaleRatio so the
     * shader can fit the image's aspect ratio into the viewport.
     */
    private val ratioVector = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, imageSize)

    /**
     * Holds one weight per BeautifyRenderType, all starting at 0. Callers change them directly.
     * draw reads them every frame as shader opacities, and it reads the FACELIFT weight to choose
     * between a plain copy and a warp, so changing a weight needs no new loadingData.
     */
    val mights = BeautifyRenderType.entries.associateWith { 0f }.toMutableMap()

    /**
     * When this is true, draw only shows the original texture and does not touch loadingData.
     * Queued data waits until a draw runs with this flag false.
     */
    var drawOriginal = false

    /**
     * Consumed and then set back to null by the next draw that runs with drawOriginal false. It is
     * read on the GL thread, so assigning it only schedules work.
     */
    var loadingData: LoadingData? = null

    /**
     * Created in init and set to null in release. Each branch of releaseLoadingData skips its
     * entry when the matching effect is null.
     */
    private var softSkinEffect: BeautifySoftSkinEffect? = null
    private var shinyHairEffect: BeautifyShinyHairEffect? = null
    private var brightnessEffect: BeautifyBrightnessEffect? = null
    private var eyebrowsEffect: BeautifyEyebrowsEffect? = null
    private var bagsEffect: BeautifyBagsEffect? = null
    private var juicinessEffect: BeautifyJuicinessEffect? = null
    private var whitenEffect: BeautifyWhitenEffect? = null
    private var faceliftEffect: BeautifyFaceliftEffect? = null

    /**
     * Used both for the final draw to the screen and, through faceliftEffect, for the copy made
     * when the facelift weight is 0.
     */
    private var resultEffect: BeautifyResultEffect? = null

    /**
     * Measures the average skin colour once and caches it, and it must run on the GL thread. A
     * temporary depth frame buffer receives the average-skin face mask, drawn through the face
     * mesh with the initial model type. The average colour manager then combines the original
     * texture, the skin mask texture and that mask. If the manager is null, for example before
     * init, a default Color is returned and cached the same way. This call binds and draws into
     * its own frame buffer, so callers must bind their target afterwards.
     */
    fun getAverageColor(): Color {
        if (averageColor != null) {
            return averageColor!!
        }
        val maskFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        // When there is no face mesh manager, maskFbo stays as it was created and the colour
        // manager still receives its texture.
        faceMeshMaskManager?.let { manager ->
            val maskImage = averageSkinFaceMaskImage ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            manager.drawMask(maskFbo, maskImage, manager.initialFaceMeshModelType)
        }
        val color = averageColorManager?.getAverageColor(
            originalTexture, skinMaskTexture, maskFbo.texture
        ) ?: Color()
        averageColor = color
        // The mask is only needed while the colour is computed, so its frame buffer is deleted
        // before returning.
        GlUtils.deleteFrameBufferObject(maskFbo, false)
        return color
    }

    /**
     * Falls back to 0 when a type has no entry. mights starts with every entry present, so the
     * fallback only applies if an entry is removed.
     */
    fun getMight(type: BeautifyRenderType): Float {
        return mights[type] ?: 0f
    }

    /**
     * The order of steps matters. The effect constructors dereference faceMeshMaskManager and
     * medianFilter with !!, so those must be created before them, and faceliftEffect needs
     * resultEffect to exist. All GL objects are created here, so a GL context must be current.
     */
    override fun init() {
        mainProgram = ShaderHelper.createAndLinkProgram(sources.mainSources)
        mainPositionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        mainTextureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTexCoord")
        mainScaleRatioHandle = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
        originalTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uOriginalTexture")
        hairMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uHairMaskTexture")
        eyesMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uEyesMaskTexture")
        softSkinTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uSoftSkinTexture")
        brightnessTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uBrightnessTexture")
        eyebrowsMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uEyebrowsMaskTexture")
        eyebrowsTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uEyebrowsTexture")
        bagsMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uBagsMaskTexture")
        bagsTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uBagsTexture")
        lipsMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uLipsMaskTexture")
        juicinessMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uJuicinessMaskTexture")
        juicinessTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uJuicinessTexture")
        teethMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uTeethMaskTexture")
        whitenTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uWhitenTexture")
        shinyHairTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uShinyHairTexture")
        skinMaskTextureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uSkinMaskTexture")
        softSkinOpacityUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uSoftSkinOpacity")
        brightnessOpacityUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uBrightnessOpacity")
        eyebrowsOpacityUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uEyebrowsOpacity")
        bagsOpacityUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uBagsOpacity")
        juicinessOpacityUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uJuicinessOpacity")
        whitenOpacityUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uWhitenOpacity")
        shinyHairOpacityUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uShinyHairOpacity")

        // Uploads the original and the detected masks once. Every effect pass and the main pass
        // sample these textures instead of the bitmaps.
        originalTexture = GlUtils.createTextureObject(original)
        val hairMask = detectedData.hairMask
        val faceMesh = detectedData.faceMesh
        if (hairMask != null) {
            hairMaskTexture = GlUtils.createTextureObject(hairMask)
        }
        eyesMaskTexture = GlUtils.createTextureObject(detectedData.eyesMask)
        lipsMaskTexture = GlUtils.createTextureObject(detectedData.lipsMask)
        teethMaskTexture = GlUtils.createTextureObject(detectedData.teethMask)
        skinMaskTexture = GlUtils.createTextureObject(detectedData.skinData.mask)
        // Draws mask images onto the face mesh from detectedData in viewport space.
        // getAverageColor, releaseLoadingData and the soft skin, juiciness and facelift effects
        // all share this one instance.
        faceMeshMaskManager = RenderingModule.providesFaceMeshManager(
            faceMesh, viewportWidth,
            viewportHeight, original.size,
            faceMeshModelProvider,
        )
        averageColorManager = AverageColorManagerImpl(
            baseViewportWidth = viewportWidth, baseViewportHeight = viewportHeight
        )
        // Shared by the soft skin, shiny hair and bags effects. Each of their loading branches
        // calls clear on it after drawing.
        medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth = viewportWidth, viewportHeight = viewportHeight,
            imageSize = imageSize
        )

        // mainFBO receives the composite pass. The others hold per-effect masks and outputs that
        // must survive between frames.
        mainFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        eyebrowsMaskFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        bagsMaskFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        juicinessMaskFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        softSkinFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        shinyHairFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        brightnessFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        eyebrowsFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        bagsFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        juicinessFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        whitenFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        faceliftFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
        // Float storage suits the offset map, whose values are not colours. The face mask shares
        // the same format.
        faceMaskFBO = GlUtils.createFrameBufferWithDepthObjectRGBA32F(viewportWidth, viewportHeight)
        offsetMapFBO = GlUtils.createFrameBufferWithDepthObjectRGBA32F(viewportWidth, viewportHeight)

        // A face bounding box computed once from the detected mesh and handed to several effects,
        // so they all work on the same region.
        val faceBoundingBox = faceMesh.getRelativeBoundingBox(faceMeshModelProvider)
        resultEffect = BeautifyResultEffect(
            viewportWidth, viewportHeight, imageSize, sources.originalSources
        )
        softSkinEffect = BeautifySoftSkinEffect(
            sources = sources.softSkinSources, width = viewportWidth,
            height = viewportHeight, imageSize = imageSize,
            faceMeshMaskManager = faceMeshMaskManager!!, medianFilter = medianFilter!!,
            relativeBoundingBox = faceBoundingBox, faceMeshModel = faceMeshModel,
        )
        shinyHairEffect = BeautifyShinyHairEffect(
            sources = sources.shinyHairSources, width = viewportWidth,
            height = viewportHeight, imageSize = imageSize,
            medianFilter = medianFilter!!, relativeBoundingBox = faceBoundingBox,
            faceMeshModel = faceMeshModel,
        )
        brightnessEffect = BeautifyBrightnessEffect(
            sources = sources.brightnessSources, viewportWidth = viewportWidth,
            viewportHeight = viewportHeight, imageSize = imageSize,
            relativeBoundingBox = faceBoundingBox, faceMeshModel = faceMeshModel,
        )
        eyebrowsEffect = BeautifyEyebrowsEffect(
            viewportWidth = viewportWidth, viewportHeight = viewportHeight,
            imageSize = imageSize, sources = sources.eyebrowsSources
        )
        bagsEffect = BeautifyBagsEffect(
            sources = sources.bagsSources, viewportWidth = viewportWidth,
            viewportHeight = viewportHeight, imageSize = imageSize,
            medianFilter = medianFilter!!, relativeBoundingBox = faceBoundingBox,
            faceMeshModel = faceMeshModel
        )
        juicinessEffect = BeautifyJuicinessEffect(
            sources = sources.juicinessSources, viewportWidth = viewportWidth,
            viewportHeight = viewportHeight, imageSize = imageSize,
            faceMeshManager = faceMeshMaskManager!!, relativeBoundingBox = faceBoundingBox,
            faceMeshModel = faceMeshModel,
        )
        whitenEffect = BeautifyWhitenEffect(
            width = viewportWidth, height = viewportHeight,
            imageSize = imageSize, sources = sources.whitenSources
        )
        // Does not get its own shader sources. It reuses resultEffect for the unwarped copy in
        // draw and works through the shared face mesh manager.
        faceliftEffect = BeautifyFaceliftEffect(
            viewportWidth = viewportWidth, viewportHeight = viewportHeight,
            imageSize = imageSize, faceMeshManager = faceMeshMaskManager!!,
            resultEffect = resultEffect!!
        )

        // Loaded last, after all GL objects exist. Either result may be null, and the users of
        // these fields then fall back to a 1x1 bitmap.
        faceMaskImage = assetHelper.loadBitmap(ASSET_CATEGORY, PATH_FACE_MASK_IMAGE)
        averageSkinFaceMaskImage = assetHelper.loadBitmap(
            ASSET_CATEGORY, PATH_AVERAGE_SKIN_FACE_MASK_IMAGE
        )
    }

    // Renders each pending effect into its frame buffer once, then notifies the listener.
    private fun releaseLoadingData() {
        // Does nothing when no batch is pending. Entries are handled in order, each inside its own
        // branch, and return@forEach skips only the current entry.
        loadingData?.let { data ->
            data.data.forEach { type ->
                when (type) {
                    is BeautifyRenderData.SoftSkin -> {
                        // Soft skin needs several inputs: two median-filtered versions of the
                        // original, with sizes 8 and 10, three colour cube textures from the data,
                        // the average skin colour, and five face-mesh masks drawn into temporary
                        // frame buffers.
                        val effect = softSkinEffect ?: return@forEach
                        val faceMeshManager = effect.faceMeshMaskManager
                        val frameBuffer = softSkinFBO.frameBuffer
                        val texture = originalTexture
                        val skinMaskTexture = skinMaskTexture
                        // Called before softSkinFBO is bound, because getAverageColor binds and
                        // draws into a frame buffer of its own.
                        val averageColor = getAverageColor()
                        val faceMaskImage = faceMaskImage ?: Bitmap.createBitmap(
                            1, 1, Bitmap.Config.ARGB_8888
                        )
                        val typeData = type
                        val medianFilter = effect.medianFilter
                        val texture8 = medianFilter.getMedianTexture(8, texture)
                        val texture10 = medianFilter.getMedianTexture(10, texture)
                        val step2ColorTexture = GlUtils.createColorCubeTextureObject(typeData.step2Color)
                        val step3Color1Texture = GlUtils.createColorCubeTextureObject(typeData.step3Color1)
                        val step3Color2Texture = GlUtils.createColorCubeTextureObject(typeData.step3Color2)
                        // Four floats in red, green, blue, alpha order. flip after the puts sets
                        // the limit to 4 and the position to 0, so the buffer can be read from the
                        // start as a vec4.
                        val averageColorBuffer = FloatBuffer.allocate(4)
                        val viewportWidth = effect.viewportWidth
                        val viewportHeight = effect.viewportHeight
                        val faceMaskFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        val step1MaskAllFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        val step1MaskR1Fbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        val step2MaskFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        val step3MaskFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        averageColorBuffer.position(0)
                        averageColorBuffer.put(averageColor.red())
                        averageColorBuffer.put(averageColor.green())
                        averageColorBuffer.put(averageColor.blue())
                        averageColorBuffer.put(averageColor.alpha())
                        averageColorBuffer.flip()
                        // Each mask image is drawn onto the face mesh into its own frame buffer.
                        // This has to finish before softSkinFBO is bound, because these draws
                        // leave a different frame buffer bound.
                        faceMeshManager.drawMask(faceMaskFbo, faceMaskImage)
                        faceMeshManager.drawMask(step1MaskAllFbo, typeData.step1MaskAll)
                        faceMeshManager.drawMask(step1MaskR1Fbo, typeData.step1MaskR1)
                        faceMeshManager.drawMask(step2MaskFbo, typeData.step2Mask)
                        faceMeshManager.drawMask(step3MaskFbo, typeData.step3Mask)
                        // Binding and clearing to transparent black discards the previous soft
                        // skin result, so the effect writes onto an empty target.
                        GLES20.glBindFramebuffer(
                            GLES20.GL_FRAMEBUFFER, frameBuffer.id
                        )
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                        // The lambda is handed to the effect's draw, and BeautifySoftSkinSamplers
                        // is invoked inside it with every input prepared above.
                        effect.draw(
                            frameBuffer, texture,
                            {
                                BeautifySoftSkinSamplers(effect, skinMaskTexture,
                                    step1MaskAllFbo,
                                    step1MaskR1Fbo,
                                    step2MaskFbo,
                                    step3MaskFbo,
                                    step2ColorTexture,
                                    step3Color1Texture,
                                    step3Color2Texture,
                                    texture8,
                                    texture10,
                                    faceMaskFbo,
                                    averageColorBuffer
                                )()
                            }
                        )
                        // Runs only after the draw, so the median textures stay available while
                        // the effect samples them. The colour textures and temporary mask buffers
                        // are deleted next, because only softSkinFBO must keep its contents.
                        medianFilter.clear()
                        GlUtils.deleteTextureObject(step2ColorTexture)
                        GlUtils.deleteTextureObject(step3Color1Texture)
                        GlUtils.deleteTextureObject(step3Color2Texture)
                        GlUtils.deleteFrameBufferObject(faceMaskFbo, false)
                        GlUtils.deleteFrameBufferObject(step1MaskAllFbo, false)
                        GlUtils.deleteFrameBufferObject(step1MaskR1Fbo, false)
                        GlUtils.deleteFrameBufferObject(step2MaskFbo, false)
                        GlUtils.deleteFrameBufferObject(step3MaskFbo, false)
                    }

                    is BeautifyRenderData.ShinyHair -> {
                        // Shiny hair combines the original, the hair mask, a median-filtered
                        // texture of size 5 and two colour cube textures, and it writes into
                        // shinyHairFBO.
                        val effect = shinyHairEffect ?: return@forEach
                        val frameBuffer = shinyHairFBO.frameBuffer
                        val texture = originalTexture
                        val hairMaskTexture = hairMaskTexture
                        val typeData = type
                        GLES20.glBindFramebuffer(
                            GLES20.GL_FRAMEBUFFER, frameBuffer.id
                        )
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                        val medianFilter = effect.medianFilter
                        val texture5 = medianFilter.getMedianTexture(5, texture)
                        val color1Texture = GlUtils.createColorCubeTextureObject(typeData.color1)
                        val color2Texture = GlUtils.createColorCubeTextureObject(typeData.color2)
                        effect.draw(
                            frameBuffer, texture,
                            {
                                BeautifyShinyHairSamplers(effect, hairMaskTexture,
                                    texture5,
                                    color1Texture,
                                    color2Texture
                                )()
                            }
                        )
                        // As with soft skin, the median filter is cleared and the colour textures
                        // are deleted only after the effect has drawn.
                        medianFilter.clear()
                        GlUtils.deleteTextureObject(color1Texture)
                        GlUtils.deleteTextureObject(color2Texture)
                    }

                    is BeautifyRenderData.Brightness -> {
                        // Brightness uses the eyes mask and two colour cube textures, and it needs
                        // no face-mesh drawing or median filtering.
                        val effect = brightnessEffect ?: return@forEach
                        val frameBuffer = brightnessFBO.frameBuffer
                        val texture = originalTexture
                        val eyesMaskTexture = eyesMaskTexture
                        val typeData = type
                        GLES20.glBindFramebuffer(
                            GLES20.GL_FRAMEBUFFER, frameBuffer.id
                        )
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                        val colorTexture = GlUtils.createColorCubeTextureObject(typeData.color)
                        val saturationColorTexture = GlUtils.createColorCubeTextureObject(
                            typeData.saturationColor
                        )
                        effect.draw(
                            frameBuffer, texture,
                            {
                                BrightnessUniformsAction(effect, eyesMaskTexture,
                                    colorTexture,
                                    saturationColorTexture
                                )()
                            }
                        )
                        GlUtils.deleteTextureObject(colorTexture)
                        GlUtils.deleteTextureObject(saturationColorTexture)
                    }

                    is BeautifyRenderData.Eyebrows -> {
                        // The mask is drawn into the persistent eyebrowsMaskFBO before the effect
                        // null check, so it is updated even when eyebrowsEffect is missing. The
                        // main pass samples it as well.
                        faceMeshMaskManager?.drawMask(
                            eyebrowsMaskFBO, type.mask, faceMeshMaskManager!!.initialFaceMeshModelType
                        )
                        // The effect reads the mask from eyebrowsMaskFBO's texture, which holds
                        // the mask drawn just above.
                        val effect = eyebrowsEffect ?: return@forEach
                        val frameBuffer = eyebrowsFBO.frameBuffer
                        val texture = originalTexture
                        val maskTexture = eyebrowsMaskFBO.texture
                        val typeData = type
                        GLES20.glBindFramebuffer(
                            GLES20.GL_FRAMEBUFFER, frameBuffer.id
                        )
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                        val colorTexture = GlUtils.createColorCubeTextureObject(typeData.color)
                        effect.draw(
                            frameBuffer, texture,
                            {
                                EyebrowsUniformsAction(effect, maskTexture,
                                    colorTexture
                                )()
                            }
                        )
                        GlUtils.deleteTextureObject(colorTexture)
                    }
                    is BeautifyRenderData.Bags -> {
                        // Same pattern as eyebrows: bagsMaskFBO is filled first and later serves
                        // both as this effect's mask and as a sampler in the main pass.
                        faceMeshMaskManager?.drawMask(
                            bagsMaskFBO, type.mask, faceMeshMaskManager!!.initialFaceMeshModelType
                        )
                        val effect = bagsEffect ?: return@forEach
                        val frameBuffer = bagsFBO.frameBuffer
                        val texture = originalTexture
                        val maskTexture = bagsMaskFBO.texture
                        val typeData = type
                        GLES20.glBindFramebuffer(
                            GLES20.GL_FRAMEBUFFER, frameBuffer.id
                        )
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                        // Bags also blurs the original with a median of size 5, and the filter is
                        // cleared after the draw.
                        val medianFilter = effect.medianFilter
                        val texture5 = medianFilter.getMedianTexture(5, texture)
                        val maskColorTexture = GlUtils.createColorCubeTextureObject(typeData.maskColor)
                        val resultColorTexture = GlUtils.createColorCubeTextureObject(typeData.resultColor)
                        effect.draw(
                            frameBuffer, texture,
                            {
                                BagsUniformsAction(effect, maskTexture,
                                    texture5,
                                    maskColorTexture,
                                    resultColorTexture
                                )()
                            }
                        )
                        medianFilter.clear()
                        GlUtils.deleteTextureObject(maskColorTexture)
                        GlUtils.deleteTextureObject(resultColorTexture)
                    }
                    is BeautifyRenderData.Juiciness -> {
                        // juicinessMaskFBO is persistent and is sampled by draw() on texture unit
                        // 10. It is drawn before the effect null check, so it updates even when
                        // juicinessEffect is absent. The later masks are mixed with a transparent
                        // 1x1 texture, not with juicinessMaskFBO's own texture, which the pass
                        // renders into: the blending already lays each mask over the earlier ones.
                        val transparentTexture = GlUtils.createTextureObject(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
                        faceMeshMaskManager?.drawMask(
                            juicinessMaskFBO, transparentTexture,
                            faceMeshMaskManager!!.initialFaceMeshModelType,
                            arrayOf(type.averageSkinMask, type.darkerMask, type.lighterMask)
                        )
                        GlUtils.deleteTextureObject(transparentTexture)
                        // From here on this branch matches soft skin. The three masks are drawn
                        // again into temporary frame buffers, together with the average skin
                        // colour and three colour cube textures, before juicinessFBO is bound and
                        // cleared.
                        val effect = juicinessEffect ?: return@forEach
                        val faceMeshManager = effect.faceMeshManager
                        val frameBuffer = juicinessFBO.frameBuffer
                        val texture = originalTexture
                        val lipsMaskTexture = lipsMaskTexture
                        // Must come before juicinessFBO is bound, because getAverageColor binds
                        // its own frame buffer.
                        val averageColor = getAverageColor()
                        val typeData = type
                        val colorTexture = GlUtils.createColorCubeTextureObject(typeData.color)
                        val darkerColorTexture = GlUtils.createColorCubeTextureObject(typeData.darkerColor)
                        val lighterColorTexture = GlUtils.createColorCubeTextureObject(typeData.lighterColor)
                        val viewportWidth = effect.viewportWidth
                        val viewportHeight = effect.viewportHeight
                        val averageSkinMaskFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        val darkerMaskFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        val lighterMaskFbo = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GLES20.GL_LINEAR)
                        val averageColorBuffer = FloatBuffer.allocate(4)
                        averageColorBuffer.position(0)
                        averageColorBuffer.put(averageColor.red())
                        averageColorBuffer.put(averageColor.green())
                        averageColorBuffer.put(averageColor.blue())
                        averageColorBuffer.put(averageColor.alpha())
                        averageColorBuffer.flip()
                        // These draws leave another frame buffer bound, so the target is bound
                        // only after all three masks exist.
                        faceMeshManager.drawMask(averageSkinMaskFbo, typeData.averageSkinMask)
                        faceMeshManager.drawMask(darkerMaskFbo, typeData.darkerMask)
                        faceMeshManager.drawMask(lighterMaskFbo, typeData.lighterMask)
                        GLES20.glBindFramebuffer(
                            GLES20.GL_FRAMEBUFFER, frameBuffer.id
                        )
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                        effect.draw(
                            frameBuffer, texture,
                            {
                                JuicinessUniformsAction(effect, averageSkinMaskFbo,
                                    darkerMaskFbo,
                                    lighterMaskFbo,
                                    colorTexture,
                                    darkerColorTexture,
                                    lighterColorTexture,
                                    lipsMaskTexture,
                                    averageColorBuffer
                                )()
                            }
                        )
                        // Only juicinessFBO keeps its result. Everything created for this pass is
                        // deleted here.
                        GlUtils.deleteTextureObject(colorTexture)
                        GlUtils.deleteTextureObject(darkerColorTexture)
                        GlUtils.deleteTextureObject(lighterColorTexture)
                        GlUtils.deleteFrameBufferObject(averageSkinMaskFbo, false)
                        GlUtils.deleteFrameBufferObject(darkerMaskFbo, false)
                        GlUtils.deleteFrameBufferObject(lighterMaskFbo, false)
                    }
                    is BeautifyRenderData.Whiten -> {
                        // Whiten uses the teeth mask. Its samplers are set inline on texture units
                        // 1 and 2 rather than through a helper class.
                        val effect = whitenEffect ?: return@forEach
                        val frameBuffer = whitenFBO.frameBuffer
                        val texture = originalTexture
                        val maskTexture = teethMaskTexture
                        val typeData = type
                        GLES20.glBindFramebuffer(
                            GLES20.GL_FRAMEBUFFER, frameBuffer.id
                        )
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                        val colorTexture = GlUtils.createColorCubeTextureObject(typeData.color)
                        effect.draw(
                            frameBuffer, texture,
                            {
                                GlUtils.setupSampler(1, effect.maskUniformHandle, maskTexture)
                                GlUtils.setupSampler(2, effect.colorUniformHandle, colorTexture)
                            }
                        )
                        GlUtils.deleteTextureObject(colorTexture)
                    }
                    is BeautifyRenderData.Facelift -> {
                        // Facelift renders no image at this point. It only fills faceMaskFBO and
                        // offsetMapFBO, which draw then uses on every frame for the masked warp.
                        val effect = faceliftEffect ?: return@forEach
                        val faceMeshManager = effect.faceMeshManager
                        val faceMaskFbo = faceMaskFBO
                        val offsetMapFbo = offsetMapFBO
                        val typeData = type
                        // Draws the face mask image onto the face mesh with the initial model
                        // type, so the warp is limited to the face area.
                        faceMeshManager.drawMask(faceMaskFbo, typeData.faceMask, faceMeshManager.initialFaceMeshModelType)
                        val offsetMap = typeData.offsetMap
                        // Uploads the offset map buffer as a texture and then maps it onto the
                        // face mesh in the float offsetMapFBO. Once that draw is done the texture
                        // is no longer needed and is deleted.
                        val offsetMapTexture = GlUtils.createOffsetMapTextureObject(offsetMap.buffer, offsetMap.size)
                        faceMeshManager.drawMask(offsetMapFbo, offsetMapTexture, faceMeshManager.initialFaceMeshModelType)
                        GlUtils.deleteTextureObject(offsetMapTexture)
                    }
                }
            }
            // Always reports true, even when some entries were skipped. loadingData is cleared
            // after the callback returns, so a batch assigned by the listener itself is discarded.
            data.listener(true)
            loadingData = null
        }
    }

    /**
     * Runs once per frame on the GL thread, and init must have run before it. Queued effects are
     * rendered first, then the composite pass, the facelift stage and the final draw to the
     * screen.
     */
    override fun draw() {
        if (drawOriginal) {
            // Draws straight into frame buffer 0, the default one, without flipping. No effect
            // buffer is read or updated in this mode.
            resultEffect?.draw(
                frameBufferObject = FrameBufferObject(0),
                textureObject = originalTexture, flipY = false
            )
        } else {
            // Must run before the composite pass, so that newly loaded effects appear in this
            // frame. It leaves other frame buffers bound, which is why mainFBO is bound right
            // after it.
            releaseLoadingData()
            GLES20.glBindFramebuffer(
                GLES20.GL_FRAMEBUFFER, mainFBO.frameBuffer.id
            )
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(mainProgram)

            GLES20.glEnableVertexAttribArray(mainPositionHandle)
            vertexBuffer.position(0)
            GLES20.glVertexAttribPointer(
                mainPositionHandle, 2,
                GLES20.GL_FLOAT, false, 0, vertexBuffer
            )
            // Sixteen samplers fill texture units 0 to 15, so the device must offer at least 16
            // fragment texture units. OpenGL ES 2.0 itself only requires 8. Each unit must match
            // the uniform bound to it.
            GlUtils.setupSampler(0, originalTextureUniformHandle, originalTexture)
            GlUtils.setupSampler(1, hairMaskTextureUniformHandle, hairMaskTexture)
            GlUtils.setupSampler(2, softSkinTextureUniformHandle, softSkinFBO.texture)
            GlUtils.setupSampler(3, eyesMaskTextureUniformHandle, eyesMaskTexture)
            GlUtils.setupSampler(4, brightnessTextureUniformHandle, brightnessFBO.texture)
            GlUtils.setupSampler(5, eyebrowsMaskTextureUniformHandle, eyebrowsMaskFBO.texture)
            GlUtils.setupSampler(6, eyebrowsTextureUniformHandle, eyebrowsFBO.texture)
            GlUtils.setupSampler(7, bagsMaskTextureUniformHandle, bagsMaskFBO.texture)
            GlUtils.setupSampler(8, bagsTextureUniformHandle, bagsFBO.texture)
            GlUtils.setupSampler(9, lipsMaskTextureUniformHandle, lipsMaskTexture)
            GlUtils.setupSampler(10, juicinessMaskTextureUniformHandle, juicinessMaskFBO.texture)
            GlUtils.setupSampler(11, juicinessTextureUniformHandle, juicinessFBO.texture)
            GlUtils.setupSampler(12, teethMaskTextureUniformHandle, teethMaskTexture)
            GlUtils.setupSampler(13, whitenTextureUniformHandle, whitenFBO.texture)
            GlUtils.setupSampler(14, shinyHairTextureUniformHandle, shinyHairFBO.texture)
            GlUtils.setupSampler(15, skinMaskTextureUniformHandle, skinMaskTexture)
            // Each weight from mights becomes that effect's opacity in the shader, so a weight of
            // 0 leaves that effect out of the mix. FACELIFT has no uniform here and is applied in
            // the next stage.
            GLES20.glUniform1f(softSkinOpacityUniformHandle, getMight(BeautifyRenderType.SOFT_SKIN))
            GLES20.glUniform1f(brightnessOpacityUniformHandle, getMight(BeautifyRenderType.BRIGHTNESS))
            GLES20.glUniform1f(eyebrowsOpacityUniformHandle, getMight(BeautifyRenderType.EYEBROWS))
            GLES20.glUniform1f(bagsOpacityUniformHandle, getMight(BeautifyRenderType.BAGS))
            GLES20.glUniform1f(juicinessOpacityUniformHandle, getMight(BeautifyRenderType.JUICINESS))
            GLES20.glUniform1f(whitenOpacityUniformHandle, getMight(BeautifyRenderType.WHITEN))
            GLES20.glUniform1f(shinyHairOpacityUniformHandle, getMight(BeautifyRenderType.SHINY_HAIR))

            GLES20.glEnableVertexAttribArray(mainTextureCoordinateHandle)
            textureVertexBuffer.position(0)
            GLES20.glVertexAttribPointer(
                mainTextureCoordinateHandle, 2,
                GLES20.GL_FLOAT, false, 0, textureVertexBuffer
            )

            // The buffer position is reset before every upload. glUniform2fv reads from the
            // current position.
            ratioVector.position(0)
            GLES20.glUniform2fv(mainScaleRatioHandle, 1, ratioVector)
            // Six indices draw the two triangles of the full-screen quad into mainFBO.
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES,
                6,
                GLES20.GL_UNSIGNED_SHORT,
                indicesBuffer
            )

            GLES20.glDisableVertexAttribArray(mainPositionHandle)
            GLES20.glDisableVertexAttribArray(mainTextureCoordinateHandle)
            GLES20.glUseProgram(0)
            // Sends the composite in mainFBO through facelift into faceliftFBO. With a weight of 0
            // it is copied with flipY set to true. Otherwise it is warped by the offset map stored
            // during loading, limited by the face mask and scaled by the weight.
            faceliftEffect?.let { effect ->
                val frameBuffer = faceliftFBO.frameBuffer
                val texture = mainFBO.texture
                val originalFaceMaskTexture = faceMaskFBO.texture
                val originalOffsetMapTexture = offsetMapFBO.texture
                val might = getMight(BeautifyRenderType.FACELIFT)
                if (might == 0f) {
                    effect.resultEffect.draw(frameBuffer, texture, true)
                } else {
                    effect.offsetMapEffectManager.warpMasked(
                        frameBuffer, texture, originalOffsetMapTexture,
                        originalFaceMaskTexture, might
                    )
                }
            }

            // Always shows faceliftFBO's texture on the default frame buffer, so the facelift
            // stage above is what fills the image seen on screen.
            resultEffect?.draw(
                frameBufferObject = FrameBufferObject(0),
                textureObject = faceliftFBO.texture, flipY = false
            )
        }
    }

    /**
     * Releases the helpers and effects first, recycles only the two asset bitmaps this class
     * loaded, and clears the references. The original bitmap and the detection bitmaps are left to
     * their owner. It then deletes every texture, frame buffer and the program, so a GL context
     * must be current.
     */
    override fun release() {
        faceMeshMaskManager?.release()
        averageColorManager?.release()
        medianFilter?.release()
        resultEffect?.release()
        softSkinEffect?.release()
        shinyHairEffect?.release()
        brightnessEffect?.release()
        eyebrowsEffect?.release()
        bagsEffect?.release()
        juicinessEffect?.release()
        whitenEffect?.release()
        faceliftEffect?.release()
        faceMaskImage?.recycle()
        averageSkinFaceMaskImage?.recycle()
        faceMeshMaskManager = null
        averageColorManager = null
        medianFilter = null
        resultEffect = null
        softSkinEffect = null
        shinyHairEffect = null
        brightnessEffect = null
        eyebrowsEffect = null
        bagsEffect = null
        juicinessEffect = null
        whitenEffect = null
        faceliftEffect = null
        faceMaskImage = null
        averageSkinFaceMaskImage = null
        // The texture and frame buffer fields keep their deleted ids afterwards, so draw must not
        // be called after release unless init runs again.
        GlUtils.deleteTextureObject(originalTexture)
        GlUtils.deleteTextureObject(hairMaskTexture)
        GlUtils.deleteTextureObject(eyesMaskTexture)
        GlUtils.deleteTextureObject(lipsMaskTexture)
        GlUtils.deleteTextureObject(teethMaskTexture)
        GlUtils.deleteTextureObject(skinMaskTexture)
        GlUtils.deleteFrameBufferObject(mainFBO, false)
        GlUtils.deleteFrameBufferObject(eyebrowsMaskFBO, false)
        GlUtils.deleteFrameBufferObject(bagsMaskFBO, false)
        GlUtils.deleteFrameBufferObject(juicinessMaskFBO, false)
        GlUtils.deleteFrameBufferObject(softSkinFBO, false)
        GlUtils.deleteFrameBufferObject(shinyHairFBO, false)
        GlUtils.deleteFrameBufferObject(brightnessFBO, false)
        GlUtils.deleteFrameBufferObject(eyebrowsFBO, false)
        GlUtils.deleteFrameBufferObject(bagsFBO, false)
        GlUtils.deleteFrameBufferObject(juicinessFBO, false)
        GlUtils.deleteFrameBufferObject(whitenFBO, false)
        GlUtils.deleteFrameBufferObject(faceliftFBO, false)
        GlUtils.deleteFrameBufferObject(faceMaskFBO, false)
        GlUtils.deleteFrameBufferObject(offsetMapFBO, false)
        GLES20.glDeleteProgram(mainProgram)
    }
}
