/*
 * Renders one photo through a set of OpenGL passes that build per-tool masks and blend edited
 * images back over the original. The drawer works in three stages. First, init creates the
 * programs, filters, textures and the four tool effects. Then each draw consumes two requests that
 * outside code sets: masksLoadingData, whose masks are rendered at the scaled viewport size and
 * sent to a listener as bitmaps, and waitingResultData, which is rendered at base size into
 * applyResultFBO. Finally every draw copies either the original texture or applyResultFBO to the
 * default framebuffer. Mask textures stay in effectsPreparedData for later apply requests.
 */
package com.telvivo.m2.rendering.effect.fix

import android.graphics.Bitmap
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_TRIANGLES
import android.opengl.GLES20.GL_UNSIGNED_SHORT
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glDeleteProgram
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform2f
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer
import android.opengl.GLES20.glViewport
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.filter.blur.GaussBlurFilterV1Impl
import com.telvivo.m2.rendering.filter.clarity.ClarityFilterImpl
import com.telvivo.m2.rendering.filter.clarity.FRAGMENT
import com.telvivo.m2.rendering.filter.clarity.VERTEX
import com.telvivo.m2.rendering.filter.minimum.MinimumFilterImpl
import com.telvivo.m2.rendering.manager.fix.FixEffectManagerLoadingListener
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.ShaderAttribute
import com.telvivo.m2.rendering.model.ShaderUniform.Sampler2D
import com.telvivo.m2.rendering.model.ShaderUniform.Vec2
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.sources.effect.fixShadersSources
import com.telvivo.m2.rendering.sources.filter.gaussBlurFilterV1Sources
import com.telvivo.m2.rendering.sources.filter.minimumFilterSources
import com.telvivo.m2.rendering.utils.GlViewport
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.RenderingHelper.simpleDraw
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.rendering.utils.GlUtils.createColorCubeTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferObjectNearest
import com.telvivo.m2.rendering.utils.GlUtils.createFrameBufferWithDepthObject
import com.telvivo.m2.rendering.utils.GlUtils.createTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.delete
import com.telvivo.m2.rendering.utils.GlUtils.deleteFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils.deleteTextureObject
import com.telvivo.m2.rendering.utils.GlUtils.readGlResult
import com.telvivo.m2.rendering.utils.GlUtils.setupSampler
import com.telvivo.m2.rendering.utils.GlUtils.withNewTexture

/**
 * A GlEffectDrawer over one bitmap and its 3D face mesh. Every GL call here needs a current
 * context, and init must run before draw or release, because the effects, filters and programs are
 * only created there.
 */
class FixEffectDrawer(
    private val viewportSettings: ViewportSettings,
    private val original: Bitmap,
    private val faceMeshData: FaceMeshData.FaceMesh3DData,
    private val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : GlEffectDrawer {
    /**
     * Size of the source bitmap. It is handed to every filter and effect, which derive their own
     * ratio vectors from it.
     */
    private val imageSize = original.size

    /**
     * Created in init. Calling release before init throws UninitializedPropertyAccessException on
     * the first of these it touches.
     */
    private lateinit var hairlineEffect: FixHairlineEffect
    private lateinit var evenTeethEffect: FixEvenTeethEffect
    private lateinit var shapeEffect: FixShapeEffect
    private lateinit var antiAgeEffect: FixAntiAgeEffect

    /**
     * When true, draw shows the untouched original and does not evaluate waitingResultData, so a
     * pending result stays queued until this is false again. Mask preparation still runs on every
     * draw.
     */
    var drawOriginal = false
    /**
     * The blur is built at the scaled viewport size and serves both the mask passes and the mask
     * blur of an apply request. The clarity filter is built at base size.
     */
    private lateinit var gaussBlurFilter: GaussBlurFilterV1Impl
    private lateinit var clarityFilter: ClarityFilterImpl

    /* Common Render Data */
    private val sources = fixShadersSources

    /**
     * Re-read from viewportSettings on each access, not cached.
     */
    private val scaledViewportWidth
        get() = viewportSettings.scaledSize.width

    /**
     * Re-read from viewportSettings on each access, like the width.
     */
    private val scaledViewportHeight
        get() = viewportSettings.scaledSize.height

    /**
     * Program handles stay 0 until init links them. release deletes all three.
     */
    private var applyResultProgram = 0

    /**
     * setResultProgram draws a SetData bitmap into applyResultFBO. resultProgram draws the chosen
     * texture to the screen.
     */
    private var setResultProgram = 0
    private var resultProgram = 0

    /**
     * Computed once at construction from the base viewport and the image size. Both drawResult and
     * drawApplyCommonResult pass it as the Vec2 uniform.
     */
    private val ratioVector = RenderingHelper.getRatioVector(viewportSettings.baseSize.width, viewportSettings.baseSize.height, imageSize)
    /**
     * Quad geometry shared by the screen-level draws. Each draw in this class issues 6
     * unsigned-short indices, which is two triangles.
     */
    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indexBuffer = RenderingHelper.getIndicesBuffer()

    /**
     * TextureObject(-1) is a placeholder until init uploads the bitmap.
     */
    private var originalTexture = TextureObject(-1)
    /**
     * Base-size target that holds the most recent SetData or ApplyData output. Once a result has
     * been applied, idle frames show this texture.
     */
    private var applyResultFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    /**
     * Computed once from the face mesh. It is given to each effect and to every blur or minimum
     * pass that takes faceMeshBoundingBox.
     */
    private val relativeBoundingBox = faceMeshData.getRelativeBoundingBox(faceMeshModelProvider)

    /**
     * Links the three shared programs, builds both filters, uploads the original bitmap, allocates
     * applyResultFBO, and creates the four effects. All four effects share the scaled viewport
     * size, the bounding box and the model provider.
     */
    override fun init() {
        applyResultProgram = ShaderHelper.createAndLinkProgram(sources.applyEffectSources)
        setResultProgram = ShaderHelper.createAndLinkProgram(sources.setResultSources)
        resultProgram = ShaderHelper.createAndLinkProgram(sources.resultSources)

        // The clarity filter takes base-size dimensions and the VERTEX/FRAGMENT constants from the
        // clarity package. Only its baseProgram and buffers are used, in the ApplyData branch of
        // draw.
        clarityFilter = ClarityFilterImpl(
            width = viewportSettings.baseSize.width,
            height = viewportSettings.baseSize.height,
            baseSize = imageSize,
            sources = ShadersSources(vertexSource = VERTEX, fragmentSource = FRAGMENT),
        )
        // The blur filter takes scaled-size dimensions, even though draw also uses it to write
        // into a base-size clearFBO.
        gaussBlurFilter = GaussBlurFilterV1Impl(
            width = scaledViewportWidth,
            height = scaledViewportHeight,
            baseSize = imageSize,
            shaders = gaussBlurFilterV1Sources,
        )

        // The upload is owned by this class and deleted in release.
        originalTexture = original.createTextureObject()
        // GL_LINEAR filtering on the result target, which the final screen draw samples.
        applyResultFBO = viewportSettings.baseSize.let { createFrameBufferObject(it.width, it.height, GL_LINEAR) }

        // The hairline effect is built with named arguments; the other three effects pass width
        // and height positionally. All four take the same set of inputs.
        hairlineEffect = FixHairlineEffect(
            viewportWidth = scaledViewportWidth,
            viewportHeight = scaledViewportHeight,
            imageSize = imageSize,
            relativeBoundingBox = relativeBoundingBox,
            sources = sources.hairlineSources,
            faceMeshModelProvider = faceMeshModelProvider,
        )
        evenTeethEffect = FixEvenTeethEffect(
            scaledViewportWidth,
            scaledViewportHeight,
            imageSize = imageSize,
            relativeBoundingBox = relativeBoundingBox,
            sources = sources.evenTeethSources,
            faceMeshModelProvider = faceMeshModelProvider,
        )
        shapeEffect = FixShapeEffect(
            scaledViewportWidth,
            scaledViewportHeight,
            imageSize = imageSize,
            relativeBoundingBox = relativeBoundingBox,
            sources = sources.shapeSources,
            faceMeshModelProvider = faceMeshModelProvider,
        )
        antiAgeEffect = FixAntiAgeEffect(
            scaledViewportWidth,
            scaledViewportHeight,
            imageSize = imageSize,
            relativeBoundingBox = relativeBoundingBox,
            sources = sources.antiAgeSources,
            faceMeshModelProvider = faceMeshModelProvider,
        )
    }

    /**
     * Frees everything init created plus the current mask textures. Pending requests are dropped
     * first, so a queued mask request ends without its listener ever being notified.
     */
    override fun release() {
        masksLoadingData = null
        waitingResultData = null

        // Effects first, then the filters. The order among these calls does not depend on any
        // shared state visible here.
        hairlineEffect.release()
        evenTeethEffect.release()
        antiAgeEffect.release()
        shapeEffect.release()

        gaussBlurFilter.release()
        clarityFilter.release()

        // Deletes every registered mask texture and empties effectsPreparedData. After this, no
        // EffectPreparedData held elsewhere points at a live texture.
        clearMasksFBOMap()

        deleteTextureObject(originalTexture)
        // keepTexture = false frees the result texture along with its framebuffer.
        deleteFrameBufferObject(applyResultFBO, keepTexture = false)

        // Programs are deleted last. Nothing above draws with them.
        glDeleteProgram(applyResultProgram)
        glDeleteProgram(setResultProgram)
        glDeleteProgram(resultProgram)
    }

    /**
     * Set by outside code to request masks. The next draw consumes it once, resets it to null, and
     * reports the results through its listener.
     */
    var masksLoadingData: MasksLoadingData? = null
    /**
     * Tool type mapped to the mask texture and face model of the latest mask request. This class
     * owns the textures: they are deleted when an entry is replaced, on the next request and on
     * release.
     */
    val effectsPreparedData = mutableMapOf<EditorToolTypes, EffectPreparedData>()

    /**
     * Set by outside code. The next draw with drawOriginal false renders it into applyResultFBO
     * and then clears it.
     */
    var waitingResultData: ResultData? = null
    /**
     * Becomes true after the first processed result and never resets. From then on, frames with
     * nothing pending show applyResultFBO instead of the original.
     */
    private var resultApplied = false

    /**
     * Renders every item of the pending request into its own scaled-size texture, registers that
     * texture per tool, and publishes the read-back bitmaps. It returns at once when nothing is
     * pending. It temporarily switches the viewport and restores it at the end.
     */
    private fun prepareMasks() {
        val masksLoadingData = masksLoadingData ?: return
        // Local alias of the constructor property, used by the face mesh manager call below.
        val faceMeshModelProvider = this@FixEffectDrawer.faceMeshModelProvider

        // The caller's viewport is saved here because every mask pass needs the scaled size, and
        // the screen draw that follows needs the old size back.
        val currentViewport = GlViewport.currentViewport
        val prevWith = currentViewport.width
        val prevHeight = currentViewport.height
        glViewport(0, 0, scaledViewportWidth, scaledViewportHeight)

        // A fresh manager sized to the scaled viewport, built per request and released at the end
        // of this method.
        val faceMeshManager = RenderingModule.providesFaceMeshManager(
            faceMesh = faceMeshData,
            width = scaledViewportWidth,
            height = scaledViewportHeight,
            imageSize = imageSize,
            faceMeshModelProvider = faceMeshModelProvider,
        )

        // Every earlier mask is dropped, so a new request replaces the whole set, not only the
        // tool types it lists.
        clearMasksFBOMap()
        val readyMasksMap = mutableMapOf<EditorToolTypes, Bitmap>()
        // A var because after each item its texture is handed over to effectsPreparedData, and the
        // FBO is given a fresh texture for the next item.
        var maskFBO = createFrameBufferWithDepthObject(
            width = scaledViewportWidth,
            height = scaledViewportHeight,
            filter = GL_LINEAR,
        )
        for (data in masksLoadingData.masksData) {
            // Captured per item because maskFBO is replaced at the end of each iteration.
            val maskBuffer = maskFBO.frameBuffer
            // The entry is registered before drawing, and every branch below must leave its final
            // mask in this texture, through maskFBO or maskBuffer. A later item with the same tool
            // type replaces the earlier entry here, deleting its texture, and in readyMasksMap.
            effectsPreparedData.put(data.toolType, EffectPreparedData(
                maskTexture = maskFBO.texture,
                faceModelType = data.faceModelType,
            ))?.maskTexture?.delete()
            // Four kinds of item. Each ends with its final mask drawn into the registered texture
            // and a bitmap stored in readyMasksMap under the item's tool type.
            when (data) {
                is FixRenderData.TextureMask -> {
                    // The manager draws the supplied mask through the face mesh into maskFBO and
                    // returns the bitmap directly.
                    readyMasksMap[data.toolType] = faceMeshManager.drawAndGetMask(maskFBO, data.mask, data.faceModelType)
                }

                is FixRenderData.DetectedEvenTeethMask -> {
                    // Renders the supplied teeth mask through a per-item program into the
                    // registered texture.
                    val effect = evenTeethEffect
                    // Uploaded only for this pass and deleted after the draw.
                    val texture = data.mask.createTextureObject()
                    // The color cube is stored on the shared effect, not a local, and is not
                    // deleted in this method. A later item of this kind overwrites the reference.
                    effect.whitenColorTexture = data.whitenColor.createColorCubeTextureObject()

                    // The program is compiled from the effect's mask sources for this item and
                    // deleted after its single draw.
                    val program = ShaderHelper.createAndLinkProgram(effect.sources.maskSources)
                    val aPosition = glGetAttribLocation(program, "aPosition")
                    val aTexCoord = glGetAttribLocation(program, "aTexCoord")
                    val uScaleRatio = glGetUniformLocation(program, "uScaleRatio")
                    val uOriginalTexture = glGetUniformLocation(program, "uOriginalTexture")

                    // Binding maskBuffer makes the draw land in the texture just registered for
                    // this tool.
                    glBindFramebuffer(GL_FRAMEBUFFER, maskBuffer.id)
                    glUseProgram(program)
                    // The input mask is bound to texture unit 0 as uOriginalTexture.
                    setupSampler(0, uOriginalTexture, texture)
                    glEnableVertexAttribArray(aPosition)
                    // The buffer is rewound because glVertexAttribPointer with a java.nio Buffer
                    // reads from its current position.
                    effect.vertexBuffer.position(0)
                    glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                    effect.textureBuffer.position(0)
                    glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                    glEnableVertexAttribArray(aTexCoord)
                    effect.ratioVector.position(0)
                    glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                    // 6 indices draw the two triangles of the full-screen quad.
                    glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                    glDisableVertexAttribArray(aPosition)
                    glDisableVertexAttribArray(aTexCoord)
                    // The program is unbound before it is deleted.
                    glUseProgram(0)
                    glDeleteProgram(program)

                    // Between the draw and the read, only this input texture is deleted, so the
                    // read below still follows the draw into maskBuffer.
                    deleteTextureObject(texture)

                    // The read-back copy becomes the bitmap published for this tool.
                    val mask = readGlResult()
                    readyMasksMap[data.toolType] = mask
                }

                is FixRenderData.DetectedHairlineData -> {
                    // Hairline chain: face-mesh init mask, hat mask, step1, blur with radius 160
                    // over 2 passes, step2, minimum-filter blend mask, step3, blur with radius 40,
                    // then step4 into maskBuffer. Every intermediate buffer is local and freed
                    // before the read.
                    val blurFilter = gaussBlurFilter

                    val effect = hairlineEffect
                    val viewportHeight = effect.viewportHeight
                    val viewportWidth = effect.viewportWidth

                    // Four inputs are uploaded per item: two bitmaps and two color cubes. All are
                    // deleted after step4.
                    val hairMaskTexture = data.hairMask.createTextureObject()
                    val personMaskTexture = data.personMask.createTextureObject()
                    val baldSpotsColorTexture = data.baldSpotsColor.createColorCubeTextureObject()
                    val thresholdColorTexture = data.thresholdColor.createColorCubeTextureObject()
                    // Only this first target carries a depth attachment, and it is the one the
                    // face mesh manager draws into. The other targets use nearest filtering.
                    val initMaskBuffer = createFrameBufferWithDepthObject(
                        width = viewportWidth,
                        height = viewportHeight,
                        filter = GL_NEAREST,
                    )
                    // Seven depth-less intermediates at the effect's viewport size. Each holds the
                    // output of exactly one step.
                    val hatMaskBuffer = createFrameBufferObjectNearest(viewportWidth, viewportHeight)
                    val step1MaskBuffer = createFrameBufferObjectNearest(viewportWidth, viewportHeight)
                    val step2MaskBuffer = createFrameBufferObjectNearest(viewportWidth, viewportHeight)
                    val step3MaskBuffer = createFrameBufferObjectNearest(viewportWidth, viewportHeight)
                    val step1BlurredMaskBuffer = createFrameBufferObjectNearest(viewportWidth, viewportHeight)
                    val step3BlurredMaskBuffer = createFrameBufferObjectNearest(viewportWidth, viewportHeight)
                    val blendMaskBuffer = createFrameBufferObjectNearest(viewportWidth, viewportHeight)
                    // Built per item with the shared minimum shader sources and released right
                    // after the blend mask is no longer needed.
                    val minimumFilter = MinimumFilterImpl(viewportWidth, viewportHeight, effect.imageSize, sources = minimumFilterSources)
                    // Face model for this item's face model type. Both blurs and the minimum
                    // filter receive it together with the bounding box.
                    val activeModel = effect.faceMeshModelProvider.get(data.faceModelType)

                    // The returned bitmap is discarded. Only initMaskBuffer's texture feeds the
                    // hat pass.
                    faceMeshManager.drawAndGetMask(initMaskBuffer, data.hatInitMask, data.faceModelType)
                    // Hat pass: combines the person mask (unit 0) with the face-mesh init mask
                    // (unit 1) into hatMaskBuffer.
                    run {
                        val hatMaskProgram = effect.hatMaskProgram
                        val aPosition = glGetAttribLocation(hatMaskProgram, "aPosition")
                        val aTexCoord = glGetAttribLocation(hatMaskProgram, "aTexCoord")
                        val uScaleRatio = glGetUniformLocation(hatMaskProgram, "uScaleRatio")
                        val uPersonMaskTexture = glGetUniformLocation(hatMaskProgram, "uPersonMaskTexture")
                        val uHatInitMaskTexture = glGetUniformLocation(hatMaskProgram, "uHatInitMaskTexture")

                        glBindFramebuffer(GL_FRAMEBUFFER, hatMaskBuffer.frameBuffer.id)
                        glUseProgram(hatMaskProgram)
                        setupSampler(0, uPersonMaskTexture, personMaskTexture)
                        setupSampler(1, uHatInitMaskTexture, initMaskBuffer.texture)
                        glEnableVertexAttribArray(aPosition)
                        // Each pass rewinds the effect's shared buffers, because an earlier pass
                        // left their positions wherever they were read to.
                        effect.vertexBuffer.position(0)
                        glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                        effect.textureBuffer.position(0)
                        glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                        glEnableVertexAttribArray(aTexCoord)
                        effect.ratioVector.position(0)
                        glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                        glDisableVertexAttribArray(aPosition)
                        glDisableVertexAttribArray(aTexCoord)
                        glUseProgram(0)
                    }

                    // Step 1 combines the hair mask (unit 0) with the hat mask (unit 1) into
                    // step1MaskBuffer.
                    run {
                        val step1Program = effect.step1Program
                        val aPosition = glGetAttribLocation(step1Program, "aPosition")
                        val aTexCoord = glGetAttribLocation(step1Program, "aTexCoord")
                        val uScaleRatio = glGetUniformLocation(step1Program, "uScaleRatio")
                        val uHairMaskTexture = glGetUniformLocation(step1Program, "uHairMaskTexture")
                        val uHatMaskTexture = glGetUniformLocation(step1Program, "uHatMaskTexture")

                        glBindFramebuffer(GL_FRAMEBUFFER, step1MaskBuffer.frameBuffer.id)
                        glUseProgram(step1Program)
                        setupSampler(0, uHairMaskTexture, hairMaskTexture)
                        setupSampler(1, uHatMaskTexture, hatMaskBuffer.texture)
                        glEnableVertexAttribArray(aPosition)
                        effect.vertexBuffer.position(0)
                        glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                        effect.textureBuffer.position(0)
                        glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                        glEnableVertexAttribArray(aTexCoord)
                        effect.ratioVector.position(0)
                        glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                        glDisableVertexAttribArray(aPosition)
                        glDisableVertexAttribArray(aTexCoord)
                        glUseProgram(0)
                    }

                    // The widest blur of the chain, radius 160 over 2 passes. Its output feeds
                    // step 2 next to the sharp step 1 mask.
                    blurFilter.apply(
                        targetBuffer = step1BlurredMaskBuffer.frameBuffer,
                        frameTexture = step1MaskBuffer.texture,
                        radius = 160f,
                        faceMeshModel = activeModel,
                        faceMeshBoundingBox = effect.relativeBoundingBox,
                        passes = 2,
                    )

                    // Step 2 samples the sharp step 1 mask on unit 0 and its blurred copy on unit
                    // 1.
                    run {
                        val step2Program = effect.step2Program
                        val aPosition = glGetAttribLocation(step2Program, "aPosition")
                        val aTexCoord = glGetAttribLocation(step2Program, "aTexCoord")
                        val uScaleRatio = glGetUniformLocation(step2Program, "uScaleRatio")
                        val uStep1MaskTexture = glGetUniformLocation(step2Program, "uStep1MaskTexture")
                        val uStep1BlurredMaskTexture = glGetUniformLocation(step2Program, "uStep1BlurredMaskTexture")

                        glBindFramebuffer(GL_FRAMEBUFFER, step2MaskBuffer.frameBuffer.id)
                        glUseProgram(step2Program)
                        setupSampler(0, uStep1MaskTexture, step1MaskBuffer.texture)
                        setupSampler(1, uStep1BlurredMaskTexture, step1BlurredMaskBuffer.texture)
                        glEnableVertexAttribArray(aPosition)
                        effect.vertexBuffer.position(0)
                        glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                        effect.textureBuffer.position(0)
                        glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                        glEnableVertexAttribArray(aTexCoord)
                        effect.ratioVector.position(0)
                        glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                        glDisableVertexAttribArray(aPosition)
                        glDisableVertexAttribArray(aTexCoord)
                        glUseProgram(0)
                    }

                    // minimum filter over the hat mask gives the blend mask
                    val minimumTexture = minimumFilter.applyScaled(
                        minimumFilter.scaledFBO,
                        hatMaskBuffer.texture,
                        35f,
                        activeModel,
                        effect.relativeBoundingBox,
                    )
                    // applyScaled works in the filter's own scaledFBO. Its texture goes to
                    // applyResult with blendMaskBuffer's framebuffer id, and step 3 reads the
                    // result from blendMaskBuffer.
                    minimumFilter.applyResult(blendMaskBuffer.frameBuffer.id, minimumTexture)

                    // Step 3 uses three units: step 2 mask on 0, blend mask on 1, bald-spots color
                    // cube on 2.
                    run {
                        val step3Program = effect.step3Program
                        val aPosition = glGetAttribLocation(step3Program, "aPosition")
                        val aTexCoord = glGetAttribLocation(step3Program, "aTexCoord")
                        val uScaleRatio = glGetUniformLocation(step3Program, "uScaleRatio")
                        val uStep2MaskTexture = glGetUniformLocation(step3Program, "uStep2MaskTexture")
                        val uBlendMaskTexture = glGetUniformLocation(step3Program, "uBlendMaskTexture")
                        val uBaldSpotsColorTexture = glGetUniformLocation(step3Program, "uBaldSpotsColorTexture")

                        glBindFramebuffer(GL_FRAMEBUFFER, step3MaskBuffer.frameBuffer.id)
                        glUseProgram(step3Program)
                        setupSampler(0, uStep2MaskTexture, step2MaskBuffer.texture)
                        setupSampler(1, uBlendMaskTexture, blendMaskBuffer.texture)
                        setupSampler(2, uBaldSpotsColorTexture, baldSpotsColorTexture)
                        glEnableVertexAttribArray(aPosition)
                        effect.vertexBuffer.position(0)
                        glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                        effect.textureBuffer.position(0)
                        glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                        glEnableVertexAttribArray(aTexCoord)
                        effect.ratioVector.position(0)
                        glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                        glDisableVertexAttribArray(aPosition)
                        glDisableVertexAttribArray(aTexCoord)
                        glUseProgram(0)
                    }

                    // A lighter blur, radius 40 with 1 pass, over the step 3 output.
                    blurFilter.apply(
                        targetBuffer = step3BlurredMaskBuffer.frameBuffer,
                        frameTexture = step3MaskBuffer.texture,
                        radius = 40f,
                        faceMeshModel = activeModel,
                        faceMeshBoundingBox = effect.relativeBoundingBox,
                        passes = 1,
                    )

                    // Step 4 is the only hairline pass that writes into maskBuffer, so its output
                    // is the registered mask and the bitmap read below.
                    run {
                        val step4Program = effect.step4Program
                        val aPosition = glGetAttribLocation(step4Program, "aPosition")
                        val aTexCoord = glGetAttribLocation(step4Program, "aTexCoord")
                        val uScaleRatio = glGetUniformLocation(step4Program, "uScaleRatio")
                        val uPreResultMaskTexture = glGetUniformLocation(step4Program, "uPreResultMaskTexture")
                        val uThresholdColorTexture = glGetUniformLocation(step4Program, "uThresholdColorTexture")

                        glBindFramebuffer(GL_FRAMEBUFFER, maskBuffer.id)
                        glUseProgram(step4Program)
                        setupSampler(0, uPreResultMaskTexture, step3BlurredMaskBuffer.texture)
                        setupSampler(1, uThresholdColorTexture, thresholdColorTexture)
                        glEnableVertexAttribArray(aPosition)
                        effect.vertexBuffer.position(0)
                        glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                        effect.textureBuffer.position(0)
                        glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                        glEnableVertexAttribArray(aTexCoord)
                        effect.ratioVector.position(0)
                        glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                        glDisableVertexAttribArray(aPosition)
                        glDisableVertexAttribArray(aTexCoord)
                        glUseProgram(0)
                    }
                    // Released here because the blend mask is already copied into blendMaskBuffer.
                    minimumFilter.release()

                    deleteTextureObject(hairMaskTexture)
                    deleteTextureObject(personMaskTexture)
                    deleteTextureObject(baldSpotsColorTexture)
                    deleteTextureObject(thresholdColorTexture)
                    // All eight local FBOs go with their textures. maskBuffer is not among them,
                    // so the registered mask survives.
                    deleteFrameBufferObject(initMaskBuffer, keepTexture = false)
                    deleteFrameBufferObject(hatMaskBuffer, keepTexture = false)
                    deleteFrameBufferObject(step1MaskBuffer, keepTexture = false)
                    deleteFrameBufferObject(step2MaskBuffer, keepTexture = false)
                    deleteFrameBufferObject(step3MaskBuffer, keepTexture = false)
                    deleteFrameBufferObject(step1BlurredMaskBuffer, keepTexture = false)
                    deleteFrameBufferObject(step3BlurredMaskBuffer, keepTexture = false)
                    deleteFrameBufferObject(blendMaskBuffer, keepTexture = false)

                    // The read follows the step 4 draw and the deletions; the step 4 pass is the
                    // last draw before it.
                    val mask = readGlResult()
                    readyMasksMap[data.toolType] = mask
                }

                is FixRenderData.DetectedShapeData -> {
                    // Shape chain: dilate the person mask, invert it, dilate the inverse, multiply
                    // the two dilations, draw a circle at the belly point over that product, then
                    // dilate the circle mask into maskBuffer.
                    val personMask = data.personMask
                    val editorToolTypes = data.toolType
                    val effect = shapeEffect
                    val frameBufferObject = maskBuffer

                    // The same bitmap is uploaded twice. One copy feeds the first dilation and the
                    // other feeds the invert pass. Both are deleted after the chain.
                    val texture = personMask.createTextureObject()
                    val textureOps = personMask.createTextureObject()
                    val width = effect.viewportWidth
                    val height = effect.viewportHeight
                    // Five nearest-filtered intermediates at the effect's viewport size, all
                    // deleted with their textures after the final dilation.
                    val fboMask = createFrameBufferObjectNearest(width, height)
                    val dilatedMaskFBO = createFrameBufferObjectNearest(width, height)
                    val invertedMaskFBO = createFrameBufferObjectNearest(width, height)
                    val maskMinusInverted = createFrameBufferObjectNearest(width, height)
                    val bellyMaskFBO = createFrameBufferObjectNearest(width, height)
                    // Used twice: raw as the circle shader's radius uniform, and scaled by 0.1
                    // times the width for the last dilation.
                    val radius = data.radius
                    // First dilation with a fixed radius of 2 on the person mask, written to
                    // fboMask.
                    effect.drawDilation(fboMask.frameBuffer, texture, radius = 2f)
                    // The invert pass writes the person mask through invertProgram into
                    // invertedMaskFBO.
                    run {
                        val targetChannel = invertedMaskFBO.frameBuffer
                        val inputTexture = textureOps
                        // start work with invertProgram
                        run {
                            val aPosition = glGetAttribLocation(effect.invertProgram, "aPosition")
                            val aTexCoord = glGetAttribLocation(effect.invertProgram, "aTexCoord")
                            val uScaleRatio = glGetUniformLocation(effect.invertProgram, "uScaleRatio")
                            val uOriginalTexture = glGetUniformLocation(effect.invertProgram, "uOriginalTexture")

                            glBindFramebuffer(GL_FRAMEBUFFER, targetChannel.id)
                            glUseProgram(effect.invertProgram)
                            setupSampler(0, uOriginalTexture, inputTexture)
                            glEnableVertexAttribArray(aPosition)
                            effect.vertexBuffer.position(0)
                            glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                            effect.textureBuffer.position(0)
                            glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                            glEnableVertexAttribArray(aTexCoord)
                            effect.ratioVector.position(0)
                            glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                            glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                            glDisableVertexAttribArray(aPosition)
                            glDisableVertexAttribArray(aTexCoord)
                            glUseProgram(0)
                        }
                    }

                    // The inverted mask gets the same fixed radius-2 dilation as the person mask.
                    effect.drawDilation(
                        frameBuffer = dilatedMaskFBO.frameBuffer,
                        texture = invertedMaskFBO.texture,
                        radius = 2f,
                    )
                    // multiplyProgram combines the dilated person mask (unit 0) with the dilated
                    // inverted mask (unit 1) into maskMinusInverted.
                    run {
                        val targetChannel = maskMinusInverted.frameBuffer
                        val inputTexture1 = fboMask.texture
                        val inputTexture2 = dilatedMaskFBO.texture
                        // start work with multiplyProgram
                        run {
                            val aPosition = glGetAttribLocation(effect.multiplyProgram, "aPosition")
                            val aTexCoord = glGetAttribLocation(effect.multiplyProgram, "aTexCoord")
                            val uScaleRatio = glGetUniformLocation(effect.multiplyProgram, "uScaleRatio")
                            val uOriginalTexture = glGetUniformLocation(effect.multiplyProgram, "uOriginalTexture")
                            val uMaskTexture = glGetUniformLocation(effect.multiplyProgram, "uMaskTexture")

                            glBindFramebuffer(GL_FRAMEBUFFER, targetChannel.id)
                            glUseProgram(effect.multiplyProgram)
                            setupSampler(0, uOriginalTexture, inputTexture1)
                            setupSampler(1, uMaskTexture, inputTexture2)
                            glEnableVertexAttribArray(aPosition)
                            effect.vertexBuffer.position(0)
                            glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                            effect.textureBuffer.position(0)
                            glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                            glEnableVertexAttribArray(aTexCoord)
                            effect.ratioVector.position(0)
                            glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                            glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                            glDisableVertexAttribArray(aPosition)
                            glDisableVertexAttribArray(aTexCoord)
                            glUseProgram(0)
                        }
                    }
                    // drawCircleProgram reads the product mask and receives the belly point and
                    // radius from the item.
                    run {
                        val targetChannel = bellyMaskFBO.frameBuffer
                        val inputTexture = maskMinusInverted.texture
                        val belly = data.bellyPoint
                        // start work with drawCircleProgram
                        run {
                            val aPosition = glGetAttribLocation(effect.drawCircleProgram, "aPosition")
                            val aTexCoord = glGetAttribLocation(effect.drawCircleProgram, "aTexCoord")
                            val uScaleRatio = glGetUniformLocation(effect.drawCircleProgram, "uScaleRatio")
                            val uOriginalTexture = glGetUniformLocation(effect.drawCircleProgram, "uOriginalTexture")
                            // These two uniforms are named bellyPoint and radius, without the u
                            // prefix the other uniforms use.
                            val uBellyPoint = glGetUniformLocation(effect.drawCircleProgram, "bellyPoint")
                            val uRadius = glGetUniformLocation(effect.drawCircleProgram, "radius")

                            glBindFramebuffer(GL_FRAMEBUFFER, targetChannel.id)
                            glUseProgram(effect.drawCircleProgram)
                            setupSampler(0, uOriginalTexture, inputTexture)
                            glEnableVertexAttribArray(aPosition)
                            effect.vertexBuffer.position(0)
                            glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                            effect.textureBuffer.position(0)
                            glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, effect.textureBuffer)
                            glEnableVertexAttribArray(aTexCoord)
                            effect.ratioVector.position(0)
                            glUniform2fv(uScaleRatio, 1, effect.ratioVector)
                            glUniform2f(uBellyPoint, belly.x, belly.y)
                            glUniform1f(uRadius, radius)
                            glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indexBuffer)
                            glDisableVertexAttribArray(aPosition)
                            glDisableVertexAttribArray(aTexCoord)
                            glUseProgram(0)
                        }
                    }
                    // The final dilation writes straight into the registered mask. For example,
                    // radius 0.2 and a width of 720 give 0.2 × 0.1 × 720 = 14.4.
                    effect.drawDilation(frameBufferObject, bellyMaskFBO.texture, radius * 0.1f * width)

                    deleteTextureObject(texture)
                    deleteTextureObject(textureOps)
                    deleteFrameBufferObject(fboMask, keepTexture = false)
                    deleteFrameBufferObject(dilatedMaskFBO, keepTexture = false)
                    deleteFrameBufferObject(invertedMaskFBO, keepTexture = false)
                    deleteFrameBufferObject(maskMinusInverted, keepTexture = false)
                    deleteFrameBufferObject(bellyMaskFBO, keepTexture = false)

                    // The read follows the final dilation; only deletions run in between.
                    val shapeMask = readGlResult()

                    readyMasksMap[editorToolTypes] = shapeMask
                }

                is FixRenderData.DetectedAntiAgeData -> {
                    // Anti-age chain: smooth mask from antiAge1, wrinkle mask from antiAge2,
                    // multiply by skin, subtract hair, halve opacity, add atop the smooth mask,
                    // then blur into maskBuffer.
                    val faceModelType = data.faceModelType
                    val antiAge1 = data.antiAge1
                    // The bitmap published for this tool is read here, from the antiAge1 draw. The
                    // registered texture later receives the blurred composite at the end of this
                    // branch, so the bitmap and the texture hold different images.
                    readyMasksMap[data.toolType] = faceMeshManager.drawAndGetMask(maskFBO, antiAge1, faceModelType)

                    val blurFilter = gaussBlurFilter
                    val effect = antiAgeEffect
                    val viewportWidth = effect.viewportWidth
                    val viewportHeight = effect.viewportHeight

                    // smooth
                    val smoothMaskBuffer = createFrameBufferWithDepthObject(
                        width = viewportWidth,
                        height = viewportHeight,
                        filter = GL_LINEAR,
                    )
                    // antiAge1 is drawn a second time, this time into the local buffer.
                    faceMeshManager.drawMask(smoothMaskBuffer, antiAge1, faceModelType)
                    val smoothMaskTexture = smoothMaskBuffer.texture
                    readGlResult()

                    // mask
                    val wrinklesMaskBuffer = smoothMaskBuffer.withNewTexture(viewportWidth, viewportHeight)
                    // The framebuffer gets a fresh texture, so smoothMaskTexture stays intact for
                    // the add step while the wrinkle mask is drawn.
                    faceMeshManager.drawMask(wrinklesMaskBuffer, data.antiAge2, faceModelType)
                    val wrinklesMaskTexture = wrinklesMaskBuffer.texture

                    // skin
                    val skinMaskBuffer = wrinklesMaskBuffer.withNewTexture(viewportWidth, viewportHeight)
                    // Skin step: the uploaded skin bitmap is multiplied by the wrinkle mask into a
                    // fresh texture.
                    run {
                        val skinTexture = data.skin.createTextureObject()
                        // start work with multiplyProgram
                        run {
                            val shaderUniforms = effect.commonUniforms.apply {
                                addAll(
                                    listOf(
                                        Sampler2D("uOriginalTexture", skinTexture),
                                        Sampler2D("uMaskTexture", wrinklesMaskTexture),
                                    ),
                                )
                            }

                            // simpleDraw takes the program, the shared quad attributes and the
                            // uniform list in one call, instead of the explicit GL sequence used
                            // by the other branches.
                            skinMaskBuffer.frameBuffer.simpleDraw(
                                indexBuffer = effect.indexBuffer,
                                program = effect.multiplyProgram,
                                attribArguments = effect.commonVertexAttributes,
                                uniformArguments = shaderUniforms,
                            )
                        }
                        deleteTextureObject(skinTexture)
                    }
                    // The wrinkle mask has no further use once the skin product is drawn.
                    wrinklesMaskTexture.delete()

                    // minus
                    val (skinMaskTexture, minusMaskBuffer) =
                        skinMaskBuffer.texture to skinMaskBuffer.withNewTexture(viewportWidth, viewportHeight)
                    // Minus step: minusProgram takes the skin mask on uOriginalTexture and the
                    // uploaded hair mask on uMaskTexture.
                    run {
                        val hairTexture = data.hairMask.createTextureObject()
                        // start work with minusProgram
                        run {
                            val shaderUniforms = effect.commonUniforms.apply {
                                addAll(
                                    listOf(
                                        Sampler2D("uOriginalTexture", skinMaskTexture),
                                        Sampler2D("uMaskTexture", hairTexture),
                                    ),
                                )
                            }

                            minusMaskBuffer.frameBuffer.simpleDraw(
                                indexBuffer = effect.indexBuffer,
                                program = effect.minusProgram,
                                attribArguments = effect.commonVertexAttributes,
                                uniformArguments = shaderUniforms,
                            )
                        }
                        deleteTextureObject(hairTexture)
                    }
                    // The skin product is no longer needed after the minus draw.
                    skinMaskTexture.delete()

                    // half opacity
                    val (minusMaskTexture, halfOpacityMaskBuffer) =
                        minusMaskBuffer.texture to minusMaskBuffer.withNewTexture(viewportWidth, viewportHeight)
                    // halfOpacityProgram reads only the minus result.
                    run {
                        val shaderUniforms = effect.commonUniforms.apply {
                            add(Sampler2D("uOriginalTexture", minusMaskTexture))
                        }

                        halfOpacityMaskBuffer.frameBuffer.simpleDraw(
                            indexBuffer = effect.indexBuffer,
                            program = effect.halfOpacityProgram,
                            attribArguments = effect.commonVertexAttributes,
                            uniformArguments = shaderUniforms,
                        )
                    }
                    // The minus result is freed once the half-opacity draw is done.
                    minusMaskTexture.delete()

                    // add
                    val (halfOpacityMaskTexture, addMaskBuffer) =
                        halfOpacityMaskBuffer.texture to halfOpacityMaskBuffer.withNewTexture(viewportWidth, viewportHeight)
                    // Add step: addAtopProgram gets the half-opacity mask as uFirstTexture and the
                    // smooth mask saved at the start as uSecondTexture.
                    run {
                        val shaderUniforms = effect.commonUniforms.apply {
                            addAll(
                                listOf(
                                    Sampler2D("uFirstTexture", halfOpacityMaskTexture),
                                    Sampler2D("uSecondTexture", smoothMaskTexture),
                                ),
                            )
                        }

                        addMaskBuffer.frameBuffer.simpleDraw(
                            indexBuffer = effect.indexBuffer,
                            program = effect.addAtopProgram,
                            attribArguments = effect.commonVertexAttributes,
                            uniformArguments = shaderUniforms,
                        )
                    }
                    // Both inputs of the add step are freed here, including the smooth mask that
                    // was kept alive since the start of the chain.
                    halfOpacityMaskTexture.delete()
                    smoothMaskTexture.delete()

                    // The composite texture is kept while its framebuffer is deleted, because the
                    // blur below still samples it.
                    val maskTexture = addMaskBuffer.texture
                    addMaskBuffer.delete(keepTexture = true)

                    // A radius-15 single-pass blur writes the composite into maskBuffer, making it
                    // the registered mask texture.
                    blurFilter.apply(
                        targetBuffer = maskBuffer,
                        frameTexture = maskTexture,
                        radius = 15f,
                        faceMeshModel = effect.faceMeshModelProvider.get(faceModelType),
                        faceMeshBoundingBox = effect.relativeBoundingBox,
                        passes = 1,
                    )

                    // The composite is freed after the blur. The read below does not update
                    // readyMasksMap.
                    maskTexture.delete()
                    readGlResult()
                }
            }
            // Swapping in a fresh texture keeps the texture just registered for this tool from
            // being drawn over by the next item.
            maskFBO = maskFBO.withNewTexture(width = scaledViewportWidth, height = scaledViewportHeight)
        }
        // After the loop, only the last fresh, unregistered texture is deleted with the FBO. With
        // an empty masksData list, the initial FBO is simply created and freed.
        maskFBO.delete(keepTexture = false)

        // The request is cleared before notifying, so the next draw does not render it again. The
        // local val still holds it.
        this.masksLoadingData = null
        val listener = masksLoadingData.listener
        // The new bitmaps are merged into the listener's map, and entries for other tool types
        // remain. trySend does not suspend, and its result is not checked.
        listener.masks.putAll(readyMasksMap)
        listener.channel.trySend(listener.masks)
        // The manager is released before the caller's viewport comes back.
        faceMeshManager.release()
        glViewport(0, 0, prevWith, prevHeight)
    }

    /**
     * Each frame runs mask preparation, then resolves which texture to show, processing at most
     * one pending result, and finally draws that texture to framebuffer 0 with resultProgram.
     */
    override fun draw() {
        prepareMasks()
        // Default framebuffer bound before choosing the texture. The result branches rebind to
        // their own targets inside their draws.
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        // Order of choice: the original when drawOriginal is set, then a pending result rendered
        // into applyResultFBO, then applyResultFBO if any result was applied before, otherwise the
        // original.
        val textureToDraw = if (drawOriginal) {
            originalTexture
        } else {
            waitingResultData?.let { data ->
                when (data) {
                    is ResultData.SetData -> {
                        // SetData replaces the shown result with the given bitmap as-is. The
                        // bitmap goes through setResultProgram into applyResultFBO, and no
                        // listener is called.
                        val image = data.image
                        val texture = image.createTextureObject()

                        drawResult(
                            programShader = setResultProgram,
                            targetFbo = applyResultFBO.frameBuffer,
                            inputTexture = texture,
                        )
                        deleteTextureObject(texture)
                    }

                    is ResultData.ApplyData -> {
                        // ApplyData blends resultImage over preImage through the prepared mask,
                        // after optional clarity on the result and a blur of the mask. The output
                        // bitmap goes to the data's listener.
                        val toolType = data.toolType
                        val preImage = data.preImage
                        val resultImage = data.resultImage
                        val preparedData = data.preparedData
                        val listener = data.listener

                        // Blur radius per tool: even teeth 20, hairline 27, anti-age 30. Any
                        // other tool gets 35 and also a clarity pass.
                        val settings = when (toolType) {
                            EditorToolTypes.FIX_EVEN_TEETH -> ApplyResultSettings(BlurSettings(20f))
                            EditorToolTypes.FIX_ANTI_AGE -> ApplyResultSettings(BlurSettings(30f))
                            EditorToolTypes.FIX_HAIRLINE -> ApplyResultSettings(BlurSettings(27f))
                            else -> ApplyResultSettings(BlurSettings(35f), ClaritySettings())
                        }
                        // A temporary base-size target. It first receives the clarity output,
                        // then, after a texture swap, the blurred mask. It is deleted before the
                        // blend.
                        var clearFBO = viewportSettings.baseSize.let {
                            createFrameBufferWithDepthObject(
                                width = it.width,
                                height = it.height,
                                filter = GL_LINEAR,
                            )
                        }

                        // Both uploads belong to this branch: preImageTexture is deleted after the
                        // blend, and resultImageTexture is deleted either inside the clarity step
                        // or as processedResultTexture.
                        val preImageTexture = preImage.createTextureObject()
                        val resultImageTexture = resultImage.createTextureObject()

                        // Clarity runs only for tools outside the three listed, whose settings
                        // include ClaritySettings. When it runs, the result used for blending is
                        // clearFBO's texture and the raw upload is deleted.
                        val (processedResultTexture, needBackingContainerToo) = if (settings.claritySettings == null) {
                            resultImageTexture to false
                        } else {
                            val frameBufferObject = clearFBO.frameBuffer
                            val targetChannel = frameBufferObject
                            val program = clarityFilter.baseProgram
                            val inputTexture = resultImageTexture
                            // Hard-coded strength. ClaritySettings.clarityStrength is not read
                            // here.
                            val force = 0.5f

                            run {
                                val aPosition = glGetAttribLocation(program, "aPosition")
                                val aTexCoord = glGetAttribLocation(program, "aTexCoord")
                                val uScaleRatio = glGetUniformLocation(program, "uScaleRatio")
                                val uTexture = glGetUniformLocation(program, "uTexture")
                                val uResolution = glGetUniformLocation(program, "uResolution")
                                val uForce = glGetUniformLocation(program, "force")

                                glBindFramebuffer(GL_FRAMEBUFFER, targetChannel.id)
                                glUseProgram(program)
                                setupSampler(0, uTexture, inputTexture)
                                glEnableVertexAttribArray(aPosition)
                                clarityFilter.vertexBuffer.position(0)
                                glVertexAttribPointer(aPosition, 2, GL_FLOAT, false, 0, clarityFilter.vertexBuffer)
                                clarityFilter.textureBuffer.position(0)
                                glVertexAttribPointer(aTexCoord, 2, GL_FLOAT, false, 0, clarityFilter.textureBuffer)
                                glEnableVertexAttribArray(aTexCoord)
                                clarityFilter.ratioVector.position(0)
                                glUniform2fv(uScaleRatio, 1, clarityFilter.ratioVector)
                                // The resolution uniform comes from the clarity filter's base
                                // image size, not from the viewport.
                                glUniform2f(uResolution, clarityFilter.baseImageSize.width.toFloat(), clarityFilter.baseImageSize.height.toFloat())
                                glUniform1f(uForce, force)
                                glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, clarityFilter.indexBuffer)
                                glDisableVertexAttribArray(aPosition)
                                glDisableVertexAttribArray(aTexCoord)
                                glUseProgram(0)
                            }
                            deleteTextureObject(inputTexture)
                            clearFBO.texture to true
                        }

                        // When clarity filled clearFBO's texture, a fresh texture is swapped in so
                        // the blur below does not overwrite the clarity output.
                        if (needBackingContainerToo) clearFBO = clearFBO.withNewTexture(
                            width = viewportSettings.baseSize.width,
                            height = viewportSettings.baseSize.height,
                        )

                        val blurSettings = settings.blurSettings
                        // Every case of the settings when sets BlurSettings, so the blur branch is
                        // the one taken. The passes count is fixed at 1, and blurCount is not
                        // read.
                        val (maskTexture, isMaskBlurred) = if (blurSettings == null) {
                            preparedData.maskTexture to false
                        } else {
                            // The mask is blurred into the base-size clearFBO using the face model
                            // named in the prepared data and the shared bounding box.
                            gaussBlurFilter.apply(
                                targetBuffer = clearFBO.frameBuffer,
                                frameTexture = preparedData.maskTexture,
                                radius = blurSettings.blurRadius,
                                faceMeshModel = faceMeshModelProvider.get(preparedData.faceModelType),
                                faceMeshBoundingBox = relativeBoundingBox,
                                passes = 1,
                            )
                            clearFBO.texture to true
                        }
                        // the blurred mask lives in the FBO texture, so keep it out of the deletion
                        (if (isMaskBlurred) clearFBO.copy(texture = TextureObject(-1)) else clearFBO)
                            .delete(keepTexture = false)

                        // Anti-age and all unlisted tools share the common apply shader. Even teeth
                        // and hairline use their effect's own result draw.
                        when (toolType) {
                            // The anti-age tool uses the common apply shader.
                            EditorToolTypes.FIX_ANTI_AGE -> {
                                drawApplyCommonResult(
                                    targetFbo = applyResultFBO.frameBuffer,
                                    preImage = preImageTexture,
                                    resultImage = processedResultTexture,
                                    maskImage = maskTexture,
                                )
                            }
                            // The teeth and hairline tools hand the same four textures to their
                            // effect's own drawResult.
                            EditorToolTypes.FIX_EVEN_TEETH -> {
                                evenTeethEffect.drawResult(
                                    targetFbo = applyResultFBO.frameBuffer,
                                    preImage = preImageTexture,
                                    resultImage = processedResultTexture,
                                    maskImage = maskTexture,
                                )
                            }
                            EditorToolTypes.FIX_HAIRLINE -> {
                                hairlineEffect.drawResult(
                                    targetFbo = applyResultFBO.frameBuffer,
                                    preImage = preImageTexture,
                                    resultImage = processedResultTexture,
                                    maskImage = maskTexture,
                                )
                            }
                            else -> {
                                drawApplyCommonResult(
                                    targetFbo = applyResultFBO.frameBuffer,
                                    preImage = preImageTexture,
                                    resultImage = processedResultTexture,
                                    maskImage = maskTexture,
                                )
                            }
                        }

                        // The mask texture is deleted only when blurring made a private copy.
                        // Otherwise it belongs to effectsPreparedData and must stay alive.
                        deleteTextureObject(preImageTexture)
                        processedResultTexture.delete()
                        if (isMaskBlurred) maskTexture.delete()

                        // The read follows the blend into applyResultFBO, and the listener
                        // receives that bitmap.
                        val resultBitmap = readGlResult()
                        listener.onDrawFrame(resultBitmap)
                    }
                }

                // Cleared for either kind of data, so each request is rendered once. resultApplied
                // makes later idle frames keep showing this output.
                waitingResultData = null
                resultApplied = true
                applyResultFBO.texture
            } ?: if (resultApplied) applyResultFBO.texture else originalTexture
        }

        // Always drawn to framebuffer 0 with resultProgram and the shared ratio vector, whichever
        // texture was chosen.
        drawResult(
            programShader = resultProgram,
            targetFbo = FrameBufferObject(0),
            inputTexture = textureToDraw,
        )
    }

    /**
     * Blends through applyResultProgram using the pre-image, the result and the mask on three
     * samplers, together with the class-level quad and ratio vector.
     */
    private fun drawApplyCommonResult(
        targetFbo: FrameBufferObject,
        preImage: TextureObject,
        resultImage: TextureObject,
        maskImage: TextureObject,
    ) = targetFbo.simpleDraw(
        indexBuffer = indexBuffer,
        program = applyResultProgram,
        attribArguments = listOf(
            ShaderAttribute("aPosition", vertexBuffer),
            ShaderAttribute("aTexCoord", textureBuffer),
        ),
        uniformArguments = listOf(
            Vec2(ratioVector),
            Sampler2D("uOriginalTexture", preImage),
            Sampler2D("uResultTexture", resultImage),
            Sampler2D("uMaskTexture", maskImage),
        ),
    )

    /**
     * Frees every registered mask texture and then empties the map. It is called at the start of
     * each mask request and on release.
     */
    private fun clearMasksFBOMap() {
        for ((_, effectData) in effectsPreparedData) {
            effectData.maskTexture.delete()
        }
        effectsPreparedData.clear()
    }

    /**
     * Single-texture draw with the given program into targetFbo. It is used for SetData into
     * applyResultFBO and for the final screen copy.
     */
    private fun drawResult(
        programShader: Int,
        targetFbo: FrameBufferObject,
        inputTexture: TextureObject,
    ) = targetFbo.simpleDraw(
        indexBuffer = indexBuffer,
        program = programShader,
        attribArguments = listOf(
            ShaderAttribute("aPosition", vertexBuffer),
            ShaderAttribute("aTexCoord", textureBuffer),
        ),
        uniformArguments = listOf(
            Vec2(ratioVector),
            Sampler2D("uOriginalTexture", inputTexture),
        ),
    )

    /**
     * One mask request: the items to render in order, and the listener that receives the bitmaps
     * once all items are done.
     */
    data class MasksLoadingData(val masksData: List<FixRenderData>, val listener: FixEffectManagerLoadingListener)
    /**
     * A null setting skips its step. In draw only claritySettings is ever null, and only for the
     * three named tools.
     */
    data class ApplyResultSettings(val blurSettings: BlurSettings? = null, val claritySettings: ClaritySettings? = null)
    /**
     * draw reads blurRadius. The blur passes count it uses is fixed at 1.
     */
    data class BlurSettings(val blurRadius: Float, val blurCount: Int = 1)
    /**
     * The default strength matches the 0.5 force that draw passes to the clarity shader.
     */
    data class ClaritySettings(val clarityStrength: Float = 0.5f)
}
