/*
 * Renders an image through a chain of OpenGL ES 2.0 passes and presents the result on the default
 * framebuffer each frame. setUp compiles three shader programs, uploads the source bitmap and
 * builds the effect helpers and blur/clarity filters. draw then runs in two stages: if a batch is
 * queued in pendingEffects, each item is rendered into its own framebuffer, its texture is
 * recorded in effectResults and read-back bitmaps go to the batch callback; then, if pendingJob is
 * set, it is drawn into outputBuffer, and a final pass always shows one chosen texture. The four
 * lateinit effects and filters must be built by setUp before draw or release touches them, and
 * release deletes the GL objects setUp made.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources as ShaderSource

/**
 * A FrameProcessor whose constructor arguments live as long as it does. frameInfo supplies two
 * sizes: imageSize for outputBuffer, the clarity filter, flipCoordBuffer and the retouch
 * framebuffers, and effectSize (through outputWidth/outputHeight) for the per-item effect passes.
 */
class EffectRenderer(
    private val frameInfo: FrameInfo,
    private val sourceBitmap: Bitmap,
    private val eglContext: FaceMeshContext,
    private val resourceProvider: BufferFactory
) : FrameProcessor {

    /**
     * Shader sources are read once at construction; nothing is compiled until setUp, which needs a
     * current GL context.
     */
    private val effectPrograms = EffectProgramSources.defaultPrograms.value
    /**
     * The bitmap's size is passed as the view size to every effect, filter and to flipCoordBuffer,
     * so all of them agree on one reference size.
     */
    private val viewSize: Size = sourceBitmap.size()
    /**
     * These six are lateinit and only assigned in setUp; reading any of them earlier throws
     * UninitializedPropertyAccessException, and release reads four of the effects.
     */
    private lateinit var hairlineEffect: HairlineEffect
    private lateinit var evenTeethEffect: EvenTeethEffect
    private lateinit var shapeEffect: ShapeEffect
    private lateinit var antiAgeEffect: AntiAgeEffect
    private lateinit var gaussBlurFilter: GaussBlurFilter
    private lateinit var clarityFilter: ClarityFilter

    /**
     * Built from the image size and view size, then bound as a buffer uniform in every
     * drawTextureToFrame call, alongside the renderer's own quad buffers below.
     */
    private val flipCoordBuffer: FloatBuffer =
        bufferFactory2(frameInfo.imageSize.width, frameInfo.imageSize.height, viewSize)
    /**
     * Quad geometry for drawTextureToFrame; the effect passes in draw use each effect's or
     * filter's own buffers instead of these.
     */
    private val positionBuffer: FloatBuffer = buf2()
    private val texCoordBuffer: FloatBuffer = buf3()
    private val indexBuffer: ShortBuffer = buf4()

    /**
     * Holds id -1 until setUp uploads sourceBitmap; afterwards it is what draw presents when
     * nothing has been written to outputBuffer yet.
     */
    private var originalTexture: TextureObject = TextureObject(-1)
    /**
     * Image-size target that the job stage of draw writes into and that is presented once
     * outputReady is true.
     */
    private var outputBuffer: RenderTarget = RenderTarget()
    /**
     * Program ids stay 0 until setUp compiles them; release deletes all three.
     */
    private var basePassProgram = 0
    private var maskPassProgram = 0
    private var finalPassProgram = 0

    /**
     * One entry per tool type, kept in insertion order; the map owns each entry's maskTexture,
     * which clearResults deletes at the start of each batch and in release.
     */
    private val effectResults = LinkedHashMap<EditorToolTypes, EffectPreparedData>()
    /**
     * Computed once at construction and shared by all four effects and by the retouch blur in
     * draw.
     */
    private val effectParams: FittedFace = eglContext.getBoundingBoxes(resourceProvider)

    /**
     * When true, draw presents originalTexture and does not touch pendingJob, so a queued job
     * stays queued until this is false again.
     */
    private var reuseOutput = false
    /**
     * A queued batch is processed in the next draw and then set to null, so each batch runs
     * exactly once.
     */
    private var pendingEffects: EffectRequest? = null
    /**
     * Becomes true after the first job is drawn; from then on, frames without a job present
     * outputBuffer instead of the original texture.
     */
    private var outputReady = false
    /**
     * Checked after the batch stage in draw; cleared there once drawn, unless reuseOutput is true.
     */
    private var pendingJob: InteropUtils? = null

    /**
     * Recomputed on each access from effectSize, which may differ from the imageSize used for
     * outputBuffer.
     */
    val outputWidth: Int get() = frameInfo.effectSize.width
    val outputHeight: Int get() = frameInfo.effectSize.height

    /**
     * Order matters only in that everything here must exist before draw: programs first, then
     * filters, textures, the output target and finally the effects, which take effectParams and
     * resourceProvider from construction.
     */
    override fun setUp() {
        basePassProgram = ShaderPrograms.compile(effectPrograms.basePass)
        maskPassProgram = ShaderPrograms.compile(effectPrograms.maskPass)
        finalPassProgram = ShaderPrograms.compile(effectPrograms.finalPass)

        // Sized to the image because its pass in draw writes into an image-size framebuffer, while
        // the Gaussian blur below is sized to the effect output.
        clarityFilter = ClarityFilter(
            frameInfo.imageSize.width,
            frameInfo.imageSize.height,
            ShaderSource(ClarityShaders.vertexShader.value, ClarityShaders.fragmentShader.value),
            viewSize
        )
        gaussBlurFilter = GaussBlurFilter(outputWidth, outputHeight, GaussBlurShaders.source.value, viewSize)

        // Uploaded once; release deletes it.
        originalTexture = ImageGlUtils.createTexture(sourceBitmap)
        // Linear filtering is requested for the output target that jobs draw into.
        outputBuffer = ImageGlUtils.createOutputTarget(
            frameInfo.imageSize.width, frameInfo.imageSize.height, GLES20.GL_LINEAR
        )

        // All four effects get the same output size, view size, fitted face and resource provider;
        // they differ only in the program sources handed to them.
        hairlineEffect = HairlineEffect(
            outputWidth, outputHeight, viewSize, effectParams, effectPrograms.hairline, resourceProvider
        )
        evenTeethEffect = EvenTeethEffect(
            outputWidth, outputHeight, viewSize, effectParams, effectPrograms.evenTeeth, resourceProvider
        )
        shapeEffect = ShapeEffect(
            outputWidth, outputHeight, viewSize, effectParams, effectPrograms.shape, resourceProvider
        )
        antiAgeEffect = AntiAgeEffect(
            outputWidth, outputHeight, viewSize, effectParams, effectPrograms.antiAge, resourceProvider
        )
    }

    /**
     * First renders a queued effect batch, if any, then draws a queued job into outputBuffer, and
     * finally always draws one texture to the screen; the chosen texture is originalTexture while
     * reuseOutput is true, the freshly drawn outputBuffer when a job ran, otherwise outputBuffer
     * if outputReady, else originalTexture.
     */
    override fun draw() {
        val effects = pendingEffects
        if (effects != null) {
            // The display viewport is captured so it can be restored after the batch, which
            // renders at outputWidth by outputHeight.
            val displaySize = DisplayInfo.viewportSize()
            val displayWidth = displaySize.width
            val displayHeight = displaySize.height
            GLES20.glViewport(0, 0, outputWidth, outputHeight)
            // Created per batch and released after the callback, so its mask drawing helpers live
            // only for one batch.
            val fbs = FaceMaskManagerFactory.create(
                eglContext, outputWidth, outputHeight, viewSize, resourceProvider
            )

            // Textures from the previous batch are deleted before this batch records new ones, so
            // effectResults only ever holds the latest batch.
            clearResults()

            // Bitmaps are collected across all items and handed to the callback once, after the
            // loop.
            val resultToStore = mutableMapOf<EditorToolTypes, Bitmap>()
            // Each item gets its own framebuffer; its texture becomes that item's recorded result,
            // and the loop advances to a new framebuffer after every item.
            var fb = ImageGlUtils.createFramebuffer(outputWidth, outputHeight, GLES20.GL_LINEAR)
            for (r in effects.items) {
                // The item's final pass draws into this framebuffer, which is the one whose
                // texture was recorded just below.
                val target = fb.framebuffer
                // Each item's result texture is recorded before it is drawn into, and clearResults
                // deletes it later. A tool type that repeats within one batch replaces the earlier
                // entry, and the earlier texture is deleted when it is replaced.
                effectResults.put(r.toolType, EffectPreparedData(fb.texture, r.faceData))?.let {
                    ImageGlUtils.deleteTexture(it.maskTexture)
                }
                // Items are dispatched by their runtime type; any type not listed here throws
                // NoWhenBranchMatchedException and aborts the batch.
                when (r) {
                    is TextureMask -> {
                        // A plain mask item needs only one render of its bitmap into fb, and the
                        // bitmap that renderMask returns is what gets stored.
                        resultToStore[r.toolType] = fbs.renderMask(fb, r.bitmap, r.faceData)
                    }

                    is DetectedAntiAgeData -> {
                        // Anti-age chain at effect size: face mask and first mask are drawn, the
                        // image is combined with the first mask, that result with the second mask,
                        // the result is refined, blended with the face mask, and finally blurred
                        // into target. Each pass reads the previous pass's texture and draws into
                        // a new framebuffer.
                        val faceData = r.faceData
                        val faceMask = r.faceMask
                        resultToStore[r.toolType] = fbs.renderMask(fb, faceMask, faceData)
                        val blurFilter = gaussBlurFilter
                        val effect = antiAgeEffect
                        val sw = effect.width
                        val sh = effect.height
                        // Temporary framebuffer at the effect's own size, stepped forward after
                        // each pass.
                        var maskFb = ImageGlUtils.createFramebuffer(sw, sh, GLES20.GL_LINEAR)
                        fbs.drawMask(maskFb, faceMask, faceData)
                        val faceMaskTexture = maskFb.texture
                        ImageGlUtils.readPixels()
                        // faceMaskTexture is kept in a local before advancing and is used again by
                        // the blend pass, where it is deleted.
                        maskFb = ImageGlUtils.nextFramebuffer(maskFb, sw, sh)
                        fbs.drawMask(maskFb, r.firstMask, faceData)
                        val firstMaskTexture = maskFb.texture
                        maskFb = ImageGlUtils.nextFramebuffer(maskFb, sw, sh)

                        // The item's image is uploaded only for this pass and deleted right after
                        // it.
                        val imageTexture = ImageGlUtils.createTexture(r.image)
                        renderWithIndex(
                            maskFb.framebuffer,
                            effect.indexBuffer,
                            effect.firstMaskProgram,
                            effect.attributes(),
                            effect.uniforms().apply {
                                // The two samplers are appended to the effect's base uniform list
                                // for this pass only.
                                addAll(
                                    listOf(
                                        TextureUniform("uOriginalTexture", imageTexture),
                                        TextureUniform("uMaskTexture", firstMaskTexture)
                                    )
                                )
                            }
                        )
                        // Inputs of the first pass are deleted as soon as it has drawn; its output
                        // is captured on the next line before maskFb advances.
                        ImageGlUtils.deleteTexture(imageTexture)
                        ImageGlUtils.deleteTexture(firstMaskTexture)
                        val firstPassTexture = maskFb.texture
                        maskFb = ImageGlUtils.nextFramebuffer(maskFb, sw, sh)

                        val secondMaskTexture = ImageGlUtils.createTexture(r.secondMask)
                        // Second pass: the first pass's output is sampled as the original and the
                        // uploaded second mask as the mask.
                        renderWithIndex(
                            maskFb.framebuffer,
                            effect.indexBuffer,
                            effect.secondMaskProgram,
                            effect.attributes(),
                            effect.uniforms().apply {
                                addAll(
                                    listOf(
                                        TextureUniform("uOriginalTexture", firstPassTexture),
                                        TextureUniform("uMaskTexture", secondMaskTexture)
                                    )
                                )
                            }
                        )
                        ImageGlUtils.deleteTexture(secondMaskTexture)
                        ImageGlUtils.deleteTexture(firstPassTexture)
                        val secondPassTexture = maskFb.texture
                        maskFb = ImageGlUtils.nextFramebuffer(maskFb, sw, sh)

                        // Refine pass takes a single input, the second pass's output.
                        renderWithIndex(
                            maskFb.framebuffer,
                            effect.indexBuffer,
                            effect.refineProgram,
                            effect.attributes(),
                            effect.uniforms().apply {
                                add(TextureUniform("uOriginalTexture", secondPassTexture))
                            }
                        )
                        ImageGlUtils.deleteTexture(secondPassTexture)
                        val refinedTexture = maskFb.texture
                        maskFb = ImageGlUtils.nextFramebuffer(maskFb, sw, sh)

                        // Blend pass mixes the refined texture with the face mask drawn at the
                        // start of this branch.
                        renderWithIndex(
                            maskFb.framebuffer,
                            effect.indexBuffer,
                            effect.blendProgram,
                            effect.attributes(),
                            effect.uniforms().apply {
                                addAll(
                                    listOf(
                                        TextureUniform("uFirstTexture", refinedTexture),
                                        TextureUniform("uSecondTexture", faceMaskTexture)
                                    )
                                )
                            }
                        )
                        ImageGlUtils.deleteTexture(refinedTexture)
                        ImageGlUtils.deleteTexture(faceMaskTexture)
                        val blendedTexture = maskFb.texture
                        ImageGlUtils.releaseFramebuffer(maskFb, true)
                        // Blurs the blended result with radius 15 into target, limited to the
                        // region derived from this item's face data; the hairline branch passes 2
                        // as the last argument for its first blur and 1 for its second.
                        blurFilter.blur(
                            target,
                            blendedTexture,
                            15f,
                            effect.resourceProvider.regionOf(faceData),
                            effect.fittedFace,
                            1
                        )
                        // The blended texture is only needed as the blur input, so it is deleted
                        // once the blur has drawn.
                        ImageGlUtils.deleteTexture(blendedTexture)
                        ImageGlUtils.readPixels()
                    }

                    is ShapeItem -> {
                        // Shape chain at effect size through five temporary targets: the mask
                        // drawn at scale 2 into texture1, copied into texture2, texture2 drawn at
                        // scale 2 into texture3, texture1 and texture3 combined into texture4, the
                        // belly pass on texture4 into texture5, and texture5 drawn into target at
                        // commonRatios.
                        val effect = shapeEffect
                        val mask = r.mask
                        // The mask is uploaded twice: shapeMask feeds the first scaled draw and
                        // inputTexture feeds the copy pass; both are deleted at the end.
                        val shapeMask = ImageGlUtils.createTexture(mask)
                        val inputTexture = ImageGlUtils.createEmptyTexture()
                        ImageGlUtils.uploadBitmap(inputTexture, mask)
                        val sw = effect.width
                        val sh = effect.height
                        val texture1 = ImageGlUtils.createRenderTarget(sw, sh)
                        val texture2 = ImageGlUtils.createRenderTarget(sw, sh)
                        val texture3 = ImageGlUtils.createRenderTarget(sw, sh)
                        val texture4 = ImageGlUtils.createRenderTarget(sw, sh)
                        val texture5 = ImageGlUtils.createRenderTarget(sw, sh)
                        val distance = r.radius
                        effect.drawScaled(texture1.framebuffer, shapeMask, 2f)
                        // scale used for the final pass, grows with the radius
                        val commonRatios = sw * (0.1f * distance)
                        // Each run block binds one destination framebuffer and program, binds its
                        // textures, rewinds and binds the effect's quad buffers, sets uScaleRatio
                        // from effect.vertices and draws; the blocks share this shape and differ
                        // in programs and inputs.
                        run {
                            val dstBuffer = texture2.framebuffer
                            val srcTexture = inputTexture
                            val commonProgram = effect.copyProgram
                            // Attribute and uniform locations are looked up on every draw rather
                            // than cached.
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uOriginalTextureHandle = GLES20.glGetUniformLocation(commonProgram, "uOriginalTexture")
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstBuffer.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTextureId(0, uOriginalTextureHandle, srcTexture.id)
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            // Buffers are rewound before binding because earlier passes used the
                            // same effect buffers, and a Buffer passed to glVertexAttribPointer is
                            // read from its current position.
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            GlDrawUtils.finishDraw(aPositionHandle, aTexCoordHandle, 0)
                        }
                        // Second scaled draw doubles the copied texture again, mirroring the first
                        // scaled draw of the mask.
                        effect.drawScaled(texture3.framebuffer, texture2.texture, 2f)
                        run {
                            val dstBuffer = texture4.framebuffer
                            val rescaleTexture = texture1.texture
                            val srcTexture = texture3.texture
                            val commonProgram = effect.maskProgram
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uOriginalTextureHandle = GLES20.glGetUniformLocation(commonProgram, "uOriginalTexture")
                            val uMaskTextureHandle = GLES20.glGetUniformLocation(commonProgram, "uMaskTexture")
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstBuffer.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTexture(0, uOriginalTextureHandle, rescaleTexture)
                            ImageGlUtils.bindTexture(
                                1, uMaskTextureHandle, srcTexture
                            )
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            GlDrawUtils.finishDraw(aPositionHandle, aTexCoordHandle, 0)
                        }
                        run {
                            // The belly pass alone gets the point and the same r.radius that sets
                            // commonRatios, so radius shapes both this pass and the final scale.
                            val point = r.bellyPoint
                            val dstBuffer = texture5.framebuffer
                            val srcTexture = texture4.texture
                            val commonProgram = effect.bellyProgram
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uOriginalTextureHandle = GLES20.glGetUniformLocation(commonProgram, "uOriginalTexture")
                            val bellyPointHandle = GLES20.glGetUniformLocation(commonProgram, "bellyPoint")
                            val radiusHandle = GLES20.glGetUniformLocation(commonProgram, "radius")
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstBuffer.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTexture(0, uOriginalTextureHandle, srcTexture)
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glUniform2f(bellyPointHandle, point.x, point.y)
                            GLES20.glUniform1f(radiusHandle, distance)
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            // This pass disables attributes and unbinds the program directly
                            // instead of calling finishDraw as the blocks before it do.
                            GLES20.glDisableVertexAttribArray(aPositionHandle)
                            GLES20.glDisableVertexAttribArray(aTexCoordHandle)
                            GLES20.glUseProgram(0)
                        }
                        // Worked example: with sw = 720 and radius 5, commonRatios = 720 × (0.1 ×
                        // 5) = 360, the scale used for this final draw into target.
                        effect.drawScaled(
                            target, texture5.texture, commonRatios
                        )

                        // All temporaries are released only after the final draw, since texture5
                        // is still sampled by it.
                        ImageGlUtils.deleteTexture(shapeMask)
                        ImageGlUtils.deleteTexture(inputTexture)
                        ImageGlUtils.releaseRenderTarget(texture1, false)
                        ImageGlUtils.releaseRenderTarget(texture2, false)
                        ImageGlUtils.releaseRenderTarget(texture3, false)
                        ImageGlUtils.releaseRenderTarget(texture4, false)
                        ImageGlUtils.releaseRenderTarget(texture5, false)
                        // The stored bitmap comes from readPixels, called after the temporary
                        // targets are released.
                        resultToStore[r.toolType] = ImageGlUtils.readPixels()
                    }

                    is EvenTeethItem -> {
                        // Even-teeth is a single pass straight into target, with a program
                        // compiled for this item and deleted once it has drawn.
                        val effect = evenTeethEffect
                        val teethMask = ImageGlUtils.createTexture(r.image)
                        // The colour texture is stored on the effect rather than bound in this
                        // pass, and this branch does not delete it.
                        effect.colorTexture = ImageGlUtils.createColorTexture(r.color)
                        // Compiled per item from the effect's shader source and deleted at the end
                        // of this branch, so nothing about it carries over between items.
                        val commonProgram = ShaderPrograms.compile(effect.shaders.source)
                        val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                        val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                        val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                        val uTextureHandle = GLES20.glGetUniformLocation(commonProgram, "uOriginalTexture")
                        // Draws directly into the item's framebuffer; no temporary targets are
                        // needed.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.id)
                        GLES20.glUseProgram(commonProgram)
                        // texture
                        ImageGlUtils.bindTextureId(0, uTextureHandle, teethMask.id)
                        // vertices
                        GLES20.glEnableVertexAttribArray(aPositionHandle)
                        effect.positionBuffer.position(0)
                        GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                        // texture coords
                        effect.texCoordBuffer.position(0)
                        GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                        GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                        // scaleRatio
                        effect.vertices.position(0)
                        GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                        // draw
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                        GLES20.glDisableVertexAttribArray(aPositionHandle)
                        GLES20.glDisableVertexAttribArray(aTexCoordHandle)
                        GLES20.glUseProgram(0)
                        GLES20.glDeleteProgram(commonProgram)

                        ImageGlUtils.deleteTexture(teethMask)
                        resultToStore[r.toolType] = ImageGlUtils.readPixels()
                    }

                    is HairlineItem -> {
                        // Hairline chain at effect size: the hat-init mask is rendered and
                        // combined with the person mask, that is combined with the hair mask (step
                        // 1), blurred at radius 160, combined with its blur (step 2), blended with
                        // a 35-radius mask blur of the hat-init mask and the bald-spots colour,
                        // blurred at 40, and finally thresholded into target.
                        val blurFilter = gaussBlurFilter
                        val effect = hairlineEffect
                        val sh = effect.height
                        val sw = effect.width
                        val hairMaskTexture = ImageGlUtils.createTexture(r.hairMask)
                        val personMaskTexture = ImageGlUtils.createTexture(r.personMask)
                        val baldSpotsColorTexture = ImageGlUtils.createColorTexture(r.baldSpotsColor)
                        val thresholdColorTexture = ImageGlUtils.createColorTexture(r.thresholdColor)
                        // The first mask is rendered with nearest filtering, unlike the linear
                        // framebuffers used elsewhere in draw.
                        val hatInitFb = ImageGlUtils.createFramebuffer(sw, sh, GLES20.GL_NEAREST)
                        val hatInitTarget = ImageGlUtils.createRenderTarget(sw, sh)
                        val hatInitMask = hatInitTarget.texture
                        val step1Target = ImageGlUtils.createRenderTarget(sw, sh)
                        val step2Target = ImageGlUtils.createRenderTarget(sw, sh)
                        val blendTarget = ImageGlUtils.createRenderTarget(sw, sh)
                        val step1BlurTarget = ImageGlUtils.createRenderTarget(sw, sh)
                        val blendBlurTarget = ImageGlUtils.createRenderTarget(sw, sh)
                        val hatBlurTarget = ImageGlUtils.createRenderTarget(sw, sh)
                        // A separate mask blur filter is built per hairline item and released at
                        // the end of this branch.
                        val maskBlurFilter = MaskBlurFilter(sw, sh, MaskBlurShaders.source.value, effect.viewSize)
                        val faceData = r.faceData
                        // The face region is computed once and reused by all three blurs in this
                        // branch.
                        val region = effect.resourceProvider.regionOf(faceData)
                        fbs.renderMask(hatInitFb, r.hatInitMask, faceData)
                        run {
                            val dstBuffer = hatInitTarget.framebuffer
                            val srcTexture = hatInitFb.texture
                            val commonProgram = effect.hatInitProgram
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uPersonMaskHandle = GLES20.glGetUniformLocation(commonProgram, "uPersonMaskTexture")
                            val uHatInitMaskHandle = GLES20.glGetUniformLocation(commonProgram, "uHatInitMaskTexture")
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstBuffer.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTextureId(0, uPersonMaskHandle, personMaskTexture.id)
                            // Unit 0 carries the person mask and unit 1 the rendered hat-init
                            // mask.
                            ImageGlUtils.bindTexture(1, uHatInitMaskHandle, srcTexture)
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            GlDrawUtils.finishDraw(aPositionHandle, aTexCoordHandle, 0)
                        }
                        run {
                            val dstBuffer = step1Target.framebuffer
                            val commonProgram = effect.hatMaskProgram
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uHairMaskHandle = GLES20.glGetUniformLocation(commonProgram, "uHairMaskTexture")
                            val uHatMaskHandle = GLES20.glGetUniformLocation(commonProgram, "uHatMaskTexture")
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstBuffer.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTextureId(0, uHairMaskHandle, hairMaskTexture.id)
                            // Step 1 combines the hair mask with the hat-init result drawn by the
                            // previous pass.
                            ImageGlUtils.bindTexture(1, uHatMaskHandle, hatInitMask)
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            GlDrawUtils.finishDraw(aPositionHandle, aTexCoordHandle, 0)
                        }
                        // Step 1 is blurred at radius 160 into its own target so step 2 can read
                        // both the sharp and the blurred version.
                        blurFilter.blur(step1BlurTarget.framebuffer, step1Target.texture, 160f, region, effect.fittedFace, 2)
                        run {
                            val dstBuffer = step2Target.framebuffer
                            val step1Mask = step1Target.texture
                            val step1BlurredMask = step1BlurTarget.texture
                            val commonProgram = effect.step2Program
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uStep1MaskHandle = GLES20.glGetUniformLocation(commonProgram, "uStep1MaskTexture")
                            val uStep1BlurredMaskHandle =
                                GLES20.glGetUniformLocation(commonProgram, "uStep1BlurredMaskTexture")
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstBuffer.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTexture(0, uStep1MaskHandle, step1Mask)
                            ImageGlUtils.bindTexture(1, uStep1BlurredMaskHandle, step1BlurredMask)
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            GlDrawUtils.finishDraw(aPositionHandle, aTexCoordHandle, 0)
                        }
                        val hatBlurFramebuffer = hatBlurTarget.framebuffer
                        val fittedFace = effect.fittedFace
                        // The mask blur returns a texture rather than drawing into a target, so
                        // drawTexture copies it into hatBlurTarget for the blend pass.
                        val blurredHatMask = maskBlurFilter.blur(maskBlurFilter.program, hatInitMask, 35f, region, fittedFace)
                        maskBlurFilter.drawTexture(hatBlurFramebuffer.id, blurredHatMask)
                        run {
                            val dstBuffer = blendTarget.framebuffer
                            val step2Mask = step2Target.texture
                            val blendMask = hatBlurTarget.texture
                            val commonProgram = effect.blendProgram
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uStep2MaskHandle = GLES20.glGetUniformLocation(commonProgram, "uStep2MaskTexture")
                            val uBlendMaskHandle = GLES20.glGetUniformLocation(commonProgram, "uBlendMaskTexture")
                            val uBaldSpotsColorHandle =
                                GLES20.glGetUniformLocation(commonProgram, "uBaldSpotsColorTexture")
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstBuffer.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTexture(0, uStep2MaskHandle, step2Mask)
                            ImageGlUtils.bindTexture(1, uBlendMaskHandle, blendMask)
                            // Three units are used here: step-2 mask on 0, blurred hat mask on 1
                            // and the bald-spots colour on 2.
                            ImageGlUtils.bindTextureId(2, uBaldSpotsColorHandle, baldSpotsColorTexture.id)
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            GlDrawUtils.finishDraw(aPositionHandle, aTexCoordHandle, 0)
                        }
                        // The blend result is blurred at radius 40 before the result pass reads
                        // it.
                        blurFilter.blur(blendBlurTarget.framebuffer, blendTarget.texture, 40f, region, effect.fittedFace, 1)
                        run {
                            val preResultMask = blendBlurTarget.texture
                            val commonProgram = effect.resultProgram
                            val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                            val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                            val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                            val uPreResultMaskHandle =
                                GLES20.glGetUniformLocation(commonProgram, "uPreResultMaskTexture")
                            val uThresholdColorHandle =
                                GLES20.glGetUniformLocation(commonProgram, "uThresholdColorTexture")
                            // Only the last pass writes into target; every earlier pass writes
                            // into a temporary target.
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.id)
                            GLES20.glUseProgram(commonProgram)
                            // texture
                            ImageGlUtils.bindTexture(0, uPreResultMaskHandle, preResultMask)
                            ImageGlUtils.bindTextureId(1, uThresholdColorHandle, thresholdColorTexture.id)
                            // vertices
                            GLES20.glEnableVertexAttribArray(aPositionHandle)
                            effect.positionBuffer.position(0)
                            GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, effect.positionBuffer)

                            // texture coords
                            effect.texCoordBuffer.position(0)
                            GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, effect.texCoordBuffer)
                            GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                            // scaleRatio
                            effect.vertices.position(0)
                            GLES20.glUniform2fv(uScaleRatioHandle, 1, effect.vertices)
                            // draw
                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, effect.indexBuffer)

                            GLES20.glDisableVertexAttribArray(aPositionHandle)
                            GLES20.glDisableVertexAttribArray(aTexCoordHandle)
                            GLES20.glUseProgram(0)
                        }
                        // Everything created for this item is freed before readPixels, leaving
                        // only target's texture, which effectResults owns.
                        maskBlurFilter.release()
                        ImageGlUtils.deleteTexture(hairMaskTexture)
                        ImageGlUtils.deleteTexture(personMaskTexture)
                        ImageGlUtils.deleteTexture(baldSpotsColorTexture)
                        ImageGlUtils.deleteTexture(thresholdColorTexture)
                        ImageGlUtils.releaseFramebuffer(hatInitFb, false)
                        ImageGlUtils.releaseRenderTarget(hatInitTarget, false)
                        ImageGlUtils.releaseRenderTarget(step1Target, false)
                        ImageGlUtils.releaseRenderTarget(step2Target, false)
                        ImageGlUtils.releaseRenderTarget(blendTarget, false)
                        ImageGlUtils.releaseRenderTarget(step1BlurTarget, false)
                        ImageGlUtils.releaseRenderTarget(blendBlurTarget, false)
                        ImageGlUtils.releaseRenderTarget(hatBlurTarget, false)
                        resultToStore[r.toolType] = ImageGlUtils.readPixels()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // Advances to a fresh framebuffer so the next item does not draw over the texture
                // just recorded for this item.
                fb = ImageGlUtils.nextFramebuffer(
                    fb,
                    outputWidth,
                    outputHeight
                )
            }
            // After the loop, fb is the framebuffer made by the last advance, which no item drew
            // into; its texture was never recorded.
            ImageGlUtils.releaseFramebuffer(fb, false)
            // Cleared before the callback, so the next frame does not rerun this batch.
            pendingEffects = null
            // The callback is treated as a pair whose first value is a StateStore and whose second
            // is a mutable map; the unchecked casts throw ClassCastException if they are not.
            with(effects.callback) {
                val boxes = first as StateStore
                val action = second as MutableMap<Any?, Any?>
                // Each stored bitmap is written into the map under its tool type, overwriting any
                // value already there, and update is called once with the whole map.
                for ((type, bmp) in resultToStore) {
                    action[type] = bmp
                }
                boxes.update(action)
            }
            fbs.release()
            // The viewport saved before the batch is restored for the job stage and the final
            // pass.
            GLES20.glViewport(0, 0, displayWidth, displayHeight)
        }
        // The default framebuffer is bound before choosing the texture to present.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        val job = pendingJob
        // reuseOutput takes precedence over a queued job, and a queued job over outputReady.
        var sourceTexture: TextureObject = if (reuseOutput) {
            originalTexture
        } else if (job != null) {
            when (job) {
                is PortraitJob -> {
                    val toolType = job.toolType
                    // Blur radius per tool type: toolType772 gets 10, toolType769 30, toolType766
                    // 20 and toolType765 27; any other type gets 35 plus a clarity pass, which is
                    // the only case where clarity is not null.
                    val retouchConfig = with(EditorToolTypes.Companion) {
                        when (toolType) {
                            toolType772 -> {
                                RetouchConfig(BlurConfig(10f), null)
                            }

                            toolType769 -> {
                                RetouchConfig(BlurConfig(30f), null)
                            }

                            toolType766 -> {
                                RetouchConfig(BlurConfig(20f), null)
                            }

                            toolType765 -> {
                                RetouchConfig(BlurConfig(27f), null)
                            }

                            else -> {
                                RetouchConfig(BlurConfig(35f), ClarityConfig())
                            }
                        }
                    }
                    // Retouch framebuffer at image size, matching outputBuffer and the clarity
                    // filter.
                    var fb = ImageGlUtils.createFramebuffer(
                        frameInfo.imageSize.width, frameInfo.imageSize.height, GLES20.GL_LINEAR
                    )
                    // This local shadows the field of the same name; it is a fresh upload of
                    // job.originalBitmap and is deleted at the end of this branch, leaving the
                    // field untouched.
                    val originalTexture: TextureObject =
                        ImageGlUtils.createTexture(job.originalBitmap)
                    val faceTexture: TextureObject =
                        ImageGlUtils.createTexture(job.faceBitmap)
                    // With no clarity config, faceTexture is used as is and fb stays free;
                    // otherwise the clarity pass draws faceTexture into fb, faceTexture is
                    // deleted, and fb's texture becomes the output, so fetchNext is true.
                    val (outputTexture: TextureObject, fetchNext) = if (retouchConfig.clarity == null) {
                        faceTexture to false
                    } else {
                        val filter = clarityFilter
                        val dst = fb.framebuffer
                        val commonProgram = filter.program
                        val aPositionHandle = GLES20.glGetAttribLocation(commonProgram, "aPosition")
                        val aTexCoordHandle = GLES20.glGetAttribLocation(commonProgram, "aTexCoord")
                        val uScaleRatioHandle = GLES20.glGetUniformLocation(commonProgram, "uScaleRatio")
                        val uTextureHandle = GLES20.glGetUniformLocation(commonProgram, "uTexture")
                        val uResolutionHandle = GLES20.glGetUniformLocation(commonProgram, "uResolution")
                        // Clarity strength is fixed at 0.5 for every tool type that reaches this
                        // pass.
                        val forceHandle = GLES20.glGetUniformLocation(commonProgram, "force")
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dst.id)
                        GLES20.glUseProgram(commonProgram)
                        // texture
                        ImageGlUtils.bindTextureId(0, uTextureHandle, faceTexture.id)
                        // vertices
                        GLES20.glEnableVertexAttribArray(aPositionHandle)
                        filter.positionBuffer.position(0)
                        GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 0, filter.positionBuffer)

                        // texture coords
                        filter.texCoordBuffer.position(0)
                        GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, filter.texCoordBuffer)
                        GLES20.glEnableVertexAttribArray(aTexCoordHandle)
                        // scaleRatio
                        val scaleRatio = filter.scaleRatioBuffer
                        scaleRatio.position(0)
                        GLES20.glUniform2fv(uScaleRatioHandle, 1, scaleRatio)
                        val resolution = filter.size
                        // The shader receives the filter's own size in pixels as its resolution.
                        GLES20.glUniform2f(uResolutionHandle, resolution.width.toFloat(), resolution.height.toFloat())
                        GLES20.glUniform1f(forceHandle, 0.5f)
                        // draw
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, filter.indexBuffer)

                        GLES20.glDisableVertexAttribArray(aPositionHandle)
                        GLES20.glDisableVertexAttribArray(aTexCoordHandle)
                        GLES20.glUseProgram(0)
                        ImageGlUtils.deleteTexture(faceTexture)
                        fb.texture to true
                    }
                    // fb is advanced only when its texture now holds the clarity output, so the
                    // blur below does not draw over it.
                    if (fetchNext) {
                        fb = ImageGlUtils.nextFramebuffer(
                            fb,
                            frameInfo.imageSize.width, frameInfo.imageSize.height
                        )
                    }
                    val preparedData = job.preparedData
                    val retouchSource = preparedData.maskTexture
                    val blurConfig = retouchConfig.blur
                    // If a blur config is present, the prepared mask texture is blurred into fb
                    // with the chosen radius over the face region; otherwise the prepared texture
                    // is used directly and fetchNext2 stays false.
                    val (retouchTexture: TextureObject, fetchNext2) = if (blurConfig == null) {
                        retouchSource to false
                    } else {
                        gaussBlurFilter.blur(
                            fb.framebuffer,
                            retouchSource,
                            blurConfig.blurRadius,
                            resourceProvider.regionOf(preparedData.faceData),
                            effectParams,
                            1
                        )
                        fb.texture to true
                    }
                    // detach the blurred texture so releasing the framebuffer keeps it alive
                    val finishedFb = if (fetchNext2) Framebuffer2.withTexture(fb, TextureObject(-1)) else fb
                    // The framebuffer is released whether or not blur drew into it; when it did,
                    // the texture was detached above and survives as retouchTexture.
                    ImageGlUtils.releaseFramebuffer(finishedFb, false)
                    // Tool types 765 and 766 are composited by the hairline and even-teeth
                    // effects; every other type falls back to drawApplyCommonResult.
                    val drawResult = with(EditorToolTypes.Companion) {
                        when (toolType) {
                            toolType765 -> {
                                hairlineEffect::drawResult
                            }

                            toolType766 -> {
                                evenTeethEffect::drawResult
                            }

                            else -> {
                                ::drawApplyCommonResult
                            }
                        }
                    }
                    // Whichever compositor was chosen draws into outputBuffer from the original,
                    // the face or clarity output and the retouch texture.
                    drawResult(
                        outputBuffer.framebuffer,
                        originalTexture,
                        outputTexture,
                        retouchTexture
                    )
                    // outputTexture is either faceTexture or the clarity result; in both cases
                    // this branch made it, so it is deleted here.
                    ImageGlUtils.deleteTexture(originalTexture)
                    ImageGlUtils.deleteTexture(outputTexture)
                    // retouchTexture is deleted only when the blur created it; otherwise it is the
                    // prepared data's mask texture, which this branch does not own.
                    if (fetchNext2) {
                        ImageGlUtils.deleteTexture(retouchTexture)
                    }
                    // The composite is read back and handed to the job's callback as a bitmap.
                    val bitmap = ImageGlUtils.readPixels()
                    job.callback.onResult(bitmap)
                }

                is SetData -> {
                    // A SetData job draws its bitmap into outputBuffer with the mask-pass program;
                    // it produces no read-back and calls no callback.
                    val maskTexture: TextureObject = ImageGlUtils.createTexture(job.bitmap)
                    drawTextureToFrame(
                        program = maskPassProgram,
                        frameBuffer = outputBuffer.framebuffer,
                        texture = maskTexture
                    )
                    ImageGlUtils.deleteTexture(maskTexture)
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // Both job types end here: the job is cleared, outputReady is set, and outputBuffer's
            // texture is presented this frame.
            pendingJob = null
            outputReady = true
            outputBuffer.texture
        } else {
            // With nothing queued, the last job's output is shown if one was ever drawn, otherwise
            // the original image.
            if (outputReady) outputBuffer.texture else originalTexture
        }
        // The final pass runs every frame and draws the chosen texture to framebuffer 0 with the
        // final-pass program.
        drawTextureToFrame(
            program = finalPassProgram,
            frameBuffer = FrameBufferObject(0),
            texture = sourceTexture
        )
    }

    /**
     * Drops queued work first so nothing is drawn from it, then frees the effects, the recorded
     * batch textures, the original texture, the output target and the three programs; it needs
     * setUp to have run, since it reads the lateinit effects.
     */
    override fun release() {
        pendingEffects = null
        pendingJob = null
        hairlineEffect.release()
        evenTeethEffect.release()
        antiAgeEffect.release()
        shapeEffect.release()
        clearResults()
        ImageGlUtils.deleteTexture(originalTexture)
        ImageGlUtils.releaseRenderTarget(outputBuffer, false)
        GLES20.glDeleteProgram(basePassProgram)
        GLES20.glDeleteProgram(maskPassProgram)
        GLES20.glDeleteProgram(finalPassProgram)
    }

    /**
     * Draws one texture as a full quad into the given framebuffer using the renderer's own
     * position, texture-coordinate and index buffers, with flipCoordBuffer as a buffer uniform and
     * the texture bound to uOriginalTexture; the SetData job and the per-frame final pass both use
     * it.
     */
    private fun drawTextureToFrame(program: Int, frameBuffer: FrameBufferObject, texture: TextureObject) {
        val commonProgram: Int = program
        val aPos = AttribBinding("aPosition", positionBuffer)
        val aTex = AttribBinding("aTexCoord", texCoordBuffer)
        val mUFB = BufferUniform(flipCoordBuffer)
        val mUTM = TextureUniform("uOriginalTexture", texture)
        val attribs = listOf(aPos, aTex)
        val sources = listOf(mUFB, mUTM)
        renderWithIndex(
            frameBuffer, indexBuffer, commonProgram, attribs, sources
        )
    }

    /**
     * Deletes every recorded texture and then empties the map; on an empty map it does nothing,
     * and it runs at the start of each batch and in release.
     */
    private fun clearResults() {
        effectResults.forEach { (_, u) ->
            ImageGlUtils.deleteTexture(u.maskTexture)
        }
        effectResults.clear()
    }
}
