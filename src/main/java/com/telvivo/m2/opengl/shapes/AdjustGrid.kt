/*
 * Builds a chain of photo adjustments on an original bitmap with OpenGL ES 2.0 and draws the
 * result to the screen. During construction it builds an AI auto image. The original and a mask
 * bitmap are converted to LAB on the GPU and read back. Each LAB channel of the original is
 * histogram-matched to the mask, and the result is converted back to RGB into an offscreen buffer.
 * Callers then store per-type data and opacity with setRenderData, and each draw runs every active
 * adjustment through two swapped offscreen buffers in the fixed order of frameBuffersDataMap. All
 * GL objects are created during construction and freed in release, so both must run on the thread
 * whose GL context is current.
 */
package com.telvivo.m2.opengl.shapes

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.opengl.renderer.adjust.AdjustAiAutoRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustBaseRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustClarityRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustColorRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustContrastRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustGrainRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderData
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderType
import com.telvivo.m2.opengl.renderer.adjust.AdjustSharpenRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustSimpleRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustTemperatureRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustTintRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustVibranceRenderer
import com.telvivo.m2.opengl.renderer.adjust.AdjustVignetteRenderer
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.shaders.AdjustShaderSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Every GL call in the property initializers and the init block runs during construction, so an
 * instance can only be built while a GL context is current. originalTexture, used throughout, is
 * inherited from BaseGrid.
 */
class AdjustGrid(
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    original: Bitmap,
    aiAutoMask: Bitmap,
    sources: AdjustShaderSources,
    private val assetHelper: AssetHelper,
    private val onInitEnd: () -> Unit,
) : BaseGrid(original) {
    companion object {
        /**
         * Asset pack from which setRenderData reads every cube file and bitmap.
         */
        private val ASSET_CATEGORY = AssetCategory.ASSET_PACK_ADJUST

        /**
         * Builds a histogram-matching table. For each source bin i it returns the smallest
         * reference bin j whose cumulative share reaches the source's cumulative share at i, so
         * remapping through it gives the source roughly the reference's value distribution. Both
         * arrays must hold at least 65536 entries. Example: if all source pixels are in bin 0 and
         * all reference pixels are in bin 65535, cdf is 1 everywhere while cdfMask stays 0 until
         * 65535, so every entry becomes 65535.
         */
        fun computeLookup(histogram: IntArray, histogramMask: IntArray): IntArray {
            val cdf = FloatArray(65536)
            val cdfMask = FloatArray(65536)

            // If either total is zero, each ratio below is 0/0 = NaN. Every comparison in the
            // search then fails, and the whole table stays 0.
            val histoTotal = histogram.sum()
            val maskTotal = histogramMask.sum()

            // Compute cumulative distributions (CDF)
            var histoCumSum = 0
            var maskCumSum = 0
            // One pass builds both normalized cumulative curves. When a total is positive, its
            // curve ends at exactly 1, because the last running sum equals the total.
            for (i in 0 until 65536) {
                histoCumSum += histogram[i]
                cdf[i] = histoCumSum.toFloat() / histoTotal

                maskCumSum += histogramMask[i]
                cdfMask[i] = maskCumSum.toFloat() / maskTotal
            }

            val lookup = IntArray(65536)
            // j is never reset. cdf does not decrease as i grows, so the first matching reference
            // bin can only move forward, and the whole search takes at most 65536 + 65535 steps.
            var j = 0
            for (i in 0 until 65536) {
                // The bound of 65535 keeps j a valid index even if float rounding leaves cdfMask
                // below cdf. j can therefore only rest on 0, on 65535, or on a bin where cdfMask
                // rises, which is a bin that holds reference pixels.
                while (j < 65535 && cdfMask[j] < cdf[i]) {
                    j++
                }
                // With identical histograms, a filled bin maps to itself. An empty bin has the
                // same cumulative share as the filled bin before it, so it maps there. Bins before
                // the first filled bin have share 0 and map to 0.
                lookup[i] = j
            }
            return lookup
        }

        /**
         * Reads an RGBA float texture back to the CPU as three byte planes and drops alpha. It
         * attaches fboTexture to a temporary framebuffer of the given size so glReadPixels can
         * read it, then deletes that framebuffer. Each channel is scaled by 255, truncated and
         * clamped, so 0.5 gives 127, -0.2 gives 0 and 1.3 gives 255.
         */
        fun readTextureDataBytes(width: Int, height: Int, fboTexture: TextureObject): LAB {
            // One entry per pixel. At the 3200 × 3200 cap used by init this is 10,240,000 entries,
            // well within Int range.
            val size = width * height
            val lBytes = ByteArray(size)
            val aBytes = ByteArray(size)
            val bBytes = ByteArray(size)
            val resultFbo = GlUtils.createFrameBufferObject(width, height, GLES20.GL_LINEAR)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultFbo.frameBuffer.id)
            // Attaching fboTexture at color attachment 0 replaces whatever the temporary
            // framebuffer had there, so the reads below return fboTexture's contents.
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                fboTexture.id,
                0
            )
            // Allocate a direct FloatBuffer for one row, 4 floats per pixel.
            val buffer = ByteBuffer.allocateDirect(width * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            // Row y = 0 is the bottom row in GL window coordinates. Rows are stored in that order,
            // and init uploads them back with the same row index, so the image keeps its
            // orientation through the round trip.
            for (y in 0 until height) {
                // clear resets position and limit, so each row's read fills the reused buffer from
                // its start.
                buffer.clear()
                // Read one row at a time.
                GLES20.glReadPixels(0, y, width, 1, GLES20.GL_RGBA, GLES20.GL_FLOAT, buffer)
                // The relative get calls below advance four floats per pixel, so reading must
                // start from position 0 on every row.
                buffer.position(0)
                // Process each pixel in the row
                for (x in 0 until width) {
                    // The floats arrive as R, G, B, A, which hold the channels in the order the
                    // LAB conversion shader wrote them.
                    val l = buffer.get()
                    val a = buffer.get()
                    val b = buffer.get()
                    buffer.get() // Skip alpha

                    // Convert float (0-1) to byte (0-255)
                    val index = y * width + x
                    // toByte keeps only the low 8 bits, so values above 127 are stored as negative
                    // numbers (200 becomes -56). Every reader masks with 0xFF to get 0–255 back.
                    lBytes[index] = (l * 255f).toInt().coerceIn(0, 255).toByte()
                    aBytes[index] = (a * 255f).toInt().coerceIn(0, 255).toByte()
                    bBytes[index] = (b * 255f).toInt().coerceIn(0, 255).toByte()
                }
            }
            // Rebinds the default framebuffer before deleting the temporary one, so nothing stays
            // bound to a deleted object.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GlUtils.deleteFrameBufferObject(resultFbo, false)
            return LAB(lBytes, aBytes, bBytes)
        }
    }

    // LAB components read back from a texture, one byte per pixel and channel
    data class LAB(val l: ByteArray, val a: ByteArray, val b: ByteArray) {
        /**
         * Compares array contents. The generated data-class equals would compare the three arrays
         * by reference, so two reads of identical pixels would not be equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LAB

            if (!l.contentEquals(other.l)) return false
            if (!a.contentEquals(other.a)) return false
            if (!b.contentEquals(other.b)) return false

            return true
        }

        /**
         * Combines the content hashes with the usual 31 multiplier, which keeps hashCode
         * consistent with the content-based equals.
         */
        override fun hashCode(): Int {
            var result = l.contentHashCode()
            result = 31 * result + a.contentHashCode()
            result = 31 * result + b.contentHashCode()
            return result
        }
    }

    /**
     * Draws sourceTextureId as a full-screen quad into fbo through programId, with the viewport
     * set to fboWidth × fboHeight. A source larger than the target is therefore resampled down
     * during rasterization. The viewport is left at that size, so any later pass into a target of
     * another size must set its own, as init does before the LAB-to-RGB step.
     */
    private fun convertRGBtoLABWithDownsizing(
        sourceTextureId: Int,
        fbo: TexturedFrameBufferObject.FrameBufferTextureObject,
        fboWidth: Int,
        fboHeight: Int,
        programId: Int,
    ) {
        // All drawing below goes into fbo's attachment until the default framebuffer is rebound at
        // the end.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)

        // Set the viewport to the target dimensions
        GLES20.glViewport(0, 0, fboWidth, fboHeight)
        // Use the RGB->LAB conversion shader program
        GLES20.glUseProgram(programId)
        // Bind vertex attributes
        vertexBuffer.position(0)
        // Uses attribute slots 0 and 1 directly instead of looking them up by name. The conversion
        // program's position and texture-coordinate inputs must therefore sit at those locations.
        GLES20.glEnableVertexAttribArray(0)
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(1)
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

        // Bind the source texture
        GlUtils.setupSampler(
            0,
            GLES20.glGetUniformLocation(programId, "uSourceTex"),
            sourceTextureId
        )

        // Draw the quad (using the index buffer)
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        // Clean up: disable attributes, unbind program and framebuffer
        GLES20.glDisableVertexAttribArray(0)
        GLES20.glDisableVertexAttribArray(1)
        GLES20.glUseProgram(0)
        // Restores the default framebuffer so later passes start from a known binding.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /**
     * Per-adjustment slot. When _data is null, draw skips the adjustment. opacity holds the
     * setRenderData value times 100, and draw divides it by 100 again.
     */
    inner class FrameBufferData(initValue: Int = 0) {
        var _data: AdjustRenderData? = null
        /**
         * Stays 0 until setRenderData first fills the slot.
         */
        var opacity: Float = 0f
    }

    /**
     * Holds TextureObject(-1) until init replaces it with the texture made from aiAutoMask.
     * release deletes whatever it holds then.
     */
    private var autoMaskTexture = TextureObject(-1)
    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indexBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Scale ratio that RenderingHelper computes from the viewport size and the original's size. It
     * is passed as uScaleRatio to the blur, pre-render and main programs.
     */
    private val ratioVector = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, original.size)
    /**
     * Holds a blur of the original with radius 20, drawn once on the first draw. The clarity and
     * sharpen renderers both use its texture as blurTexture.
     */
    private val blurFbo =
        GlUtils.createFrameBufferObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_LINEAR,
        )
    /**
     * Receives the histogram-matched AI auto image during construction. The AI auto renderer
     * samples its texture.
     */
    private val aiAutoFbo = GlUtils.createFrameBufferObject(
        viewportWidth,
        viewportHeight,
        GLES20.GL_LINEAR,
    )
    /**
     * writeTmpFbo and readTmpFbo are swapped before each active adjustment renders, so a pass
     * never writes into the texture it reads from. Both are var so they can be swapped.
     */
    private var writeTmpFbo = GlUtils.createFrameBufferObject(
        viewportWidth,
        viewportHeight,
        GLES20.GL_LINEAR,
    )
    private var readTmpFbo = GlUtils.createFrameBufferObject(
        viewportWidth,
        viewportHeight,
        GLES20.GL_LINEAR,
    )
    /**
     * Makes draw render the blur exactly once. The blur depends only on the original texture.
     */
    private var isFirstDraw = true
    /**
     * mapOf keeps insertion order, so draw applies adjustments in exactly this order, with AI auto
     * first and vignette last. setRenderData ignores a type that has no entry here.
     */
    private val frameBuffersDataMap = mapOf(
        AdjustRenderType.AI_AUTO to FrameBufferData(),
        AdjustRenderType.EXPOSURE to FrameBufferData(),
        AdjustRenderType.BRIGHTNESS to FrameBufferData(),
        AdjustRenderType.CONTRAST to FrameBufferData(),
        AdjustRenderType.HIGHLIGHTS to FrameBufferData(),
        AdjustRenderType.SHADOWS to FrameBufferData(),
        AdjustRenderType.TEMPERATURE to FrameBufferData(),
        AdjustRenderType.TINT to FrameBufferData(),
        AdjustRenderType.SATURATION to FrameBufferData(),
        AdjustRenderType.CLARITY to FrameBufferData(),
        AdjustRenderType.VIBRANCE to FrameBufferData(),
        AdjustRenderType.SHARPEN to FrameBufferData(),
        AdjustRenderType.FADE to FrameBufferData(),
        AdjustRenderType.GRAIN to FrameBufferData(),
        AdjustRenderType.COLOR to FrameBufferData(),
        AdjustRenderType.VIGNETTE to FrameBufferData(),
    )
    /**
     * The final pass's attribute and uniform locations are looked up once here. The blur and
     * pre-render locations are queried inside draw instead.
     */
    private val mainProgram = ShaderHelper.createAndLinkProgram(sources.mainSources)
    private val positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
    private val textureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uTexture")
    /**
     * Within this code, preRenderProgram copies the current input into each pass's target, while
     * the RGB/LAB programs are used only during construction.
     */
    private val preRenderProgram = ShaderHelper.createAndLinkProgram(sources.screenSources)
    private val blurProgram = ShaderHelper.createAndLinkProgram(sources.blurSources)
    private val rgbToLabProgram = ShaderHelper.createAndLinkProgram(sources.rgbToLabSources)
    private val labToRgbProgram = ShaderHelper.createAndLinkProgram(sources.labToRgbSources)
    /**
     * One renderer per adjustment type. draw sets each renderer's baseOpacity and textures just
     * before using it, and several types share AdjustSimpleRenderer with different shader sources.
     */
    private val fadeRenderer = AdjustSimpleRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.fadeSources
    )
    private val aiAutoRenderer = AdjustAiAutoRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.aiAutoSources
    )
    private val exposureRenderer = AdjustSimpleRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.exposureSources
    )
    private val brightnessRenderer = AdjustSimpleRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.brightnessSources
    )
    private val contrastRenderer = AdjustContrastRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.contractSources
    )
    private val highlightsRenderer = AdjustSimpleRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.highlightsSources
    )
    private val shadowsRenderer = AdjustSimpleRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.shadowSources
    )
    private val temperatureRenderer = AdjustTemperatureRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.temperatureSources
    )
    private val tintRenderer = AdjustTintRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.tintSources
    )
    private val saturationRenderer = AdjustSimpleRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.saturationSources
    )
    private val clarityRenderer = AdjustClarityRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.claritySources
    )
    private val vibranceRenderer = AdjustVibranceRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.vibranceSources
    )
    private val sharpenRenderer = AdjustSharpenRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.sharpenSources
    )
    private val grainRenderer = AdjustGrainRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.grainSources
    )
    private val colorRenderer = AdjustColorRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.colorSources
    )
    private val vignetteRenderer = AdjustVignetteRenderer(
        viewportWidth,
        viewportHeight,
        original.size,
        sources.vignetteSources
    )

    /**
     * Frees everything built during construction and draws: renderer resources, the mask texture,
     * the four viewport-sized framebuffers and the five programs. Setting each _data to null drops
     * the bitmaps the data objects hold.
     */
    override fun release() {
        super.release()
        fadeRenderer.clear()
        aiAutoRenderer.clear()
        exposureRenderer.clear()
        brightnessRenderer.clear()
        contrastRenderer.clear()
        highlightsRenderer.clear()
        shadowsRenderer.clear()
        temperatureRenderer.clear()
        tintRenderer.clear()
        saturationRenderer.clear()
        clarityRenderer.clear()
        vibranceRenderer.clear()
        sharpenRenderer.clear()
        grainRenderer.clear()
        colorRenderer.clear()
        vignetteRenderer.clear()
        // Delete textures and framebuffers.
        GlUtils.deleteTextureObject(autoMaskTexture)
        GlUtils.deleteFrameBufferObject(blurFbo, false)
        GlUtils.deleteFrameBufferObject(aiAutoFbo, false)
        GlUtils.deleteFrameBufferObject(writeTmpFbo, false)
        GlUtils.deleteFrameBufferObject(readTmpFbo, false)
        frameBuffersDataMap.forEach { // drop references to the render data
            it.value._data = null
        }
        // Delete shader programs.
        GLES20.glDeleteProgram(mainProgram)
        GLES20.glDeleteProgram(preRenderProgram)
        GLES20.glDeleteProgram(blurProgram)
        GLES20.glDeleteProgram(rgbToLabProgram)
        GLES20.glDeleteProgram(labToRgbProgram)
    }

    /**
     * Activates an adjustment by storing data built from renderData in the slot for type. The
     * slot's position in frameBuffersDataMap fixes when it runs in draw. type and renderData's
     * variant are not checked against each other: the slot follows type, but draw picks the
     * renderer from the variant. Variants that need cubes or bitmaps read their asset files again
     * on every call.
     */
    fun setRenderData(
        context: Context,
        type: AdjustRenderType,
        renderData: AdjustRenderConfig,
        opacity: Float,
    ) {
        // If type has no slot, the safe call skips the whole block, and nothing is stored.
        frameBuffersDataMap[type]?.apply {
            // Most variants carry a constant 0 that draw never reads. Fade carries the config's
            // opacity, and Color, Grain, Tint, Vibrance and Vignette carry bitmaps that draw turns
            // into textures.
            when (renderData) {
                is AdjustRenderConfig.AiAuto ->
                    _data = AdjustRenderData.AiAuto(0)

                is AdjustRenderConfig.Brightness ->
                    _data = AdjustRenderData.Brightness(0)

                is AdjustRenderConfig.Clarity ->
                    _data = AdjustRenderData.Clarity(0)

                is AdjustRenderConfig.Color -> _data =
                    AdjustRenderData.Color(
                        ColorCubeExtractor.colorCubeBitmap(
                            assetHelper.getInputStream(ASSET_CATEGORY, "adjust/colorAdjustP.dat")
                        ),
                        ColorCubeExtractor.colorCubeBitmap(
                            assetHelper.getInputStream(ASSET_CATEGORY, "adjust/colorAdjustN.dat")
                        )
                    )

                is AdjustRenderConfig.Contrast ->
                    _data = AdjustRenderData.Contrast(0)

                is AdjustRenderConfig.Exposure ->
                    _data = AdjustRenderData.Exposure(0)

                is AdjustRenderConfig.Fade ->
                    _data = AdjustRenderData.Fade(renderData.opacity)

                is AdjustRenderConfig.Grain ->
                    _data = AdjustRenderData.Grain(
                        assetHelper.loadBitmap(ASSET_CATEGORY, "adjust/adjust_grain_background_1.webp"),
                        assetHelper.loadBitmap(ASSET_CATEGORY, "adjust/adjust_grain_background_2.webp"),
                    )

                is AdjustRenderConfig.Highlights ->
                    _data = AdjustRenderData.Highlights(0)

                is AdjustRenderConfig.Saturation ->
                    _data = AdjustRenderData.Saturation(0)

                is AdjustRenderConfig.Shadows ->
                    _data = AdjustRenderData.Shadows(0)

                is AdjustRenderConfig.Sharpen ->
                    _data = AdjustRenderData.Sharpen(0)

                is AdjustRenderConfig.Temperature ->
                    _data = AdjustRenderData.Temperature(0)

                is AdjustRenderConfig.Tint ->
                    _data = AdjustRenderData.Tint(
                        assetHelper.loadBitmap(ASSET_CATEGORY, "adjust/adjust_tint_pos_3dlut.png")
                    )

                is AdjustRenderConfig.Vibrance ->
                    _data = AdjustRenderData.Vibrance(
                        ColorCubeExtractor.colorCubeBitmap(
                            assetHelper.getInputStream(ASSET_CATEGORY, "adjust/vibrAdjustP.dat")
                        ),
                        ColorCubeExtractor.colorCubeBitmap(
                            assetHelper.getInputStream(ASSET_CATEGORY, "adjust/vibrAdjustN.dat")
                        )
                    )

                is AdjustRenderConfig.Vignette ->
                    _data = AdjustRenderData.Vignette(
                        ColorCubeExtractor.colorCubeBitmap(
                            assetHelper.getInputStream(ASSET_CATEGORY, "adjust/vignetteAdjust.dat")
                        )
                    )
            }
            // Stored on a 0–100 scale. draw divides by 100, so an opacity of 0.4 becomes 40 here
            // and 0.4 again at render time.
            this.opacity = opacity * 100
        }
    }

    /**
     * Each call starts from the original texture and runs every slot that holds data through a
     * pre-render copy and its renderer. Each output feeds the next slot. The last output is then
     * drawn to the default framebuffer, and with no active slot the original is drawn directly.
     */
    override fun draw() {
        // Reset to the original on every call, so adjustments never build up across frames.
        var inputTextureId = originalTexture.id

        // Renders the original through the blur program into blurFbo. The radius is 20, and the
        // resolution is given in viewport pixels.
        if (isFirstDraw) { // init blur fbo once
            val blurPositionHandle: Int
            val blurTexCoordHandle: Int
            val blurTextureUniformHandle: Int
            val blurResolutionUniformHandleId: Int
            val blurRadiusUniformHandleId: Int
            val blurScaleRatioUniformHandleId: Int
            blurPositionHandle = GLES20.glGetAttribLocation(blurProgram, "aPosition")
            blurTexCoordHandle = GLES20.glGetAttribLocation(blurProgram, "aTexture")
            blurTextureUniformHandle = GLES20.glGetUniformLocation(blurProgram, "uTexture")
            blurRadiusUniformHandleId = GLES20.glGetUniformLocation(blurProgram, "uRadius")
            blurResolutionUniformHandleId = GLES20.glGetUniformLocation(blurProgram, "uResolution")
            blurScaleRatioUniformHandleId = GLES20.glGetUniformLocation(blurProgram, "uScaleRatio")
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, blurFbo.frameBuffer.id)
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(blurProgram)
            GLES20.glUniform2fv(blurScaleRatioUniformHandleId, 1, ratioVector)
            GlUtils.setupSampler(0, blurTextureUniformHandle, TextureObject(inputTextureId))
            GLES20.glUniform1f(
                blurRadiusUniformHandleId,
                20f
            )
            GLES20.glUniform2f(
                blurResolutionUniformHandleId,
                viewportWidth.toFloat(),
                viewportHeight.toFloat()
            )
            vertexBuffer.position(0)
            GLES20.glEnableVertexAttribArray(blurPositionHandle)
            GLES20.glVertexAttribPointer(
                blurPositionHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                vertexBuffer
            )
            textureBuffer.position(0)
            GLES20.glEnableVertexAttribArray(blurTexCoordHandle)
            GLES20.glVertexAttribPointer(
                blurTexCoordHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                textureBuffer
            )
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLE_STRIP,
                6,
                GLES20.GL_UNSIGNED_SHORT,
                indexBuffer
            )

            GLES20.glDisableVertexAttribArray(blurTexCoordHandle)
            GLES20.glDisableVertexAttribArray(blurPositionHandle)
            GLES20.glUseProgram(0)
            isFirstDraw = false
        }

        // Example with two active slots, where A is the write buffer and B the read buffer at the
        // start. The first pass swaps, writes B and reads the original. The second pass swaps
        // again, writes A and reads B. The final pass shows A.
        frameBuffersDataMap.forEach { (_, frameBufferData) ->
            frameBufferData._data?.let {
                // ping-pong
                val tmp = readTmpFbo
                readTmpFbo = writeTmpFbo
                writeTmpFbo = tmp
                // The buffer just swapped in as the write target. The previous pass's output now
                // sits in readTmpFbo, and its texture id is in inputTextureId.
                val targetFbo = writeTmpFbo

                // The target is cleared twice in a row, and it ends up opaque black before the
                // copy.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFbo.frameBuffer.id)
                GLES20.glClearColor(1f, 1f, 1f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFbo.frameBuffer.id)
                GLES20.glClearColor(0f, 0f, 0f, 1f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

                // pre-render
                val preRenderTextureUniformHandle: Int
                val preRenderPositionHandle: Int
                val preRenderTexCoordHandle: Int
                val preRenderScaleRatioUniformHandle: Int
                preRenderTextureUniformHandle = GLES20.glGetUniformLocation(preRenderProgram, "uTexture")
                preRenderPositionHandle = GLES20.glGetAttribLocation(preRenderProgram, "aPosition")
                preRenderTexCoordHandle = GLES20.glGetAttribLocation(preRenderProgram, "aTexture")
                preRenderScaleRatioUniformHandle =
                    GLES20.glGetUniformLocation(preRenderProgram, "uScaleRatio")
                GLES20.glUseProgram(preRenderProgram)
                vertexBuffer.position(0)
                GLES20.glEnableVertexAttribArray(preRenderPositionHandle)
                GLES20.glVertexAttribPointer(
                    preRenderPositionHandle,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )
                // Copies the current input into the target, so the target already holds the input
                // image when the renderer draws into it.
                GlUtils.setupSampler(0, preRenderTextureUniformHandle, TextureObject(inputTextureId))
                textureBuffer.position(0)
                GLES20.glEnableVertexAttribArray(preRenderTexCoordHandle)
                GLES20.glVertexAttribPointer(
                    preRenderTexCoordHandle,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    textureBuffer
                )
                GLES20.glUniform2fv(
                    preRenderScaleRatioUniformHandle,
                    1,
                    ratioVector
                )
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLE_STRIP,
                    6,
                    GLES20.GL_UNSIGNED_SHORT,
                    indexBuffer
                )
                GLES20.glDisableVertexAttribArray(preRenderPositionHandle)
                GLES20.glDisableVertexAttribArray(preRenderTexCoordHandle)
                // Leaves no program in use, so each renderer binds its own.
                GLES20.glUseProgram(0)
                // render
                val renderer: AdjustBaseRenderer = when (it) {
                    is AdjustRenderData.AiAuto -> {
                        // Each branch sets the renderer's fixed base strength and any textures it
                        // needs before returning it. The strength here is 0.65; others include
                        // contrast 0.5, exposure 0.8, highlights 0.12 and grain 0.25.
                        aiAutoRenderer.baseOpacity = 65 / 100f
                        aiAutoRenderer.aiAutoTexture = aiAutoFbo.texture
                        aiAutoRenderer
                    }

                    is AdjustRenderData.Brightness -> {
                        brightnessRenderer.baseOpacity = 100 / 100f
                        brightnessRenderer
                    }

                    is AdjustRenderData.Clarity -> {
                        clarityRenderer.baseOpacity = 100 / 100f
                        // Clarity and sharpen both read the blur made on the first draw, so the
                        // first draw must happen before either can render.
                        clarityRenderer.blurTexture = blurFbo.texture
                        clarityRenderer
                    }

                    is AdjustRenderData.Color -> {
                        colorRenderer.baseOpacity = 100 / 100f
                        val plusCube = it.plusCube
                        val negativeCube = it.negativeCube
                        // Cube textures are rebuilt from the stored bitmaps on every draw.
                        // Deleting the old pair first keeps only one pair alive per renderer;
                        // tint, grain, vibrance and vignette do the same.
                        GlUtils.deleteTextureObject(colorRenderer.colorMinusTexture)
                        GlUtils.deleteTextureObject(colorRenderer.colorPlusTexture)
                        colorRenderer.colorMinusTexture =
                            GlUtils.createColorCubeTextureObject(negativeCube)
                        colorRenderer.colorPlusTexture = GlUtils.createColorCubeTextureObject(plusCube)
                        colorRenderer
                    }

                    is AdjustRenderData.Contrast -> {
                        contrastRenderer.baseOpacity = 50 / 100f
                        contrastRenderer
                    }

                    is AdjustRenderData.Exposure -> {
                        exposureRenderer.baseOpacity = 80 / 100f
                        exposureRenderer
                    }

                    is AdjustRenderData.Fade -> {
                        // Fade takes its base strength from the config's opacity, so a stored
                        // value of 30 gives 0.3.
                        fadeRenderer.baseOpacity = it.baseOpacity / 100f
                        fadeRenderer
                    }

                    is AdjustRenderData.Grain -> {
                        grainRenderer.baseOpacity = 25 / 100f
                        val firstBackground = it.firstBackground
                        val secondBackground = it.secondBackground
                        GlUtils.deleteTextureObject(grainRenderer.firstBackgroundTexture)
                        GlUtils.deleteTextureObject(grainRenderer.secondBackgroundTexture)
                        grainRenderer.firstBackgroundTexture =
                            GlUtils.createColorCubeTextureObject(firstBackground)
                        grainRenderer.secondBackgroundTexture =
                            GlUtils.createColorCubeTextureObject(secondBackground)
                        grainRenderer
                    }

                    is AdjustRenderData.Highlights -> {
                        highlightsRenderer.baseOpacity = 12 / 100f
                        highlightsRenderer
                    }

                    is AdjustRenderData.Saturation -> {
                        saturationRenderer.baseOpacity = 100 / 100f
                        saturationRenderer
                    }

                    is AdjustRenderData.Shadows -> {
                        shadowsRenderer.baseOpacity = 100 / 100f
                        shadowsRenderer
                    }

                    is AdjustRenderData.Sharpen -> {
                        sharpenRenderer.baseOpacity = 100 / 100f
                        sharpenRenderer.blurTexture = blurFbo.texture
                        sharpenRenderer
                    }

                    is AdjustRenderData.Temperature -> {
                        temperatureRenderer.baseOpacity = 100 / 100f
                        temperatureRenderer
                    }

                    is AdjustRenderData.Tint -> {
                        tintRenderer.baseOpacity = 100 / 100f
                        val cube = it.cube
                        GlUtils.deleteTextureObject(tintRenderer.colorCubeTexture)
                        tintRenderer.colorCubeTexture = GlUtils.createColorCubeTextureObject(cube)
                        tintRenderer
                    }

                    is AdjustRenderData.Vibrance -> {
                        vibranceRenderer.baseOpacity = 50 / 100f
                        val plusCube = it.plusCube
                        val minusCube = it.negativeCube
                        GlUtils.deleteTextureObject(vibranceRenderer.colorPlusTexture)
                        GlUtils.deleteTextureObject(vibranceRenderer.colorMinusTexture)
                        vibranceRenderer.colorPlusTexture =
                            GlUtils.createColorCubeTextureObject(plusCube)
                        vibranceRenderer.colorMinusTexture =
                            GlUtils.createColorCubeTextureObject(minusCube)
                        vibranceRenderer
                    }

                    is AdjustRenderData.Vignette -> {
                        vignetteRenderer.baseOpacity = 50 / 100f
                        GlUtils.deleteTextureObject(vignetteRenderer.colorCubeTexture)
                        vignetteRenderer.colorCubeTexture = GlUtils.createColorCubeTextureObject(it.cube)
                        vignetteRenderer
                    }
                }
                // Undoes the ×100 applied in setRenderData before the opacity goes to the
                // renderer.
                renderer.setOpacity(frameBufferData.opacity / 100f)
                // The renderer reads inputTextureId, which holds the previous output or the
                // original, and draws into the target that the pre-render has just filled.
                renderer.draw(targetFbo.frameBuffer.id, inputTextureId)
                // The next pass, or the final draw, reads this pass's output.
                inputTextureId = targetFbo.texture.id
            }
        }

        // Draws the last output, or the original if no slot is active, to the default framebuffer
        // with the fit scale.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(mainProgram)
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(
            positionHandle, 2, GLES20.GL_FLOAT, false,
            0, vertexBuffer
        )
        GlUtils.setupSampler(
            0,
            textureUniformHandle,
            inputTextureId
        )
        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glVertexAttribPointer(
            textureCoordinateHandle, 2, GLES20.GL_FLOAT, false,
            0, textureBuffer
        )
        // glUniform2fv reads from the buffer's current position, so the buffer is rewound first.
        ratioVector.position(0)
        GLES20.glUniform2fv(
            scaleRatioHandle,
            1,
            ratioVector
        )
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
        GLES20.glUseProgram(0)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after every property above. The programs, framebuffers and renderers it uses must stay
     * declared before it. The block computes the AI auto image once and then calls onInitEnd.
     */
    init {
        GlUtils.deleteTextureObject(autoMaskTexture)
        // The mask is uploaded as an ordinary texture so it can go through the same LAB conversion
        // as the original.
        autoMaskTexture = GlUtils.createTextureObject(aiAutoMask)

        val fboId = aiAutoFbo.frameBuffer.id
        val originalTextureId = originalTexture.id
        val maskTextureId = autoMaskTexture.id
        // Compute the analysis size as at most 3200 in each dimension.
        val analysisSize = Size(
            if (original.width > 3200) 3200 else original.width,
            if (original.height > 3200) 3200 else original.height
        )
        // Create two float FBOs at the analysis size.

        val fbo1 = GlUtils.createFrameBufferObjectRGBA32F(
            analysisSize.width,
            analysisSize.height
        )
        // The analysis size is at most 3200 on each side: 2000 × 4000 becomes 2000 × 3200. At
        // 3200 × 3200, each RGBA32F FBO is 10,240,000 pixels × 16 bytes, about 164 MB, and each
        // readback adds three byte arrays of 10,240,000 entries.
        val fbo2 = GlUtils.createFrameBufferObjectRGBA32F(
            analysisSize.width,
            analysisSize.height
        )
        // Step 1: Convert the original and the mask to LAB.
        convertRGBtoLABWithDownsizing(
            originalTextureId, fbo1,
            analysisSize.width, analysisSize.height, rgbToLabProgram
        )
        // The mask is converted at the same analysis size as the original, so both are compared in
        // LAB and have equal pixel counts.
        convertRGBtoLABWithDownsizing(
            maskTextureId, fbo2,
            analysisSize.width, analysisSize.height, rgbToLabProgram
        )

        // Step 2: Read back the LAB textures from fbo1 and fbo2 to CPU.
        val originalData = readTextureDataBytes(analysisSize.width, analysisSize.height, fbo1.texture)
        val lArr = originalData.l
        val aArr = originalData.a
        val bArr = originalData.b
        // Together with the original's readback, this holds two sets of three byte planes in
        // memory at once.
        val maskData = readTextureDataBytes(analysisSize.width, analysisSize.height, fbo2.texture)

        // Step 3: Compute histograms on CPU (16-bit resolution, 65536 bins per channel).
        val histograms = Array(3) { IntArray(65536) }
        val histogramsMask = Array(3) { IntArray(65536) }
        // Both readbacks have width × height entries at the analysis size, so this count also
        // indexes maskData.
        val pixelCount = lArr.size

        // Each pixel adds one original value and one mask value to each channel's histograms.
        for (i in 0 until pixelCount) {
            for (c in 0..2) {
                // Convert channel value (0-255) to an index (0-65535).
                val valOrig = when (c) {
                    0 -> lArr[i].toInt() and 0xFF
                    1 -> aArr[i].toInt() and 0xFF
                    else -> bArr[i].toInt() and 0xFF
                }
                val valMask = when (c) {
                    0 -> maskData.l[i].toInt() and 0xFF
                    1 -> maskData.a[i].toInt() and 0xFF
                    else -> maskData.b[i].toInt() and 0xFF
                }
                // Scales 0–255 to the 16-bit bin range. Since 65535 / 255 = 257 exactly, value v
                // goes to bin 257·v (128 goes to 32896, 255 to 65535), and only 256 of the 65536
                // bins ever fill.
                val indexOrig = (valOrig * 65535) / 255
                val indexMask = (valMask * 65535) / 255
                histograms[c][indexOrig]++
                histogramsMask[c][indexMask]++
            }
        }

        // Step 4: Compute histogram matching lookup tables for each channel.
        val lLookup = computeLookup(histograms[0], histogramsMask[0])
        // Each LAB channel is matched on its own, against the mask's distribution for the same
        // channel.
        val aLookup = computeLookup(histograms[1], histogramsMask[1])
        val bLookup = computeLookup(histograms[2], histogramsMask[2])

        // Step 5: Apply the lookup tables to remap 8-bit channel values.
        val matchedL = ByteArray(pixelCount)
        val matchedA = ByteArray(pixelCount)
        val matchedB = ByteArray(pixelCount)
        // Example: a stored L of 128 reads bin 32896. If lLookup there is 41120, the result is
        // 41120 × 255 / 65535 = 160. Lookup results land on filled mask bins, on 0 or on 65535,
        // which are all multiples of 257, so this division is exact.
        for (i in 0 until pixelCount) {
            val idxL = ((lArr[i].toInt() and 0xFF) * 65535) / 255
            val idxA = ((aArr[i].toInt() and 0xFF) * 65535) / 255
            val idxB = ((bArr[i].toInt() and 0xFF) * 65535) / 255
            // The products stay below 65535 × 255, well within Int range. The result is 0–255, and
            // toByte stores it signed, as in the readback.
            matchedL[i] = ((lLookup[idxL] * 255) / 65535).toByte()
            matchedA[i] = ((aLookup[idxA] * 255) / 65535).toByte()
            matchedB[i] = ((bLookup[idxB] * 255) / 65535).toByte()
        }

        // Step 6: Upload the processed LAB data into an OpenGL texture.
        val matchedTextureWidth = analysisSize.width
        val matchedTextureHeight = analysisSize.height
        // Temporary texture for the matched LAB image. It is deleted once it has been drawn into
        // aiAutoFbo.
        val matchedTextureObj = GlUtils.createTextureObject()
        val matchedTextureId = matchedTextureObj.id
        // Storage is allocated empty below at the analysis size, and the rows are filled in
        // afterwards.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, matchedTextureId)
        // Allocate storage for the texture.
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, matchedTextureWidth, matchedTextureHeight,
            0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
        )
        // Prepare a direct ByteBuffer to hold one row of data at a time.
        val rowByteBuffer = ByteBuffer.allocateDirect(matchedTextureWidth * 4)
        // Uploads one row at a time from a one-row buffer instead of a full-image copy. Each row
        // is width × 4 bytes, which is always a multiple of 4, so the default unpack alignment of
        // 4 fits.
        for (row in 0 until matchedTextureHeight) {
            rowByteBuffer.clear()
            val rowOffset = row * matchedTextureWidth
            for (col in 0 until matchedTextureWidth) {
                val idx = rowOffset + col
                // Pack L,a,b into RGB channels; use full alpha.
                rowByteBuffer.put(matchedL[idx])
                rowByteBuffer.put(matchedA[idx])
                rowByteBuffer.put(matchedB[idx])
                // Every pixel gets opaque alpha.
                rowByteBuffer.put(0xFF.toByte())
            }
            // Rewinds after the puts, so glTexSubImage2D reads the row from its first byte.
            rowByteBuffer.position(0)
            GLES20.glTexSubImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                0,
                row,
                matchedTextureWidth,
                1,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                rowByteBuffer
            )
        }
        // The texture has no mipmaps. In OpenGL ES 2.0 the default minification filter uses
        // mipmaps, which would leave this texture incomplete, so a non-mipmap filter is set before
        // sampling.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR
        );
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        );
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        );
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        );
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        // Step 7: Convert the matched LAB data back to RGB into the AI auto FBO.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId)
        // Resets the viewport, which the LAB conversions left at the analysis size, so the result
        // fills the viewport-sized aiAutoFbo.
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // Like the conversion helper, this pass feeds the quad through attribute slots 0 and 1
        // directly.
        GLES20.glUseProgram(labToRgbProgram)
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(0)
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(1)
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GlUtils.setupSampler(
            0,
            GLES20.glGetUniformLocation(labToRgbProgram, "uLabTex"),
            matchedTextureId
        )
        // Writes the RGB result into aiAutoFbo, where it stays for the AI auto renderer for the
        // object's lifetime.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle);
        GLES20.glUseProgram(0)
        // The float buffers and the matched texture are needed only for this computation. Only
        // aiAutoFbo keeps the result.
        GlUtils.deleteFrameBufferObject(fbo1, false)
        GlUtils.deleteFrameBufferObject(fbo2, false)
        GlUtils.deleteTextureObject(matchedTextureObj)

        // Runs synchronously, before the constructor returns, once the AI auto image is in
        // aiAutoFbo.
        onInitEnd.invoke()
    }
}
