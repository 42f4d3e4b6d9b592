/*
 * Renders the AI beauty preview with OpenGL ES 2.0. It turns each tool's server result, plus asset
 * masks warped onto the detected face mesh, into an effect texture, and composites that texture
 * over the original image. draw() drives everything: its first call rasterises the face mask.
 * Later calls either run a pending preparingTool's prepare pass and hand the read-back bitmaps to
 * its onDone, or render activeTool through getActiveToolResult, or show the original.
 * getActiveToolResult runs the matching process extension once per tool, caches the resulting
 * texture id in results, and blends it with the original by effectMight. The final pass always
 * draws to framebuffer 0.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_DEPTH_BUFFER_BIT
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_RGBA
import android.opengl.GLES20.GL_TRIANGLES
import android.opengl.GLES20.GL_UNSIGNED_BYTE
import android.opengl.GLES20.GL_UNSIGNED_SHORT
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.GLES20.glDeleteProgram
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glReadPixels
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUniform4fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyBareEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyFlawlessEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyFreshEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyFullServerEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyHollywoodEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyNaturalEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyPolishedEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautySmokeyEffect
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyYouthEffect
import com.telvivo.m2.opengl.renderer.aibeauty.aiBeautyFullServerTools
import com.telvivo.m2.opengl.view.manager.AiBeautyActiveTool
import com.telvivo.m2.opengl.view.manager.AiBeautyPreparingTool
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.filter.median.MedianFilterV1Quality
import com.telvivo.m2.rendering.manager.average_color.AverageColorManager
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.AiBeautyShadersSources
import com.telvivo.m2.rendering.provider.defaultFiltersProvider
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * Takes the viewport size, which sizes every framebuffer and read-back buffer created in this
 * class, and the original bitmap, which is handed to BaseGrid. It also takes the detection data,
 * whose face mesh, masks and face flags feed the effects. Only configs present in renderConfigs
 * get an effect object, so the set passed here limits which tool ids can be rendered. The property
 * initializers create framebuffers, textures and programs, so construction must run with a GL
 * context current on the calling thread, as must draw and release.
 */
class AiBeautyGrid(
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    original: Bitmap,
    renderConfigs: Set<AiBeautyRenderConfig>,
    private val detectedData: AiBeautyDetectedData,
    sources: AiBeautyShadersSources,
    private val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    private val assetHelper: AssetHelper,
) : BaseGrid(original) {

    /**
     * Captured once from the original bitmap. It is passed to every effect constructor and to the
     * face mesh manager built in draw, and ratioVector is derived from it together with the
     * viewport size.
     */
    private val originalSize: Size = original.size

    /**
     * Holds the face mask warped onto the detected mesh. It is filled once, by the firstDraw
     * branch of draw, and from then on only sampled at unit 2 of the final composite. release
     * deletes it.
     */
    private val faceMaskFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
    /**
     * Target of the might blend in getActiveToolResult. Its texture id stays the same across calls
     * while its content is redrawn each time, so anything holding that id sees the latest blend
     * rather than a snapshot.
     */
    private val effectMightFBO = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GL_NEAREST)
    /**
     * Uploaded once at construction. When detectedData.hairMask is null, a freshly created 1×1
     * ARGB_8888 bitmap is uploaded instead, so uHairMaskTexture in the final pass has a texture
     * bound either way.
     */
    private val hairMaskTexture =
        GlUtils.createTextureObject(detectedData.hairMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    /**
     * Unlike the hair mask, eyesTeethMask goes straight to createTextureObject with no fallback.
     * The texture is sampled at unit 4 of the final pass and deleted in release.
     */
    private val eyesTeethMaskTexture = GlUtils.createTextureObject(detectedData.eyesTeethMask)
    /**
     * Shared vertex, texture-coordinate and index buffers for every full-screen pass in this
     * class. Positions and coordinates are read as VERTICES_DIM floats per vertex, and each
     * glDrawElements call takes six unsigned-short indices, which GL_TRIANGLES turns into two
     * triangles.
     */
    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Two floats passed to uScaleRatio in every pass, computed once from the viewport size and the
     * original's size. Because both inputs are vals, a different viewport size means building a
     * new grid.
     */
    private val ratioVector: FloatBuffer =
        RenderingHelper.getRatioVector(viewportWidth, viewportHeight, originalSize)

    /**
     * Maps a tool id to the texture id its process pass produced. Entries are added only in
     * getActiveToolResult and removed only when the chosen full-server tool changes, so
     * partly-server entries stay for the life of the grid.
     */
    private val results = mutableMapOf<EditorToolTypes, Int>()
    /**
     * The full-server tool whose output was last rendered into the shared commonFBO.
     * getActiveToolResult uses it to drop that tool's cache entry once a different full-server
     * tool is chosen.
     */
    private var lastFullServerTool: EditorToolTypes? = null
    /**
     * True until the first draw. That frame is spent drawing the face mask and showing the
     * original, so any tool pending at that moment is handled on the following draw.
     */
    private var firstDraw = true
    /**
     * Texture placed in the effect slot of the final composite. It starts as the original and is
     * reassigned on each draw, except that a preparing frame keeps the value from the previous
     * frame.
     */
    private var currentTexture = originalTexture.id

    /**
     * Compiled once for the grid's lifetime, so its attribute and uniform locations are looked up
     * once in the fields below and reused by every draw. release deletes it.
     */
    private val resultProgram = ShaderHelper.createAndLinkProgram(sources.resultSources)
    private val attrVertices = glGetAttribLocation(resultProgram, "aPosition")
    private val attrTextureVertices = glGetAttribLocation(resultProgram, "aTexCoord")
    private val scaleRatioHandle = glGetUniformLocation(resultProgram, "uScaleRatio")
    private val originalTextureHandle = glGetUniformLocation(resultProgram, "uOriginalTexture")
    private val effectTextureHandle = glGetUniformLocation(resultProgram, "uEffectTexture")
    private val faceMaskTextureHandle = glGetUniformLocation(resultProgram, "uFaceMaskTexture")
    private val hairMaskTextureHandle = glGetUniformLocation(resultProgram, "uHairMaskTexture")
    private val eyesTeethMaskTextureHandle = glGetUniformLocation(resultProgram, "uEyesTeethMaskTexture")

    /**
     * Blend program for effectMight, compiled once and deleted in release. Unlike resultProgram,
     * its locations are looked up again on every getActiveToolResult call.
     */
    private val effectMightProgram = ShaderHelper.createAndLinkProgram(sources.applySources)
    /**
     * Weight sent to uMight. Changing it only reruns the blend on the next active frame, because
     * the effect output is taken from results rather than recomputed. No range check is applied
     * here, so the shader receives the value as set.
     */
    var effectMight = 0f
    /**
     * When non-null and no tool is preparing, draw renders this tool on every frame. draw never
     * clears it, so the tool keeps being shown until the caller sets this back to null.
     */
    var activeTool: AiBeautyActiveTool? = null
    /**
     * One-shot request: the next draw that is not the first one runs its prepare pass, calls its
     * onDone, and then sets this property back to null.
     */
    var preparingTool: AiBeautyPreparingTool? = null

    /**
     * Each of these is assigned in init only when renderConfigs holds the matching config. The
     * tool routing in draw and getActiveToolResult decides which of them is read for a given tool
     * id.
     */
    private lateinit var bareEffect: AiBeautyBareEffect
    private lateinit var flawlessEffect: AiBeautyFlawlessEffect
    private lateinit var hollywoodEffect: AiBeautyHollywoodEffect
    private lateinit var freshEffect: AiBeautyFreshEffect
    private lateinit var smokeyEffect: AiBeautySmokeyEffect
    private lateinit var polishedEffect: AiBeautyPolishedEffect
    private lateinit var naturalEffect: AiBeautyNaturalEffect
    private lateinit var youthEffect: AiBeautyYouthEffect
    private lateinit var fullServerEffect: AiBeautyFullServerEffect

    /**
     * Builds the effects in the iteration order of renderConfigs. A second config of the same
     * subtype replaces the effect built for the first one, because both branches assign the same
     * lateinit property.
     */
    init {
        // A single provider instance is created here and handed to every effect. The
        // faceMeshModelProvider constructor argument is kept separately for the face mesh managers
        // that this class builds itself.
        val impl = MediaPipeFaceMeshModelProviderImpl()
        renderConfigs.forEach { config ->
            when (config) {
                is AiBeautyRenderConfig.PartlyServerTool.Bare -> {
                    // Bare, Flawless and Natural get the face mesh and the small-face flag but not
                    // the skin mask.
                    bareEffect = AiBeautyBareEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        config,
                        sources.bareEffectSources,
                        detectedData.faceMesh,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.PartlyServerTool.Flawless -> {
                    flawlessEffect = AiBeautyFlawlessEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.flawlessEffectSources,
                        config,
                        detectedData.faceMesh,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.PartlyServerTool.Hollywood -> {
                    // Hollywood, Fresh, Smokey and Polished also receive detectedData.skinMask,
                    // passed after the face mesh.
                    hollywoodEffect = AiBeautyHollywoodEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.hollywoodEffectSources,
                        config,
                        detectedData.faceMesh,
                        detectedData.skinMask,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.PartlyServerTool.Fresh -> {
                    freshEffect = AiBeautyFreshEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.freshEffectSources,
                        config,
                        detectedData.faceMesh,
                        detectedData.skinMask,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.PartlyServerTool.Smokey -> {
                    smokeyEffect = AiBeautySmokeyEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.smokeyEffectSources,
                        config,
                        detectedData.faceMesh,
                        detectedData.skinMask,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.PartlyServerTool.Polished -> {
                    polishedEffect = AiBeautyPolishedEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.polishedEffectSources,
                        config,
                        detectedData.faceMesh,
                        detectedData.skinMask,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.PartlyServerTool.Natural -> {
                    naturalEffect = AiBeautyNaturalEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.naturalEffectSources,
                        config,
                        detectedData.faceMesh,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.PartlyServerTool.Youth -> {
                    // Youth alone also receives the relative face contour, alongside the skin mask
                    // and the small-face flag.
                    youthEffect = AiBeautyYouthEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.youthEffectSources,
                        config,
                        detectedData.faceMesh,
                        detectedData.faceContoursData.faceData.relativeFaceContour,
                        detectedData.skinMask,
                        detectedData.faceContoursData.faceData.isSmallFace,
                        impl,
                    )
                }
                is AiBeautyRenderConfig.FullServerTool -> {
                    // One object serves every id in aiBeautyFullServerTools. It gets neither the
                    // skin mask nor the small-face flag, and its sources carry the extra prepare
                    // and conceal shaders.
                    fullServerEffect = AiBeautyFullServerEffect(
                        assetHelper,
                        viewportWidth,
                        viewportHeight,
                        originalSize,
                        sources.fullServerEffectSources,
                        config,
                        detectedData.faceMesh,
                        impl,
                    )
                }
            }
        }
    }

    /**
     * Declared after the init block, and Kotlin runs property initializers and init blocks in
     * textual order, so this asset is loaded only after every effect is built. It feeds the
     * first-draw face mask and is recycled in release.
     */
    private val faceMask: Bitmap =
        assetHelper.loadBitmap(AssetCategory.ASSET_PACK_AI_BEAUTY, "ai_beauty/AiBeauty_face_mask.webp")

    /**
     * @return Preview id
     */
    fun getActiveToolResult(activeTool: AiBeautyActiveTool): Int {
        // results caches the effect's output texture id, so later calls only re-run the blend with
        // the current effectMight. Full-server tools share commonFBO, so only the last processed
        // full-server tool keeps its entry. A tool with no mapping caches originalTexture.id,
        // so the blend then mixes the original with itself.
        val tool = activeTool.toolId
        // Switching between full-server tools evicts the previous tool's entry before the lookup.
        // Example: Velvet is processed into commonFBO and cached. Choosing Silk removes the Velvet
        // entry and renders Silk into the same FBO. Choosing Velvet again then misses the cache
        // and reprocesses it. Choosing a partly-server tool leaves lastFullServerTool unchanged.
        if (tool in aiBeautyFullServerTools && tool != lastFullServerTool) {
            lastFullServerTool?.let { results.remove(it) }
            lastFullServerTool = tool
        }
        // getOrPut runs the block only on a cache miss. The costly work below (compiling a
        // program, loading assets, warping masks) therefore runs once per tool until that tool is
        // evicted, and cache hits skip straight to the blend.
        val resultTexture = results.getOrPut(tool) {
            // Full-server ids are tested before the tool table, so they never fall through to
            // its else branch.
            if (tool in aiBeautyFullServerTools) {
                // The tool id is passed through so that the full-server pass can pick uMaxMight
                // for this tool.
                fullServerEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                    tool,
                )
            } else when (tool) {
                EditorToolTypes.AI_BEAUTY_BARE -> bareEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                )
                EditorToolTypes.AI_BEAUTY_FRESH -> freshEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                )
                EditorToolTypes.AI_BEAUTY_NATURAL -> naturalEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                )
                EditorToolTypes.AI_BEAUTY_FLAWLESS -> flawlessEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                )
                EditorToolTypes.AI_BEAUTY_HOLLYWOOD -> hollywoodEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                )
                // Polished and Youth also consume beforeAiResult from the active tool. The other
                // partly-server effects use only aiResult.
                EditorToolTypes.AI_BEAUTY_POLISHED -> polishedEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                    activeTool.beforeAiResult,
                )
                EditorToolTypes.AI_BEAUTY_SMOKEY -> smokeyEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                )
                EditorToolTypes.AI_BEAUTY_YOUTH -> youthEffect.process(
                    originalTexture.id,
                    activeTool.aiResult,
                    activeTool.beforeAiResult,
                )
                else -> originalTexture.id
            }
        }.also { results[tool] = it }

        // Blend the effect result with the original by the current might
        val mightPositionHandle = glGetAttribLocation(effectMightProgram, "aPosition")
        // These locations are fetched on every call. The program and the names never change, so
        // each call gets the same values that the previous one did.
        val mightTextureCoordinateHandle = glGetAttribLocation(effectMightProgram, "aTexCoord")
        val mightScaleRatioHandle = glGetUniformLocation(effectMightProgram, "uScaleRatio")
        val mightOriginalTextureHandle = glGetUniformLocation(effectMightProgram, "uOriginalTexture")
        val mightEffectTextureHandle = glGetUniformLocation(effectMightProgram, "uEffectTexture")
        val mightHandle = glGetUniformLocation(effectMightProgram, "uMight")

        // Draws into effectMightFBO without a glClear, unlike the process passes, which all clear
        // their target first.
        glBindFramebuffer(GL_FRAMEBUFFER, effectMightFBO.frameBuffer.id)
        glUseProgram(effectMightProgram)
        // Unit 0 gets the original and unit 1 the cached result. TextureObject(resultTexture) only
        // wraps the id and is not deleted here, since that id belongs to an effect framebuffer or
        // is the original itself.
        GlUtils.setupSampler(0, mightOriginalTextureHandle, originalTexture)
        GlUtils.setupSampler(1, mightEffectTextureHandle, TextureObject(resultTexture))

        glEnableVertexAttribArray(mightPositionHandle)
        glVertexAttribPointer(mightPositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(mightTextureCoordinateHandle)
        glVertexAttribPointer(mightTextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(mightScaleRatioHandle, 1, ratioVector)
        // effectMight is read at this moment, so the blend reflects whatever value was set before
        // this call.
        glUniform1f(mightHandle, effectMight)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(mightPositionHandle)
        glDisableVertexAttribArray(mightTextureCoordinateHandle)
        glUseProgram(0)
        // Returns effectMightFBO's texture, not the cached effect result. draw stores this id in
        // currentTexture and composites it in the final pass.
        return effectMightFBO.texture.id
    }

    /**
     * Branch priority is fixed: the first-draw mask pass beats a pending prepare, which beats the
     * active tool, and the original is shown only when none applies. Every branch leaves
     * currentTexture set before the shared composite below runs.
     */
    override fun draw() {
        // Local vals let the when branches smart-cast these mutable properties to non-null, which
        // Kotlin does not do for a var property.
        val preparingTool = preparingTool
        val activeTool = activeTool
        val faceMaskFBO = faceMaskFBO
        currentTexture = when {
            firstDraw -> {
                // The manager is scoped to this branch: it draws once and is released before the
                // branch returns.
                RenderingModule.providesFaceMeshManager(
                    detectedData.faceMesh,
                    viewportWidth,
                    viewportHeight,
                    originalSize,
                    faceMeshModelProvider,
                ).run {
                    // Warps the faceMask asset onto the detected mesh into faceMaskFBO. The
                    // composite samples that framebuffer at unit 2 from this frame on.
                    drawMask(faceMaskFBO, faceMask, initialFaceMeshModelType)
                    release()
                }
                firstDraw = false
                // The first frame shows the original, because no effect texture exists yet.
                originalTexture.id
            }
            // A pending prepare request wins over activeTool, so a frame that prepares does not
            // run the active tool's blend.
            preparingTool != null -> {
                preparingTool.run {
                    // Tools are routed by type. A tool whose effect was not created in init
                    // throws UninitializedPropertyAccessException, because the effects are
                    // lateinit. Single-bitmap results are paired with null; Youth is the only
                    // effect whose second bitmap is not null.
                    val (result, rawResult) = when (toolId) {
                        EditorToolTypes.AI_BEAUTY_BARE -> bareEffect.prepareImages(originalTexture.id)
                        EditorToolTypes.AI_BEAUTY_FRESH -> freshEffect.prepareImage(originalTexture.id) to null
                        EditorToolTypes.AI_BEAUTY_NATURAL -> naturalEffect.prepareImages(originalTexture.id)
                        EditorToolTypes.AI_BEAUTY_FLAWLESS -> flawlessEffect.prepareImages(originalTexture.id)
                        EditorToolTypes.AI_BEAUTY_HOLLYWOOD -> hollywoodEffect.prepareImage(originalTexture.id) to null
                        EditorToolTypes.AI_BEAUTY_POLISHED -> polishedEffect.prepareImages(originalTexture.id) to null
                        EditorToolTypes.AI_BEAUTY_SMOKEY -> smokeyEffect.prepareImage(originalTexture.id) to null
                        EditorToolTypes.AI_BEAUTY_YOUTH -> youthEffect.prepareImages(originalTexture.id)
                        else -> if (toolId in aiBeautyFullServerTools) {
                            fullServerEffect.prepareImages(originalTexture.id) to null
                        } else {
                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) to null
                        }
                    }
                    // onDone runs synchronously inside draw, on draw's thread, while the prepare
                    // pass's target framebuffer is still bound.
                    onDone(result, rawResult)
                }
                // Cleared only after onDone returns, so a new preparingTool assigned from inside
                // onDone is dropped by this assignment.
                this.preparingTool = null
                // currentTexture keeps the value the previous frame set, so the composite reuses
                // the previous effect texture during a prepare frame.
                currentTexture
            }
            activeTool != null -> getActiveToolResult(activeTool)
            else -> originalTexture.id
        }
        // Binding 0 sends the composite to the default framebuffer. Each branch above may have
        // left one of its own framebuffers bound.
        glBindFramebuffer(GL_FRAMEBUFFER, 0)

        // Texture units 0 to 4 carry the original, the chosen effect texture, the warped face
        // mask, the hair mask and the eyes/teeth mask.
        glUseProgram(resultProgram)
        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
        GlUtils.setupSampler(1, effectTextureHandle, TextureObject(currentTexture))
        GlUtils.setupSampler(2, faceMaskTextureHandle, faceMaskFBO.texture)
        GlUtils.setupSampler(3, hairMaskTextureHandle, hairMaskTexture)
        GlUtils.setupSampler(4, eyesTeethMaskTextureHandle, eyesTeethMaskTexture)

        glEnableVertexAttribArray(attrVertices)
        glVertexAttribPointer(attrVertices, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(attrTextureVertices)
        glVertexAttribPointer(attrTextureVertices, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        // Apart from the five samplers, uScaleRatio is the only uniform set in this pass.
        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // Attribute arrays are disabled and program 0 is bound again, so none of this pass's
        // attribute state stays enabled for whatever draws next.
        glDisableVertexAttribArray(attrVertices)
        glDisableVertexAttribArray(attrTextureVertices)
        glUseProgram(0)
    }

    /**
     * Mixes the original with the server result for one full-server tool into the effect's
     * commonFBO and returns that FBO's texture id. The aiResult texture and the program are
     * created and deleted within the call, so each cache miss re-uploads the bitmap and
     * recompiles.
     */
    private fun AiBeautyFullServerEffect.process(originalTextureId: Int, aiResult: Bitmap, configId: EditorToolTypes): Int {
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val program = ShaderHelper.createAndLinkProgram(sources.resultSources)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val maxMightHandle = glGetUniformLocation(program, "uMaxMight")

        // commonFBO is shared by all full-server tools and is also the target of this effect's
        // conceal prepare pass. Its content is therefore whatever was rendered into it last.
        glBindFramebuffer(GL_FRAMEBUFFER, commonFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        // Velvet caps uMaxMight at 0.9, Crimson through Glimmer at 0.8, and every other full-server
        // id at 1.0.
        val maxMight = when (configId) {
            EditorToolTypes.AI_BEAUTY_VELVET -> 0.9f
            EditorToolTypes.AI_BEAUTY_CRIMSON,
            EditorToolTypes.AI_BEAUTY_SILK,
            EditorToolTypes.AI_BEAUTY_SOFT,
            EditorToolTypes.AI_BEAUTY_BLUSH,
            EditorToolTypes.AI_BEAUTY_PEACH,
            EditorToolTypes.AI_BEAUTY_GLIMMER -> 0.8f
            else -> 1.0f
        }
        // The cap depends only on the tool id, so the same server result yields the same texture
        // for a given tool.
        glUniform1f(maxMightHandle, maxMight)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // Only the per-call texture and program are deleted. commonFBO survives because its
        // texture id is what gets cached in results.
        GlUtils.deleteTextureObject(aiResultTextureObject)
        glDeleteProgram(program)
        return commonFBO.texture.id
    }

    /**
     * Renders the Bare look into the effect's resultFBO and returns that texture id for caching.
     * The shader combines the original and the server result under two asset masks warped onto the
     * face mesh and one color-cube texture.
     */
    private fun AiBeautyBareEffect.process(originalTextureId: Int, aiResult: Bitmap): Int {
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        // Mask bitmaps and the color asset are loaded from the asset pack on every call, at paths
        // taken from this effect's config.
        val maskAfter = assetHelper.loadBitmap(AiBeautyBareEffect.ASSET_CATEGORY, config.afterMaskPath)
        val maskMixup = assetHelper.loadBitmap(AiBeautyBareEffect.ASSET_CATEGORY, config.mixupMaskPath)
        val colorMixup = assetHelper.loadAssetTexture(AiBeautyBareEffect.ASSET_CATEGORY, config.mixupColorPath)

        // Viewport-sized temporary framebuffers that receive the warped masks. Both are deleted
        // before returning.
        val maskAfterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskMixupFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        // A face mesh manager built for this call only, from this effect's face mesh and
        // imageSize. It is released at the end of the method.
        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // drawMask renders each asset through the mesh into its own framebuffer. The shader below
        // then samples those framebuffer textures, not the raw bitmaps.
        faceMeshManager.drawMask(maskAfterFBO, maskAfter, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskMixupFBO, maskMixup, faceMeshManager.initialFaceMeshModelType)

        val resultSources = sources.resultSources
        // The program is linked from the effect's result shaders on every call and deleted before
        // returning.
        val program = ShaderHelper.createAndLinkProgram(resultSources.vertexSource, resultSources.fragmentSource)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val afterMaskHandle = glGetUniformLocation(program, "uAfterMaskTexture")
        val mixupMaskHandle = glGetUniformLocation(program, "uMixupMaskTexture")
        val mixupColorHandle = glGetUniformLocation(program, "uMixupColorTexture")
        val resolutionHandle = glGetUniformLocation(program, "uResolution")

        // resultFBO belongs to the effect. It is cleared to transparent black, color and depth,
        // before the single full-screen draw.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        // Unit 0 receives the original id passed in, unit 1 the uploaded server result, and units
        // 2 to 4 the two warped masks and the color cube.
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(2, afterMaskHandle, maskAfterFBO.texture)
        GlUtils.setupSampler(3, mixupMaskHandle, maskMixupFBO.texture)
        GlUtils.setupSampler(4, mixupColorHandle, colorMixup)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        // uResolution is taken from the effect's resolution buffer and sent alongside uScaleRatio.
        glUniform2fv(resolutionHandle, 1, resolution)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // The per-call textures, temporary framebuffers, program and manager are freed. resultFBO
        // is kept because its texture id is the return value.
        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(colorMixup)
        GlUtils.deleteFrameBufferObject(maskAfterFBO, false)
        GlUtils.deleteFrameBufferObject(maskMixupFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Same shape as the Bare pass, but with three warped inputs: the mixup mask, the after mask,
     * and the after texture, which goes through the mesh exactly like a mask. Six samplers are
     * bound, at units 0 to 5.
     */
    private fun AiBeautyFreshEffect.process(originalTextureId: Int, aiResult: Bitmap): Int {
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val maskMixup = assetHelper.loadBitmap(AiBeautyFreshEffect.ASSET_CATEGORY, config.mixupMaskPath)
        val colorMixup = assetHelper.loadAssetTexture(AiBeautyFreshEffect.ASSET_CATEGORY, config.mixupColorPath)
        val maskAfter = assetHelper.loadBitmap(AiBeautyFreshEffect.ASSET_CATEGORY, config.afterMaskPath)
        // textureAfter is loaded with loadBitmap rather than loadAssetTexture because it is passed
        // to drawMask, not uploaded as a color cube.
        val textureAfter = assetHelper.loadBitmap(AiBeautyFreshEffect.ASSET_CATEGORY, config.afterTexturePath)

        val maskMixupFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskAfterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val textureAfterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // The three drawMask calls share one manager and the same initial model type, each into
        // its own framebuffer.
        faceMeshManager.drawMask(maskMixupFBO, maskMixup, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskAfterFBO, maskAfter, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(textureAfterFBO, textureAfter, faceMeshManager.initialFaceMeshModelType)

        val resultSources = sources.resultSources
        val program = ShaderHelper.createAndLinkProgram(resultSources.vertexSource, resultSources.fragmentSource)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val mixupMaskHandle = glGetUniformLocation(program, "uMixupMaskTexture")
        val mixupColorHandle = glGetUniformLocation(program, "uMixupColorTexture")
        val afterMaskHandle = glGetUniformLocation(program, "uAfterMaskTexture")
        val afterTextureHandle = glGetUniformLocation(program, "uAfterTexture")
        val resolutionHandle = glGetUniformLocation(program, "uResolution")

        // The Fresh output lands in Fresh's own resultFBO, so it never overwrites another effect's
        // cached result.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(2, mixupMaskHandle, maskMixupFBO.texture)
        GlUtils.setupSampler(3, mixupColorHandle, colorMixup)
        GlUtils.setupSampler(4, afterMaskHandle, maskAfterFBO.texture)
        GlUtils.setupSampler(5, afterTextureHandle, textureAfterFBO.texture)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform2fv(resolutionHandle, 1, resolution)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // Two textures and three temporary framebuffers are deleted here. resultFBO survives for
        // the returned id.
        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(colorMixup)
        GlUtils.deleteFrameBufferObject(maskMixupFBO, false)
        GlUtils.deleteFrameBufferObject(maskAfterFBO, false)
        GlUtils.deleteFrameBufferObject(textureAfterFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Flawless uses the same inputs and sampler layout as Bare: the original, the server result,
     * the after and mixup masks, and a mixup color cube. It draws with Flawless's shaders into
     * Flawless's resultFBO.
     */
    private fun AiBeautyFlawlessEffect.process(originalTextureId: Int, aiResult: Bitmap): Int {
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val maskAfter = assetHelper.loadBitmap(AiBeautyFlawlessEffect.ASSET_CATEGORY, config.afterMaskPath)
        val maskMixup = assetHelper.loadBitmap(AiBeautyFlawlessEffect.ASSET_CATEGORY, config.mixupMaskPath)
        val colorMixup = assetHelper.loadAssetTexture(AiBeautyFlawlessEffect.ASSET_CATEGORY, config.mixupColorPath)

        val maskAfterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskMixupFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // Masks are warped before the program is linked, so the mesh drawing finishes before the
        // result pass binds resultFBO.
        faceMeshManager.drawMask(maskAfterFBO, maskAfter, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskMixupFBO, maskMixup, faceMeshManager.initialFaceMeshModelType)

        val resultSources = sources.resultSources
        val program = ShaderHelper.createAndLinkProgram(resultSources.vertexSource, resultSources.fragmentSource)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val afterMaskHandle = glGetUniformLocation(program, "uAfterMaskTexture")
        val mixupMaskHandle = glGetUniformLocation(program, "uMixupMaskTexture")
        val mixupColorHandle = glGetUniformLocation(program, "uMixupColorTexture")
        val resolutionHandle = glGetUniformLocation(program, "uResolution")

        // Clearing color and depth removes the previous Flawless prepare or process output from
        // resultFBO before this draw.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(2, afterMaskHandle, maskAfterFBO.texture)
        GlUtils.setupSampler(3, mixupMaskHandle, maskMixupFBO.texture)
        GlUtils.setupSampler(4, mixupColorHandle, colorMixup)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform2fv(resolutionHandle, 1, resolution)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(colorMixup)
        GlUtils.deleteFrameBufferObject(maskAfterFBO, false)
        GlUtils.deleteFrameBufferObject(maskMixupFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Hollywood adds the eyebright and sharpen masks to the after mask, uses three color cubes,
     * and sends a blur radius scaled to the detected face. The output goes to its resultFBO.
     */
    private fun AiBeautyHollywoodEffect.process(originalTextureId: Int, aiResult: Bitmap): Int {
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val afterMask = assetHelper.loadBitmap(AiBeautyHollywoodEffect.ASSET_CATEGORY, config.afterMaskPath)
        val mixupColor = assetHelper.loadAssetTexture(AiBeautyHollywoodEffect.ASSET_CATEGORY, config.mixupColorPath)
        val highPassColor = assetHelper.loadAssetTexture(AiBeautyHollywoodEffect.ASSET_CATEGORY, config.highPassColorPath)
        val eyebrightMask = assetHelper.loadBitmap(AiBeautyHollywoodEffect.ASSET_CATEGORY, config.eyebrightMaskPath)
        val eyebrightColor = assetHelper.loadAssetTexture(AiBeautyHollywoodEffect.ASSET_CATEGORY, config.eyebrightColorPath)
        val sharpenMask = assetHelper.loadBitmap(AiBeautyHollywoodEffect.ASSET_CATEGORY, config.sharpenMaskPath)

        val afterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val eyebrightFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val sharpenFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        faceMeshManager.drawMask(afterFBO, afterMask, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(eyebrightFBO, eyebrightMask, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(sharpenFBO, sharpenMask, faceMeshManager.initialFaceMeshModelType)

        // The radius is scaleByModel with factor 40f on the DEFAULT model from a newly created
        // provider. The bounding box comes from the face mesh, computed against
        // faceMeshModelProvider, and the result is sent to uBlurRadius.
        val scaleByModel = MediaPipeFaceMeshModelProviderImpl()
            .get(FaceMeshModelType.DEFAULT)
            .scaleByModel(faceMesh.getRelativeBoundingBox(faceMeshModelProvider), 40f)

        // This pass links from sources.resultSources directly instead of passing the vertex and
        // fragment sources separately as Bare does.
        val program = ShaderHelper.createAndLinkProgram(sources.resultSources)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val afterMaskHandle = glGetUniformLocation(program, "uAfterMaskTexture")
        val mixupColorHandle = glGetUniformLocation(program, "uMixupColorTexture")
        val highPassColorHandle = glGetUniformLocation(program, "uHighPassColorTexture")
        val eyebrightMaskHandle = glGetUniformLocation(program, "uEyebrightMaskTexture")
        val eyebrightColorHandle = glGetUniformLocation(program, "uEyebrightColorTexture")
        val sharpenMaskHandle = glGetUniformLocation(program, "uSharpenMaskTexture")
        val resolutionHandle = glGetUniformLocation(program, "uResolution")
        val blurRadiusHandle = glGetUniformLocation(program, "uBlurRadius")

        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        // Eight texture units, 0 to 7, are bound in this pass.
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(2, afterMaskHandle, afterFBO.texture)
        GlUtils.setupSampler(3, mixupColorHandle, mixupColor)
        GlUtils.setupSampler(4, highPassColorHandle, highPassColor)
        GlUtils.setupSampler(5, eyebrightMaskHandle, eyebrightFBO.texture)
        GlUtils.setupSampler(6, eyebrightColorHandle, eyebrightColor)
        GlUtils.setupSampler(7, sharpenMaskHandle, sharpenFBO.texture)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform2fv(resolutionHandle, 1, resolution)
        glUniform1f(blurRadiusHandle, scaleByModel)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // Three color-cube textures and three mask framebuffers are freed, along with the program
        // and the manager.
        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(mixupColor)
        GlUtils.deleteTextureObject(highPassColor)
        GlUtils.deleteTextureObject(eyebrightColor)
        GlUtils.deleteFrameBufferObject(afterFBO, false)
        GlUtils.deleteFrameBufferObject(eyebrightFBO, false)
        GlUtils.deleteFrameBufferObject(sharpenFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Smokey is the smallest partly-server pass: one warped after mask and one color cube over the
     * original and the server result. Unlike every other partly-server pass, it sets no
     * uResolution.
     */
    private fun AiBeautySmokeyEffect.process(originalTextureId: Int, aiResult: Bitmap): Int {
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val afterMask = assetHelper.loadBitmap(AiBeautySmokeyEffect.ASSET_CATEGORY, config.afterMaskPath)
        val mixupColor = assetHelper.loadAssetTexture(AiBeautySmokeyEffect.ASSET_CATEGORY, config.mixupColorPath)

        val afterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // The single mask is warped with the same initial model type as in the other passes.
        faceMeshManager.drawMask(afterFBO, afterMask, faceMeshManager.initialFaceMeshModelType)

        val resultSources = sources.resultSources
        val program = ShaderHelper.createAndLinkProgram(resultSources.vertexSource, resultSources.fragmentSource)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val afterMaskHandle = glGetUniformLocation(program, "uAfterMaskTexture")
        val mixupColorHandle = glGetUniformLocation(program, "uMixupColorTexture")

        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(2, afterMaskHandle, afterFBO.texture)
        GlUtils.setupSampler(3, mixupColorHandle, mixupColor)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        // uScaleRatio is the only uniform set besides the four samplers.
        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // One texture per upload, one color cube and one framebuffer are freed before returning
        // resultFBO's texture.
        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(mixupColor)
        GlUtils.deleteFrameBufferObject(afterFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Polished takes both the server result and the bitmap from before the server step. It binds
     * beforeAiResult at unit 1 and aiResult at unit 2, plus the warped mixup and unsharp masks,
     * and writes into its resultFBO.
     */
    private fun AiBeautyPolishedEffect.process(
        originalTextureId: Int,
        aiResult: Bitmap,
        beforeAiResult: Bitmap,
    ): Int {
        // Both bitmaps are uploaded on every call and deleted at the end, so a cache miss
        // re-uploads them.
        val beforeAiResultTextureObject = GlUtils.createTextureObject(beforeAiResult)
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val mixupMask = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, config.mixupMaskPath)
        val mixupColor = assetHelper.loadAssetTexture(AiBeautyPolishedEffect.ASSET_CATEGORY, config.mixupColorPath)
        val unsharpMask = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, config.unsharpMaskPath)

        val mixupFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val unsharpFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // The unsharp mask goes through the mesh like the mixup mask, so both textures are in
        // viewport space when sampled.
        faceMeshManager.drawMask(mixupFBO, mixupMask, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(unsharpFBO, unsharpMask, faceMeshManager.initialFaceMeshModelType)

        val resultSources = sources.resultSources
        val program = ShaderHelper.createAndLinkProgram(resultSources.vertexSource, resultSources.fragmentSource)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val beforeAiResultTextureHandle = glGetUniformLocation(program, "uBeforeAiResultTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val mixupMaskHandle = glGetUniformLocation(program, "uMixupMaskTexture")
        val mixupColorHandle = glGetUniformLocation(program, "uMixupColorTexture")
        val unsharpMaskHandle = glGetUniformLocation(program, "uUnsharpMaskTexture")
        val resolutionHandle = glGetUniformLocation(program, "uResolution")

        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, beforeAiResultTextureHandle, beforeAiResultTextureObject)
        GlUtils.setupSampler(2, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(3, mixupMaskHandle, mixupFBO.texture)
        GlUtils.setupSampler(4, mixupColorHandle, mixupColor)
        // Six texture units, 0 to 5, are used here.
        GlUtils.setupSampler(5, unsharpMaskHandle, unsharpFBO.texture)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform2fv(resolutionHandle, 1, resolution)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // Both uploaded bitmaps, the color cube and the two framebuffers are freed. resultFBO is
        // kept.
        GlUtils.deleteTextureObject(beforeAiResultTextureObject)
        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(mixupColor)
        GlUtils.deleteFrameBufferObject(mixupFBO, false)
        GlUtils.deleteFrameBufferObject(unsharpFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Natural binds ten textures at units 0 to 9: four warped masks (after, lips contour, mixup,
     * sharper), four color cubes, the original and the server result. It also sends two blur
     * radii.
     */
    private fun AiBeautyNaturalEffect.process(originalTextureId: Int, aiResult: Bitmap): Int {
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val afterMask = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, config.afterMaskPath)
        val afterColor = assetHelper.loadAssetTexture(AiBeautyNaturalEffect.ASSET_CATEGORY, config.afterColorPath)
        val highPassColor = assetHelper.loadAssetTexture(AiBeautyNaturalEffect.ASSET_CATEGORY, config.highPassColorPath)
        val lipsContourMask = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, config.lipsContourMaskPath)
        val lipsContourColor = assetHelper.loadAssetTexture(AiBeautyNaturalEffect.ASSET_CATEGORY, config.lipsContourColorPath)
        val mixupMask = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, config.mixupMaskPath)
        val mixupColor = assetHelper.loadAssetTexture(AiBeautyNaturalEffect.ASSET_CATEGORY, config.mixupColorPath)
        val sharperMask = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, config.sharperMaskPath)

        // Four temporary framebuffers, one per warped mask, all viewport-sized and deleted before
        // returning.
        val afterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val lipsContourFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val mixupFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val sharperFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        faceMeshManager.drawMask(afterFBO, afterMask, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(lipsContourFBO, lipsContourMask, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(mixupFBO, mixupMask, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(sharperFBO, sharperMask, faceMeshManager.initialFaceMeshModelType)

        val faceMeshModel = MediaPipeFaceMeshModelProviderImpl().get(FaceMeshModelType.DEFAULT)
        val faceMeshBoundingBox = faceMesh.getRelativeBoundingBox(faceMeshModelProvider)
        // Both radii use one bounding box on the DEFAULT model and differ only in their factor:
        // 20f for uBlurRadius1 and 3f for uBlurRadius2.
        val blurRadius1 = faceMeshModel.scaleByModel(faceMeshBoundingBox, 20f)
        val blurRadius2 = faceMeshModel.scaleByModel(faceMeshBoundingBox, 3f)

        val program = ShaderHelper.createAndLinkProgram(sources.resultSources)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val afterMaskHandle = glGetUniformLocation(program, "uAfterMaskTexture")
        val afterColorHandle = glGetUniformLocation(program, "uAfterColorTexture")
        val highPassColorHandle = glGetUniformLocation(program, "uHighPassColorTexture")
        val lipsContourMaskHandle = glGetUniformLocation(program, "uLipsContourMaskTexture")
        val lipsContourColorHandle = glGetUniformLocation(program, "uLipsContourColorTexture")
        val mixupMaskHandle = glGetUniformLocation(program, "uMixupMaskTexture")
        val mixupColorHandle = glGetUniformLocation(program, "uMixupColorTexture")
        val sharperMaskHandle = glGetUniformLocation(program, "uSharperMaskTexture")
        val resolutionHandle = glGetUniformLocation(program, "uResolution")
        val blurRadius1Handle = glGetUniformLocation(program, "uBlurRadius1")
        val blurRadius2Handle = glGetUniformLocation(program, "uBlurRadius2")

        // The single full-screen draw below writes Natural's resultFBO after a full clear.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, originalTextureId)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(2, afterMaskHandle, afterFBO.texture)
        GlUtils.setupSampler(3, afterColorHandle, afterColor)
        GlUtils.setupSampler(4, highPassColorHandle, highPassColor)
        GlUtils.setupSampler(5, lipsContourMaskHandle, lipsContourFBO.texture)
        GlUtils.setupSampler(6, lipsContourColorHandle, lipsContourColor)
        GlUtils.setupSampler(7, mixupMaskHandle, mixupFBO.texture)
        GlUtils.setupSampler(8, mixupColorHandle, mixupColor)
        GlUtils.setupSampler(9, sharperMaskHandle, sharperFBO.texture)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform2fv(resolutionHandle, 1, resolution)
        glUniform1f(blurRadius1Handle, blurRadius1)
        glUniform1f(blurRadius2Handle, blurRadius2)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // Four color cubes and four framebuffers are released. resultFBO is kept for the returned
        // id.
        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(afterColor)
        GlUtils.deleteTextureObject(highPassColor)
        GlUtils.deleteTextureObject(lipsContourColor)
        GlUtils.deleteTextureObject(mixupColor)
        GlUtils.deleteFrameBufferObject(afterFBO, false)
        GlUtils.deleteFrameBufferObject(lipsContourFBO, false)
        GlUtils.deleteFrameBufferObject(mixupFBO, false)
        GlUtils.deleteFrameBufferObject(sharperFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Youth binds beforeAiResult at unit 0 and the server result at unit 1, then two warped
     * high-pass masks and a color cube from the config's body skin color path. It writes into its
     * resultFBO.
     */
    private fun AiBeautyYouthEffect.process(
        originalTextureId: Int,
        aiResult: Bitmap,
        beforeAiResult: Bitmap,
    ): Int {
        val beforeAiResultTextureObject = GlUtils.createTextureObject(beforeAiResult)
        val aiResultTextureObject = GlUtils.createTextureObject(aiResult)
        val highPass3Mask = assetHelper.loadBitmap(AiBeautyYouthEffect.ASSET_CATEGORY, config.highPass3MaskPath)
        val highPass7Mask = assetHelper.loadBitmap(AiBeautyYouthEffect.ASSET_CATEGORY, config.highPass7MaskPath)
        val highPassColor = assetHelper.loadAssetTexture(AiBeautyYouthEffect.ASSET_CATEGORY, config.bodySkinColorPath)

        // Two temporary framebuffers receive the highPass3 and highPass7 masks.
        val highPass3FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val highPass7FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        faceMeshManager.drawMask(highPass3FBO, highPass3Mask, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(highPass7FBO, highPass7Mask, faceMeshManager.initialFaceMeshModelType)

        // Youth scales on FaceMeshModelType.MODEL_3 rather than DEFAULT, with factors 3f for
        // uBlurRadius1 and 7f for uBlurRadius2.
        val faceMeshModel3 = MediaPipeFaceMeshModelProviderImpl().get(FaceMeshModelType.MODEL_3)
        val faceMeshBoundingBox = faceMesh.getRelativeBoundingBox(faceMeshModelProvider)
        val blurRadius1 = faceMeshModel3.scaleByModel(faceMeshBoundingBox, 3f)
        val blurRadius2 = faceMeshModel3.scaleByModel(faceMeshBoundingBox, 7f)

        val program = ShaderHelper.createAndLinkProgram(sources.resultSources)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val beforeAiResultTextureHandle = glGetUniformLocation(program, "uBeforeAiResultTexture")
        val aiResultTextureHandle = glGetUniformLocation(program, "uAiResultTexture")
        val highPass3MaskHandle = glGetUniformLocation(program, "uHighPass3MaskTexture")
        val highPass7MaskHandle = glGetUniformLocation(program, "uHighPass7MaskTexture")
        val highPassColorHandle = glGetUniformLocation(program, "uHighPassColorTexture")
        val resolutionHandle = glGetUniformLocation(program, "uResolution")
        val blurRadius1Handle = glGetUniformLocation(program, "uBlurRadius1")
        val blurRadius2Handle = glGetUniformLocation(program, "uBlurRadius2")

        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        // This pass binds beforeAiResult at unit 0, where the other partly-server passes bind the
        // original.
        GlUtils.setupSampler(0, beforeAiResultTextureHandle, beforeAiResultTextureObject)
        GlUtils.setupSampler(1, aiResultTextureHandle, aiResultTextureObject)
        GlUtils.setupSampler(2, highPass3MaskHandle, highPass3FBO.texture)
        GlUtils.setupSampler(3, highPass7MaskHandle, highPass7FBO.texture)
        GlUtils.setupSampler(4, highPassColorHandle, highPassColor)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform2fv(resolutionHandle, 1, resolution)
        glUniform1f(blurRadius1Handle, blurRadius1)
        glUniform1f(blurRadius2Handle, blurRadius2)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)

        // Here the textures are deleted before program 0 is bound, the reverse of the other
        // passes. Both orders free the same objects.
        GlUtils.deleteTextureObject(beforeAiResultTextureObject)
        GlUtils.deleteTextureObject(aiResultTextureObject)
        GlUtils.deleteTextureObject(highPassColor)
        glUseProgram(0)
        glDeleteProgram(program)

        GlUtils.deleteFrameBufferObject(highPass3FBO, false)
        GlUtils.deleteFrameBufferObject(highPass7FBO, false)
        faceMeshManager.release()
        return resultFBO.texture.id
    }

    /**
     * Frees the resources the grid holds: the base grid's, each partly-server effect's via its own
     * release, the full-server effect's three framebuffers, the grid's two framebuffers and two
     * mask textures, the face mask bitmap and both programs.
     */
    override fun release() {
        super.release()
        bareEffect.release()
        flawlessEffect.release()
        hollywoodEffect.release()
        freshEffect.release()
        smokeyEffect.release()
        polishedEffect.release()
        naturalEffect.release()
        youthEffect.release()
        // The full-server effect has no release call here. Its commonFBO and the two prepare
        // framebuffers are deleted one by one instead.
        GlUtils.deleteFrameBufferObject(fullServerEffect.commonFBO, false)
        GlUtils.deleteFrameBufferObject(fullServerEffect.prepareStep1FBO, false)
        GlUtils.deleteFrameBufferObject(fullServerEffect.prepareStep2FBO, false)
        GlUtils.deleteFrameBufferObject(faceMaskFBO, false)
        GlUtils.deleteFrameBufferObject(effectMightFBO, false)
        GlUtils.deleteTextureObject(hairMaskTexture)
        GlUtils.deleteTextureObject(eyesTeethMaskTexture)
        // faceMask is read only by the first draw, so recycling it here ends its one use.
        faceMask.recycle()
        glDeleteProgram(resultProgram)
        glDeleteProgram(effectMightProgram)
    }

    /**
     * Produces the bitmap for a Bare prepare request. Two warped masks and two median-filtered
     * copies of the input drive the prepare shader into resultFBO, and those pixels are read back
     * into a new viewport-sized bitmap. The second element of the returned pair is always null.
     */
    private fun AiBeautyBareEffect.prepareImages(textureId: Int): Pair<Bitmap, Bitmap?> {
        val maskBefore1 = assetHelper.loadBitmap(AiBeautyBareEffect.ASSET_CATEGORY, this.config.beforeMask1Path)
        val maskBefore2 = assetHelper.loadBitmap(AiBeautyBareEffect.ASSET_CATEGORY, this.config.beforeMask2Path)

        val beforeMaskFBO1 = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val beforeMaskFBO2 = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // Each before-mask is warped into its own framebuffer, which the prepare shader samples at
        // units 1 and 2.
        faceMeshManager.drawMask(beforeMaskFBO1, maskBefore1, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(beforeMaskFBO2, maskBefore2, faceMeshManager.initialFaceMeshModelType)

        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth,
            viewportHeight,
            imageSize,
            MedianFilterV1Quality.HIGH,
        )

        // Small faces get the smaller median sizes: isSmallFace gives 3 and 6, otherwise 4 and 8,
        // for the r30 and r115 textures respectively.
        val (r30MedianFilterSize, r115MedianFilterSize) = if (isSmallFace) {
            3 to 6
        } else {
            4 to 8
        }

        // Both median textures come from one HIGH-quality filter built for this call. They are not
        // deleted here, and the filter is released after the draw.
        val medianTextureObject30 = medianFilter.getMedianTexture(textureId, r30MedianFilterSize)
        val medianTextureObject115 = medianFilter.getMedianTexture(textureId, r115MedianFilterSize)

        val prepareSources = sources.prepareSources
        val program = ShaderHelper.createAndLinkProgram(prepareSources.vertexSource, prepareSources.fragmentSource)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val beforeMask1Handle = glGetUniformLocation(program, "uBeforeMask1Texture")
        val beforeMask2Handle = glGetUniformLocation(program, "uBeforeMask2Texture")
        val medianR30Handle = glGetUniformLocation(program, "uMedianR30Texture")
        val medianR115Handle = glGetUniformLocation(program, "uMedianR115Texture")

        // resultFBO is the same framebuffer the Bare process pass renders into, so this pass
        // replaces its content.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, textureId)
        GlUtils.setupSampler(1, beforeMask1Handle, beforeMaskFBO1.texture)
        GlUtils.setupSampler(2, beforeMask2Handle, beforeMaskFBO2.texture)
        GlUtils.setupSampler(3, medianR30Handle, medianTextureObject30)
        GlUtils.setupSampler(4, medianR115Handle, medianTextureObject115)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // Four bytes per pixel for RGBA unsigned bytes. For example, a 1080×1920 viewport needs
        // 1080 × 1920 × 4 = 8,294,400 bytes. The read happens while resultFBO is still bound,
        // straight after the draw.
        val pixelBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        pixelBuffer.rewind()
        // glReadPixels fills the buffer starting from the framebuffer's bottom row. The bytes are
        // copied into the bitmap unchanged below, so bitmap row 0 holds that bottom row.
        glReadPixels(0, 0, viewportWidth, viewportHeight, GL_RGBA, GL_UNSIGNED_BYTE, pixelBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        GlUtils.deleteFrameBufferObject(beforeMaskFBO1, false)
        GlUtils.deleteFrameBufferObject(beforeMaskFBO2, false)
        // The program, the manager and the median filter are released only after the read-back,
        // since the draw needed all of them.
        glDeleteProgram(program)
        faceMeshManager.release()
        medianFilter.release()

        // copyPixelsFromBuffer reads from the buffer's current position, so the position is reset
        // to 0 first.
        pixelBuffer.rewind()

        // copyPixelsFromBuffer copies the RGBA bytes as they are, with no channel conversion, into
        // a bitmap the same size as the read-back.
        val bitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(pixelBuffer)
        return bitmap to null
    }

    /**
     * Natural's prepare pass uses seven warped masks or textures, two color cubes and three median
     * sizes, binding thirteen samplers at units 0 to 12. OpenGL ES 2.0 only guarantees eight
     * fragment texture units, so this pass relies on the device reporting at least thirteen.
     */
    private fun AiBeautyNaturalEffect.prepareImages(textureId: Int): Pair<Bitmap, Bitmap?> {
        val maskBefore1 = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.beforeMask1Path)
        val maskBefore2 = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.beforeMask2Path)
        val maskCleanSkin = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.cleanSkinMaskPath)
        val textureLips = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.lipsTexturePath)
        val maskLips = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.lipsMaskPath)
        val maskHighlighter = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.highlighterMaskPath)
        val colorHighlighter = assetHelper.loadAssetTexture(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.highlighterColorPath)
        val maskContourDark = assetHelper.loadBitmap(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.contourDarkMaskPath)
        val colorContourDark = assetHelper.loadAssetTexture(AiBeautyNaturalEffect.ASSET_CATEGORY, this.config.contourDarkColorPath)

        val beforeMaskFBO1 = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val beforeMaskFBO2 = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val cleanSkinMaskFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val textureLipsFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskLipsFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskHighlighterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskContourDarkFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // Seven drawMask calls share one manager; each writes a different framebuffer, so their
        // order does not change the inputs.
        faceMeshManager.drawMask(beforeMaskFBO1, maskBefore1, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(beforeMaskFBO2, maskBefore2, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(cleanSkinMaskFBO, maskCleanSkin, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(textureLipsFBO, textureLips, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskLipsFBO, maskLips, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskHighlighterFBO, maskHighlighter, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskContourDarkFBO, maskContourDark, faceMeshManager.initialFaceMeshModelType)

        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth,
            viewportHeight,
            imageSize,
            MedianFilterV1Quality.HIGH,
        )

        // Three median sizes: 3, 5 and 6 for a small face, otherwise 4, 6 and 8, for the r30, r60
        // and r115 textures.
        val (r30MedianFilterSize, r60MedianFilterSize, r115MedianFilterSize) = if (isSmallFace) {
            Triple(3, 5, 6)
        } else {
            Triple(4, 6, 8)
        }

        val medianTextureObject30 = medianFilter.getMedianTexture(textureId, r30MedianFilterSize)
        val medianTextureObject60 = medianFilter.getMedianTexture(textureId, r60MedianFilterSize)
        val medianTextureObject115 = medianFilter.getMedianTexture(textureId, r115MedianFilterSize)

        // The prepare program is linked from sources.prepareSources for this call and deleted
        // after the read-back.
        val program = ShaderHelper.createAndLinkProgram(sources.prepareSources)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val beforeMask1Handle = glGetUniformLocation(program, "uBeforeMask1Texture")
        val beforeMask2Handle = glGetUniformLocation(program, "uBeforeMask2Texture")
        val medianR30Handle = glGetUniformLocation(program, "uMedianR30Texture")
        val medianR115Handle = glGetUniformLocation(program, "uMedianR115Texture")
        // The r60 handle is fetched after r115 and bound to unit 5, after the r30 and r115 medians
        // at units 3 and 4.
        val medianR60Handle = glGetUniformLocation(program, "uMedianR60Texture")
        val cleanSkinMaskHandle = glGetUniformLocation(program, "uCleanSkinMaskTexture")
        val lipsTextureHandle = glGetUniformLocation(program, "uLipsTexture")
        val lipsMaskHandle = glGetUniformLocation(program, "uLipsMaskTexture")
        val highlighterMaskHandle = glGetUniformLocation(program, "uHighlighterMaskTexture")
        val highlighterColorHandle = glGetUniformLocation(program, "uHighlighterColorTexture")
        val contourDarkMaskHandle = glGetUniformLocation(program, "uContourDarkMaskTexture")
        val contourDarkColorHandle = glGetUniformLocation(program, "uContourDarkColorTexture")

        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, textureId)
        GlUtils.setupSampler(1, beforeMask1Handle, beforeMaskFBO1.texture)
        GlUtils.setupSampler(2, beforeMask2Handle, beforeMaskFBO2.texture)
        GlUtils.setupSampler(3, medianR30Handle, medianTextureObject30)
        GlUtils.setupSampler(4, medianR115Handle, medianTextureObject115)
        GlUtils.setupSampler(5, medianR60Handle, medianTextureObject60)
        GlUtils.setupSampler(6, cleanSkinMaskHandle, cleanSkinMaskFBO.texture)
        GlUtils.setupSampler(7, lipsTextureHandle, textureLipsFBO.texture)
        GlUtils.setupSampler(8, lipsMaskHandle, maskLipsFBO.texture)
        GlUtils.setupSampler(9, highlighterMaskHandle, maskHighlighterFBO.texture)
        GlUtils.setupSampler(10, highlighterColorHandle, colorHighlighter)
        GlUtils.setupSampler(11, contourDarkMaskHandle, maskContourDarkFBO.texture)
        GlUtils.setupSampler(12, contourDarkColorHandle, colorContourDark)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // Same read-back as the other prepares: width × height × 4 bytes, read from resultFBO
        // while it is still bound.
        val pixelBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        pixelBuffer.rewind()
        glReadPixels(0, 0, viewportWidth, viewportHeight, GL_RGBA, GL_UNSIGNED_BYTE, pixelBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // Only the two color cubes and the seven framebuffers are deleted here. The median
        // textures are not deleted here, and medianFilter is released afterward.
        GlUtils.deleteTextureObject(colorHighlighter)
        GlUtils.deleteTextureObject(colorContourDark)
        GlUtils.deleteFrameBufferObject(beforeMaskFBO1, false)
        GlUtils.deleteFrameBufferObject(beforeMaskFBO2, false)
        GlUtils.deleteFrameBufferObject(cleanSkinMaskFBO, false)
        GlUtils.deleteFrameBufferObject(textureLipsFBO, false)
        GlUtils.deleteFrameBufferObject(maskLipsFBO, false)
        GlUtils.deleteFrameBufferObject(maskHighlighterFBO, false)
        GlUtils.deleteFrameBufferObject(maskContourDarkFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        medianFilter.release()

        pixelBuffer.rewind()

        val bitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(pixelBuffer)
        return bitmap to null
    }

    /**
     * Flawless prepare is the Bare prepare plus a warped lips texture, a warped light mask and a
     * light color cube, eight samplers in all. The color cube is read from config.lightColorMask.
     */
    private fun AiBeautyFlawlessEffect.prepareImages(textureId: Int): Pair<Bitmap, Bitmap?> {
        val maskBefore1 = assetHelper.loadBitmap(AiBeautyFlawlessEffect.ASSET_CATEGORY, this.config.beforeMask1Path)
        val maskBefore2 = assetHelper.loadBitmap(AiBeautyFlawlessEffect.ASSET_CATEGORY, this.config.beforeMask2Path)
        val textureLips = assetHelper.loadBitmap(AiBeautyFlawlessEffect.ASSET_CATEGORY, this.config.lipsTexturePath)
        val maskLight = assetHelper.loadBitmap(AiBeautyFlawlessEffect.ASSET_CATEGORY, this.config.lightMaskPath)
        val colorLight = assetHelper.loadAssetTexture(AiBeautyFlawlessEffect.ASSET_CATEGORY, this.config.lightColorMask)

        val beforeMaskFBO1 = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val beforeMaskFBO2 = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val textureLipsFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskLightFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // Four warped inputs: the two before-masks, the lips texture and the light mask.
        faceMeshManager.drawMask(beforeMaskFBO1, maskBefore1, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(beforeMaskFBO2, maskBefore2, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(textureLipsFBO, textureLips, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskLightFBO, maskLight, faceMeshManager.initialFaceMeshModelType)

        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth,
            viewportHeight,
            imageSize,
            MedianFilterV1Quality.HIGH,
        )

        // The same size choice as Bare: 3 and 6 for a small face, 4 and 8 otherwise.
        val (r30MedianFilterSize, r115MedianFilterSize) = if (isSmallFace) {
            3 to 6
        } else {
            4 to 8
        }

        val medianTextureObject30 = medianFilter.getMedianTexture(textureId, r30MedianFilterSize)
        val medianTextureObject115 = medianFilter.getMedianTexture(textureId, r115MedianFilterSize)

        val prepareSources = sources.prepareSources
        val program = ShaderHelper.createAndLinkProgram(prepareSources.vertexSource, prepareSources.fragmentSource)
        val positionHandle = glGetAttribLocation(program, "aPosition")
        val textureCoordinateHandle = glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(program, "uOriginalTexture")
        val beforeMask1Handle = glGetUniformLocation(program, "uBeforeMask1Texture")
        val beforeMask2Handle = glGetUniformLocation(program, "uBeforeMask2Texture")
        val medianR30Handle = glGetUniformLocation(program, "uMedianR30Texture")
        val medianR115Handle = glGetUniformLocation(program, "uMedianR115Texture")
        val lipsTextureHandle = glGetUniformLocation(program, "uLipsTexture")
        val lightMaskHandle = glGetUniformLocation(program, "uLightMaskTexture")
        val lightColorHandle = glGetUniformLocation(program, "uLightColorTexture")

        // Writes Flawless's resultFBO, the same framebuffer its process pass uses, after a full
        // clear.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(program)
        GlUtils.setupSampler(0, originalTextureHandle, textureId)
        GlUtils.setupSampler(1, beforeMask1Handle, beforeMaskFBO1.texture)
        GlUtils.setupSampler(2, beforeMask2Handle, beforeMaskFBO2.texture)
        GlUtils.setupSampler(3, medianR30Handle, medianTextureObject30)
        GlUtils.setupSampler(4, medianR115Handle, medianTextureObject115)
        GlUtils.setupSampler(5, lipsTextureHandle, textureLipsFBO.texture)
        GlUtils.setupSampler(6, lightMaskHandle, maskLightFBO.texture)
        GlUtils.setupSampler(7, lightColorHandle, colorLight)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(textureCoordinateHandle)
        glVertexAttribPointer(textureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // Read-back of width × height × 4 bytes while resultFBO is still bound.
        val pixelBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        pixelBuffer.rewind()
        glReadPixels(0, 0, viewportWidth, viewportHeight, GL_RGBA, GL_UNSIGNED_BYTE, pixelBuffer)

        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(textureCoordinateHandle)
        glUseProgram(0)

        // The color cube and four framebuffers are deleted, then the program, manager and filter
        // are released.
        GlUtils.deleteTextureObject(colorLight)
        GlUtils.deleteFrameBufferObject(beforeMaskFBO1, false)
        GlUtils.deleteFrameBufferObject(beforeMaskFBO2, false)
        GlUtils.deleteFrameBufferObject(textureLipsFBO, false)
        GlUtils.deleteFrameBufferObject(maskLightFBO, false)
        glDeleteProgram(program)
        faceMeshManager.release()
        medianFilter.release()

        pixelBuffer.rewind()

        val bitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(pixelBuffer)
        return bitmap to null
    }

    /**
     * Runs two passes and returns one bitmap. Step 1 writes the local skinFbo from the original,
     * warped masks, two median textures, the skin mask and the original's average color under that
     * mask. Step 2 reads skinFbo, adds the lips, eyebrows, eyes and glare layers into resultFBO,
     * and reads that back; draw pairs the result with null.
     */
    private fun AiBeautyPolishedEffect.prepareImages(textureId: Int): Bitmap {
        // skinFbo is made with createFrameBufferObject rather than the depth variant. It is the
        // only link between the two steps and is deleted after the read-back.
        val skinFbo = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GL_NEAREST)

        val maskBefore1 = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.beforeMask1Path)
        val maskBefore2 = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.beforeMask2Path)
        // skinMask is uploaded directly instead of being warped through the mesh, so it is sampled
        // as detected.
        val maskSkin = GlUtils.createTextureObject(skinMask)
        val colorSkin = assetHelper.loadAssetTexture(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.skinColorPath)
        val maskBlush = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.blushMaskPath)
        val colorBlush = assetHelper.loadAssetTexture(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.blushColorPath)
        val textureLips1 = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsTexture1Path)
        val textureLips2 = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsTexture2Path)
        val maskLipsAverage = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsAverageColorMaskPath)

        // Six warped inputs for step 1: two before-masks, the blush mask, two lips textures and
        // the lips average-color mask.
        val maskBefore1FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskBefore2FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskBlushFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val textureLips1FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val textureLips2FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskLipsAverageFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        faceMeshManager.drawMask(maskBefore1FBO, maskBefore1, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskBefore2FBO, maskBefore2, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskBlushFBO, maskBlush, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(textureLips1FBO, textureLips1, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(textureLips2FBO, textureLips2, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(maskLipsAverageFBO, maskLipsAverage, faceMeshManager.initialFaceMeshModelType)

        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth,
            viewportHeight,
            imageSize,
            MedianFilterV1Quality.HIGH,
        )

        // The same size choice as Bare: 3 and 6 for a small face, 4 and 8 otherwise.
        val (r30MedianFilterSize, r115MedianFilterSize) = if (isSmallFace) {
            3 to 6
        } else {
            4 to 8
        }

        val medianTextureObject30 = medianFilter.getMedianTexture(textureId, r30MedianFilterSize)
        val medianTextureObject115 = medianFilter.getMedianTexture(textureId, r115MedianFilterSize)

        // Computes the average color of the original within maskSkin, using a manager created for
        // this call and released at the end of step 1.
        val averageColorManager = AverageColorManagerImpl(viewportWidth, viewportHeight)
        val averageColor = averageColorManager.getAverageColor(
            TextureObject(textureId),
            maskSkin,
            AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT,
        )

        // The four components go in R, G, B, A order. flip then sets the limit to 4 and the
        // position to 0, so glUniform4fv reads all four values from the start.
        val average = floatBuffer(4).apply {
            rewind()
            put(averageColor.red())
            put(averageColor.green())
            put(averageColor.blue())
            put(averageColor.alpha())
            flip()
        }

        // Prepare step 1
        val prepareStep1Sources = sources.prepareStep1Sources
        val prepareStep1Program = ShaderHelper.createAndLinkProgram(prepareStep1Sources.vertexSource, prepareStep1Sources.fragmentSource)
        val step1PositionHandle = glGetAttribLocation(prepareStep1Program, "aPosition")
        val step1TextureCoordinateHandle = glGetAttribLocation(prepareStep1Program, "aTexCoord")
        val step1ScaleRatioHandle = glGetUniformLocation(prepareStep1Program, "uScaleRatio")
        val step1OriginalTextureHandle = glGetUniformLocation(prepareStep1Program, "uOriginalTexture")
        val beforeMask1Handle = glGetUniformLocation(prepareStep1Program, "uBeforeMask1Texture")
        val beforeMask2Handle = glGetUniformLocation(prepareStep1Program, "uBeforeMask2Texture")
        val medianR30Handle = glGetUniformLocation(prepareStep1Program, "uMedianR30Texture")
        val medianR115Handle = glGetUniformLocation(prepareStep1Program, "uMedianR115Texture")
        val skinMaskHandle = glGetUniformLocation(prepareStep1Program, "uSkinMaskTexture")
        val skinColorHandle = glGetUniformLocation(prepareStep1Program, "uSkinColorTexture")
        val blushMaskHandle = glGetUniformLocation(prepareStep1Program, "uBlushMaskTexture")
        val blushColorHandle = glGetUniformLocation(prepareStep1Program, "uBlushColorTexture")
        val lipsTexture1Handle = glGetUniformLocation(prepareStep1Program, "uLipsTexture1")
        val lipsTexture2Handle = glGetUniformLocation(prepareStep1Program, "uLipsTexture2")
        val lipsAverageColorMaskHandle = glGetUniformLocation(prepareStep1Program, "uLipsAverageColorMaskTexture")
        val averageColorHandle = glGetUniformLocation(prepareStep1Program, "uAverageColor")

        // Step 1 renders into skinFbo, not resultFBO, and binds twelve samplers at units 0 to 11.
        glBindFramebuffer(GL_FRAMEBUFFER, skinFbo.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(prepareStep1Program)
        GlUtils.setupSampler(0, step1OriginalTextureHandle, textureId)
        GlUtils.setupSampler(1, beforeMask1Handle, maskBefore1FBO.texture)
        GlUtils.setupSampler(2, beforeMask2Handle, maskBefore2FBO.texture)
        GlUtils.setupSampler(3, medianR30Handle, medianTextureObject30)
        GlUtils.setupSampler(4, medianR115Handle, medianTextureObject115)
        GlUtils.setupSampler(5, skinMaskHandle, maskSkin)
        GlUtils.setupSampler(6, skinColorHandle, colorSkin)
        GlUtils.setupSampler(7, blushMaskHandle, maskBlushFBO.texture)
        GlUtils.setupSampler(8, blushColorHandle, colorBlush)
        GlUtils.setupSampler(9, lipsTexture1Handle, textureLips1FBO.texture)
        GlUtils.setupSampler(10, lipsTexture2Handle, textureLips2FBO.texture)
        GlUtils.setupSampler(11, lipsAverageColorMaskHandle, maskLipsAverageFBO.texture)

        // uAverageColor is set right after the samplers, while prepareStep1Program is in use.
        glUniform4fv(averageColorHandle, 1, average)

        glEnableVertexAttribArray(step1PositionHandle)
        glVertexAttribPointer(step1PositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(step1TextureCoordinateHandle)
        glVertexAttribPointer(step1TextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(step1ScaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(step1PositionHandle)
        glDisableVertexAttribArray(step1TextureCoordinateHandle)
        glUseProgram(0)

        // Everything step 1 created is freed before step 2 loads its assets, so the two sets are
        // never alive together. Only skinFbo carries over.
        GlUtils.deleteTextureObject(maskSkin)
        GlUtils.deleteTextureObject(colorSkin)
        GlUtils.deleteTextureObject(colorBlush)
        GlUtils.deleteFrameBufferObject(maskBefore1FBO, false)
        GlUtils.deleteFrameBufferObject(maskBefore2FBO, false)
        GlUtils.deleteFrameBufferObject(maskBlushFBO, false)
        GlUtils.deleteFrameBufferObject(textureLips1FBO, false)
        GlUtils.deleteFrameBufferObject(textureLips2FBO, false)
        GlUtils.deleteFrameBufferObject(maskLipsAverageFBO, false)
        glDeleteProgram(prepareStep1Program)
        faceMeshManager.release()
        medianFilter.release()
        averageColorManager.release()

        // Prepare step 2
        val maskLips = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsMaskPath)
        val colorLips = assetHelper.loadAssetTexture(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsColorPath)
        val maskLipsContourDarker = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsContourDarkerMaskPath)
        val colorLipsContourDarker = assetHelper.loadAssetTexture(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsContourDarkerColorPath)
        val maskLipsContourLighter = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsContourLighterMaskPath)
        val colorLipsContourLighter = assetHelper.loadAssetTexture(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.lipsContourLighterColorPath)
        val maskEyebrows = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.eyebrowsMaskPath)
        val colorEyebrows = assetHelper.loadAssetTexture(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.eyebrowsColorPath)
        val maskEyes = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.eyesTexturePath)
        val maskGlare = assetHelper.loadBitmap(AiBeautyPolishedEffect.ASSET_CATEGORY, this.config.glareTexturePath)

        // Six framebuffers for step 2's warped inputs, created only after step 1's were deleted.
        val maskLipsFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskLipsContourDarkerFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskLipsContourLighterFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskEyebrowsFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val textureEyesFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val maskGlareFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        // Step 2 builds its own face mesh manager because the first one has already been released.
        val step2FaceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        step2FaceMeshManager.drawMask(maskLipsFBO, maskLips, step2FaceMeshManager.initialFaceMeshModelType)
        step2FaceMeshManager.drawMask(maskLipsContourDarkerFBO, maskLipsContourDarker, step2FaceMeshManager.initialFaceMeshModelType)
        step2FaceMeshManager.drawMask(maskLipsContourLighterFBO, maskLipsContourLighter, step2FaceMeshManager.initialFaceMeshModelType)
        step2FaceMeshManager.drawMask(maskEyebrowsFBO, maskEyebrows, step2FaceMeshManager.initialFaceMeshModelType)
        step2FaceMeshManager.drawMask(textureEyesFBO, maskEyes, step2FaceMeshManager.initialFaceMeshModelType)
        step2FaceMeshManager.drawMask(maskGlareFBO, maskGlare, step2FaceMeshManager.initialFaceMeshModelType)

        val prepareStep2Sources = sources.prepareStep2Sources
        val prepareStep2Program = ShaderHelper.createAndLinkProgram(prepareStep2Sources.vertexSource, prepareStep2Sources.fragmentSource)
        val attribPositionHandle = glGetAttribLocation(prepareStep2Program, "aPosition")
        val attribTextureCoordinateHandle = glGetAttribLocation(prepareStep2Program, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(prepareStep2Program, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(prepareStep2Program, "uOriginalTexture")
        val lipsMaskHandle = glGetUniformLocation(prepareStep2Program, "uLipsMaskTexture")
        val lipsColorHandle = glGetUniformLocation(prepareStep2Program, "uLipsColorTexture")
        val lipsContourDarkerMaskHandle = glGetUniformLocation(prepareStep2Program, "uLipsContourDarkerMaskTexture")
        val lipsContourDarkerColorHandle = glGetUniformLocation(prepareStep2Program, "uLipsContourDarkerColorTexture")
        val lipsContourLighterMaskHandle = glGetUniformLocation(prepareStep2Program, "uLipsContourLighterMaskTexture")
        val lipsContourLighterColorHandle = glGetUniformLocation(prepareStep2Program, "uLipsContourLighterColorTexture")
        val eyebrowsMaskHandle = glGetUniformLocation(prepareStep2Program, "uEyebrowsMaskTexture")
        val eyebrowsColorHandle = glGetUniformLocation(prepareStep2Program, "uEyebrowsColorTexture")
        val eyesHandle = glGetUniformLocation(prepareStep2Program, "uEyesTexture")
        val glareHandle = glGetUniformLocation(prepareStep2Program, "uGlareTexture")

        // Step 2 draws into resultFBO, with skinFbo's texture bound at unit 0 under the
        // uOriginalTexture name.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(prepareStep2Program)
        GlUtils.setupSampler(0, originalTextureHandle, skinFbo.texture.id)
        GlUtils.setupSampler(1, lipsMaskHandle, maskLipsFBO.texture)
        GlUtils.setupSampler(2, lipsColorHandle, colorLips)
        GlUtils.setupSampler(3, lipsContourDarkerMaskHandle, maskLipsContourDarkerFBO.texture)
        GlUtils.setupSampler(4, lipsContourDarkerColorHandle, colorLipsContourDarker)
        GlUtils.setupSampler(5, lipsContourLighterMaskHandle, maskLipsContourLighterFBO.texture)
        GlUtils.setupSampler(6, lipsContourLighterColorHandle, colorLipsContourLighter)
        GlUtils.setupSampler(7, eyebrowsMaskHandle, maskEyebrowsFBO.texture)
        GlUtils.setupSampler(8, eyebrowsColorHandle, colorEyebrows)
        GlUtils.setupSampler(9, eyesHandle, textureEyesFBO.texture)
        GlUtils.setupSampler(10, glareHandle, maskGlareFBO.texture)

        glEnableVertexAttribArray(attribPositionHandle)
        glVertexAttribPointer(attribPositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(attribTextureCoordinateHandle)
        glVertexAttribPointer(attribTextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // Read-back of width × height × 4 bytes from resultFBO, taken before step 2's attributes
        // are disabled.
        val pixelBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        pixelBuffer.rewind()
        glReadPixels(0, 0, viewportWidth, viewportHeight, GL_RGBA, GL_UNSIGNED_BYTE, pixelBuffer)

        glDisableVertexAttribArray(attribPositionHandle)
        glDisableVertexAttribArray(attribTextureCoordinateHandle)
        glUseProgram(0)

        GlUtils.deleteTextureObject(colorLips)
        GlUtils.deleteTextureObject(colorLipsContourDarker)
        GlUtils.deleteTextureObject(colorLipsContourLighter)
        GlUtils.deleteTextureObject(colorEyebrows)
        GlUtils.deleteFrameBufferObject(maskLipsFBO, false)
        GlUtils.deleteFrameBufferObject(maskLipsContourDarkerFBO, false)
        GlUtils.deleteFrameBufferObject(maskLipsContourLighterFBO, false)
        GlUtils.deleteFrameBufferObject(maskEyebrowsFBO, false)
        GlUtils.deleteFrameBufferObject(textureEyesFBO, false)
        GlUtils.deleteFrameBufferObject(maskGlareFBO, false)
        glDeleteProgram(prepareStep2Program)
        step2FaceMeshManager.release()

        pixelBuffer.rewind()

        val bitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(pixelBuffer)

        // skinFbo is deleted only after the read-back, since the step 2 draw sampled it.
        GlUtils.deleteFrameBufferObject(skinFbo, false)
        return bitmap
    }

    /**
     * Returns two bitmaps from two passes that both render into resultFBO and are read back in
     * turn. The first is the original cleaned under a warped skin mask with one median texture;
     * the second is a mask built from a spline face contour and the skin mask.
     */
    private fun AiBeautyYouthEffect.prepareImages(textureId: Int): Pair<Bitmap, Bitmap> {
        val cleanSkinMaskBitmap = assetHelper.loadBitmap(AiBeautyYouthEffect.ASSET_CATEGORY, config.cleanSkinMaskPath)
        val cleanSkinMaskFBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        // Only one asset mask is warped here: the clean-skin mask for the first pass.
        faceMeshManager.drawMask(cleanSkinMaskFBO, cleanSkinMaskBitmap, faceMeshManager.initialFaceMeshModelType)
        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth,
            viewportHeight,
            imageSize,
            MedianFilterV1Quality.HIGH,
        )
        // One median size: 3 for a small face, 6 otherwise. The texture is bound to the uniform
        // named uMedianR40Texture.
        val medianTextureObject = medianFilter.getMedianTexture(textureId, if (isSmallFace) 3 else 6)

        val imageProgram = ShaderHelper.createAndLinkProgram(sources.prepareImageSources)
        val imagePositionHandle = glGetAttribLocation(imageProgram, "aPosition")
        val imageTextureCoordinateHandle = glGetAttribLocation(imageProgram, "aTexCoord")
        val imageScaleRatioHandle = glGetUniformLocation(imageProgram, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(imageProgram, "uOriginalTexture")
        val medianR40Handle = glGetUniformLocation(imageProgram, "uMedianR40Texture")
        val cleanSkinMaskHandle = glGetUniformLocation(imageProgram, "uCleanSkinMaskTexture")

        // The first pass clears and writes resultFBO, and its pixels are read back before the
        // second pass reuses the same framebuffer.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(imageProgram)
        GlUtils.setupSampler(0, originalTextureHandle, textureId)
        GlUtils.setupSampler(1, medianR40Handle, medianTextureObject)
        GlUtils.setupSampler(2, cleanSkinMaskHandle, cleanSkinMaskFBO.texture)

        glEnableVertexAttribArray(imagePositionHandle)
        glVertexAttribPointer(imagePositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(imageTextureCoordinateHandle)
        glVertexAttribPointer(imageTextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(imageScaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // The first read-back: width × height × 4 bytes that become textureBitmap.
        val pixelBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        pixelBuffer.rewind()
        glReadPixels(0, 0, viewportWidth, viewportHeight, GL_RGBA, GL_UNSIGNED_BYTE, pixelBuffer)

        glDisableVertexAttribArray(imagePositionHandle)
        glDisableVertexAttribArray(imageTextureCoordinateHandle)
        glUseProgram(0)
        // The image program is deleted straight after its draw, since the mask pass below uses a
        // separate program.
        glDeleteProgram(imageProgram)

        GlUtils.deleteFrameBufferObject(cleanSkinMaskFBO, false)
        faceMeshManager.release()
        medianFilter.release()

        pixelBuffer.rewind()

        val textureBitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        textureBitmap.copyPixelsFromBuffer(pixelBuffer)

        // This local faceMask shadows the grid's faceMask property. It is a spline mask built from
        // faceContourPoints at viewport size and uploaded for unit 0 of the mask pass.
        val faceMask = BitmapUtils.buildCubicSplineMask(
            viewportWidth,
            viewportHeight,
            listOf(faceContourPoints),
        )

        // Both mask textures are uploaded for this pass only and deleted after the read-back.
        val faceMaskTextureObject = GlUtils.createTextureObject(faceMask)
        val maskTextureObject = GlUtils.createTextureObject(skinMask)

        val maskProgram = ShaderHelper.createAndLinkProgram(sources.prepareMaskSources)
        val maskPositionHandle = glGetAttribLocation(maskProgram, "aPosition")
        val maskTextureCoordinateHandle = glGetAttribLocation(maskProgram, "aTexCoord")
        val maskScaleRatioHandle = glGetUniformLocation(maskProgram, "uScaleRatio")
        val faceContourMaskHandle = glGetUniformLocation(maskProgram, "uFaceContourMaskTexture")
        val skinMaskHandle = glGetUniformLocation(maskProgram, "uSkinMaskTexture")

        // resultFBO is cleared again, so the second pass's output replaces the first, which has
        // already been copied into textureBitmap.
        glBindFramebuffer(GL_FRAMEBUFFER, resultFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(maskProgram)
        GlUtils.setupSampler(0, faceContourMaskHandle, faceMaskTextureObject)
        GlUtils.setupSampler(1, skinMaskHandle, maskTextureObject)

        glEnableVertexAttribArray(maskPositionHandle)
        glVertexAttribPointer(maskPositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(maskTextureCoordinateHandle)
        glVertexAttribPointer(maskTextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(maskScaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // The second read-back uses its own buffer, so textureBitmap is unaffected.
        val maskPixelBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        maskPixelBuffer.rewind()
        glReadPixels(0, 0, viewportWidth, viewportHeight, GL_RGBA, GL_UNSIGNED_BYTE, maskPixelBuffer)

        glDisableVertexAttribArray(maskPositionHandle)
        glDisableVertexAttribArray(maskTextureCoordinateHandle)
        glUseProgram(0)
        glDeleteProgram(maskProgram)

        GlUtils.deleteTextureObject(faceMaskTextureObject)
        GlUtils.deleteTextureObject(maskTextureObject)

        maskPixelBuffer.rewind()

        // The mask bitmap becomes the second element of the returned pair.
        val maskBitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        maskBitmap.copyPixelsFromBuffer(maskPixelBuffer)
        return textureBitmap to maskBitmap
    }

    /**
     * Builds the common conceal bitmap for full-server tools in three chained passes. Step 1
     * writes prepareStep1FBO, and step 2 filters that into prepareStep2FBO with a radius. The
     * conceal pass then combines the original, step 2's output, the median texture, a warped mask
     * and two assets into commonFBO, which is read back; draw pairs the result with null.
     */
    private fun AiBeautyFullServerEffect.prepareImages(textureId: Int): Bitmap {
        val concealMask1 = assetHelper.loadBitmap(AiBeautyFullServerEffect.ASSET_CATEGORY, this.config.concealMask1Path)
        val concealMask2 = assetHelper.loadBitmap(AiBeautyFullServerEffect.ASSET_CATEGORY, this.config.concealMask2Path)

        // Both conceal mask framebuffers live across all three passes: mask 1 is read in step 1
        // and mask 2 in the conceal pass, so they are freed only at the end.
        val concealMask1FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)
        val concealMask2FBO = GlUtils.createFrameBufferWithDepthObject(viewportWidth, viewportHeight, GL_NEAREST)

        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh,
            viewportWidth,
            viewportHeight,
            imageSize,
            faceMeshModelProvider,
        )
        faceMeshManager.drawMask(concealMask1FBO, concealMask1, faceMeshManager.initialFaceMeshModelType)
        faceMeshManager.drawMask(concealMask2FBO, concealMask2, faceMeshManager.initialFaceMeshModelType)

        // MEDIUM quality here, where the partly-server prepares use HIGH.
        val medianFilter = defaultFiltersProvider.providesMedianFilterV1(
            viewportWidth,
            viewportHeight,
            imageSize,
            MedianFilterV1Quality.MEDIUM,
        )
        // The size is scaleByModel(faceBoundingBox, 10f) truncated by toInt, so 7.9 becomes 7. The
        // filter's base viewport size is passed explicitly.
        val medianTextureObject50 = medianFilter.getMedianTexture(
            textureId,
            AiBeautyFullServerEffect.FACE_MODEL.scaleByModel(faceBoundingBox, 10f).toInt(),
            medianFilter.baseViewportWidth,
            medianFilter.baseViewportHeight,
        )

        // Prepare step 1
        val inputStream = assetHelper.getInputStream(AiBeautyFullServerEffect.ASSET_CATEGORY, this.config.concealBWColorPath)
        // Any IOException while reading is rethrown as RuntimeException. The finally block closes
        // the stream on both paths and only prints a failure to close.
        val cube = try {
            ColorCubeExtractor.readFloatArray125(inputStream)
        } catch (e: IOException) {
            throw RuntimeException(e)
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The 25 × 625 bitmap holds 25 × 25 × 25 = 15,625 entries, one per pixel.
        val bitmap = Bitmap.createBitmap(25, 25 * 25, Bitmap.Config.ARGB_8888)
        for (y in 0 until 25 * 25) {
            for (x in 0 until 25) {
                // Each pixel steps over four floats but uses three. For x = 2, y = 1 the index is
                // 2 × 4 + 1 × 25 × 4 = 108, so red, green and blue come from cube[108] to
                // cube[110] and cube[111] is skipped.
                val index = x * 4 + y * 25 * 4
                // Scaling by 255 and calling toInt truncates toward zero, so 0.5 gives 127, not
                // 128.
                val r = (cube[index] * 255).toInt()
                val g = (cube[index + 1] * 255).toInt()
                val b = (cube[index + 2] * 255).toInt()
                bitmap.setPixel(x, y, Color.rgb(r, g, b))
            }
        }
        // The bitmap is uploaded as a color-cube texture, which is deleted once step 1 has drawn.
        val concealBWColorTextureObject = GlUtils.createColorCubeTextureObject(bitmap)

        val step1Program = ShaderHelper.createAndLinkProgram(sources.prepareStep1Sources)
        val step1PositionHandle = glGetAttribLocation(step1Program, "aPosition")
        val step1TextureCoordinateHandle = glGetAttribLocation(step1Program, "aTexCoord")
        val step1ScaleRatioHandle = glGetUniformLocation(step1Program, "uScaleRatio")
        val step1OriginalTextureHandle = glGetUniformLocation(step1Program, "uOriginalTexture")
        val concealMask1Handle = glGetUniformLocation(step1Program, "uConcealMask1Texture")
        val step1MedianR50Handle = glGetUniformLocation(step1Program, "uMedianR50Texture")
        val concealBWColorHandle = glGetUniformLocation(step1Program, "uConcealBWColorTexture")

        // Step 1 writes prepareStep1FBO, one of the effect's own framebuffers, which step 2 then
        // samples.
        glBindFramebuffer(GL_FRAMEBUFFER, prepareStep1FBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(step1Program)
        GlUtils.setupSampler(0, step1OriginalTextureHandle, textureId)
        GlUtils.setupSampler(1, concealMask1Handle, concealMask1FBO.texture.id)
        GlUtils.setupSampler(2, step1MedianR50Handle, medianTextureObject50.id)
        GlUtils.setupSampler(3, concealBWColorHandle, concealBWColorTextureObject)

        glEnableVertexAttribArray(step1PositionHandle)
        glVertexAttribPointer(step1PositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(step1TextureCoordinateHandle)
        glVertexAttribPointer(step1TextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(step1ScaleRatioHandle, 1, ratioVector)

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(step1PositionHandle)
        glDisableVertexAttribArray(step1TextureCoordinateHandle)
        glUseProgram(0)
        glDeleteProgram(step1Program)
        GlUtils.deleteTextureObject(concealBWColorTextureObject)

        // Prepare step 2
        val step2Program = ShaderHelper.createAndLinkProgram(sources.prepareStep2Sources)
        val step2PositionHandle = glGetAttribLocation(step2Program, "aPosition")
        val step2TextureCoordinateHandle = glGetAttribLocation(step2Program, "aTexCoord")
        val step2ScaleRatioHandle = glGetUniformLocation(step2Program, "uScaleRatio")
        val step1TextureHandle = glGetUniformLocation(step2Program, "uStep1Texture")
        val step2ResolutionHandle = glGetUniformLocation(step2Program, "uResolution")
        val step2RadiusHandle = glGetUniformLocation(step2Program, "uRadius")

        // Step 2 samples step 1's output as its only texture and writes prepareStep2FBO.
        glBindFramebuffer(GL_FRAMEBUFFER, prepareStep2FBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(step2Program)
        GlUtils.setupSampler(0, step1TextureHandle, prepareStep1FBO.texture.id)

        glEnableVertexAttribArray(step2PositionHandle)
        glVertexAttribPointer(step2PositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(step2TextureCoordinateHandle)
        glVertexAttribPointer(step2TextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(step2ScaleRatioHandle, 1, ratioVector)
        glUniform2fv(step2ResolutionHandle, 1, resolution)
        // uRadius for step 2 uses factor 7f. The conceal pass below uses 12f on the same bounding
        // box and model.
        glUniform1f(step2RadiusHandle, AiBeautyFullServerEffect.FACE_MODEL.scaleByModel(faceBoundingBox, 7f))

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(step2PositionHandle)
        glDisableVertexAttribArray(step2TextureCoordinateHandle)
        glUseProgram(0)
        glDeleteProgram(step2Program)

        // Common conceal
        val concealTexture = assetHelper.loadBitmap(AiBeautyFullServerEffect.ASSET_CATEGORY, this.config.concealTexturePath)
        // The conceal texture is uploaded as a plain texture, while the intensive color asset goes
        // through loadAssetTexture as a color cube.
        val concealTextureTextureObject = GlUtils.createTextureObject(concealTexture)
        val concealIntensiveColorTextureObject =
            assetHelper.loadAssetTexture(AiBeautyFullServerEffect.ASSET_CATEGORY, this.config.concealIntensiveColorPath)

        val concealProgram = ShaderHelper.createAndLinkProgram(sources.prepareConcealSources)
        val concealPositionHandle = glGetAttribLocation(concealProgram, "aPosition")
        val concealTextureCoordinateHandle = glGetAttribLocation(concealProgram, "aTexCoord")
        val concealScaleRatioHandle = glGetUniformLocation(concealProgram, "uScaleRatio")
        val concealOriginalTextureHandle = glGetUniformLocation(concealProgram, "uOriginalTexture")
        val step2TextureHandle = glGetUniformLocation(concealProgram, "uStep2Texture")
        val concealMedianR50Handle = glGetUniformLocation(concealProgram, "uMedianR50Texture")
        val concealMask2Handle = glGetUniformLocation(concealProgram, "uConcealMask2Texture")
        val concealTextureHandle = glGetUniformLocation(concealProgram, "uConcealTexture")
        val concealIntensiveColorHandle = glGetUniformLocation(concealProgram, "uConcealIntensiveColorTexture")
        val concealResolutionHandle = glGetUniformLocation(concealProgram, "uResolution")
        val concealRadiusHandle = glGetUniformLocation(concealProgram, "uRadius")

        // The conceal pass writes commonFBO, the same framebuffer that full-server process uses,
        // so preparing replaces whatever full-server result was there.
        glBindFramebuffer(GL_FRAMEBUFFER, commonFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glUseProgram(concealProgram)
        // Units 0 to 5 carry the original, step 2's output, the median texture, warped mask 2, the
        // conceal texture and the intensive color cube.
        GlUtils.setupSampler(0, concealOriginalTextureHandle, textureId)
        GlUtils.setupSampler(1, step2TextureHandle, prepareStep2FBO.texture.id)
        GlUtils.setupSampler(2, concealMedianR50Handle, medianTextureObject50.id)
        GlUtils.setupSampler(3, concealMask2Handle, concealMask2FBO.texture.id)
        GlUtils.setupSampler(4, concealTextureHandle, concealTextureTextureObject)
        GlUtils.setupSampler(5, concealIntensiveColorHandle, concealIntensiveColorTextureObject)

        glEnableVertexAttribArray(concealPositionHandle)
        glVertexAttribPointer(concealPositionHandle, VERTICES_DIM, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(concealTextureCoordinateHandle)
        glVertexAttribPointer(concealTextureCoordinateHandle, VERTICES_DIM, GL_FLOAT, false, 0, textureVertexBuffer)

        glUniform2fv(concealScaleRatioHandle, 1, ratioVector)
        glUniform2fv(concealResolutionHandle, 1, resolution)
        glUniform1f(concealRadiusHandle, AiBeautyFullServerEffect.FACE_MODEL.scaleByModel(faceBoundingBox, 12f))

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        // Read-back of width × height × 4 bytes from commonFBO while it is still bound.
        val pixelBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
        pixelBuffer.rewind()
        glReadPixels(0, 0, viewportWidth, viewportHeight, GL_RGBA, GL_UNSIGNED_BYTE, pixelBuffer)

        glDisableVertexAttribArray(concealPositionHandle)
        glDisableVertexAttribArray(concealTextureCoordinateHandle)

        GlUtils.deleteTextureObject(concealTextureTextureObject)
        GlUtils.deleteTextureObject(concealIntensiveColorTextureObject)
        glUseProgram(0)
        glDeleteProgram(concealProgram)

        pixelBuffer.rewind()

        // Same byte-for-byte copy as the other prepares, producing a viewport-sized bitmap.
        val commonConcealBitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888)
        commonConcealBitmap.copyPixelsFromBuffer(pixelBuffer)

        GlUtils.deleteFrameBufferObject(concealMask1FBO, false)
        GlUtils.deleteFrameBufferObject(concealMask2FBO, false)
        // The manager and the median filter are released last, after both the passes that sampled
        // the median texture.
        faceMeshManager.release()
        medianFilter.release()

        return commonConcealBitmap
    }

    // Loads a color asset as a color cube texture
    private fun AssetHelper.loadAssetTexture(category: AssetCategory, path: String): TextureObject =
        GlUtils.createColorCubeTextureObject(loadBitmap(category, path))

    companion object {
        // Components per vertex for positions and texture coordinates. Every glVertexAttribPointer
        // call in this class passes it.
        private const val VERTICES_DIM = 2
    }
}
