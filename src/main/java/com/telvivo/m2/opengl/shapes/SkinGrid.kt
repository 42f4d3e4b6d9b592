/*
 * Applies a chain of skin-retouching effects to a bitmap on the GPU and shows the result on
 * screen. Callers store per-effect settings through setRenderData, which loads the needed lookup
 * bitmaps from assets. draw then walks the stages of frameBuffersMap in order: it copies the
 * current image into each stage's framebuffer, lets the matching renderer draw into it, and passes
 * that framebuffer's texture on as the next input. A final pass draws the last texture to the
 * default framebuffer with the main program. A GL context must be current while constructing,
 * drawing and releasing, because each of these creates, uses or deletes GL objects.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.detection.SkinDetectedData
import com.telvivo.m2.opengl.renderer.skin.BaseSkinRenderer
import com.telvivo.m2.opengl.renderer.skin.SkinAntiRednessRenderer
import com.telvivo.m2.opengl.renderer.skin.SkinEvenToneRenderer
import com.telvivo.m2.opengl.renderer.skin.SkinMatteRenderer
import com.telvivo.m2.opengl.renderer.skin.SkinOneColorRenderer
import com.telvivo.m2.opengl.renderer.skin.SkinRenderConfig
import com.telvivo.m2.opengl.renderer.skin.SkinRenderData
import com.telvivo.m2.opengl.renderer.skin.SkinRenderType
import com.telvivo.m2.opengl.renderer.skin.SkinSmoothRenderer
import com.telvivo.m2.opengl.renderer.skin.SkinSoftLightRenderer
import com.telvivo.m2.opengl.renderer.skin.SkinTwoColorsRenderer
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.SkinShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * The viewport width and height size every stage framebuffer and, together with the bitmap size,
 * build the scale ratio used by both shader programs. detectedData's skin data goes to every
 * renderer, but its face mesh goes only to the smoothing renderer.
 */
class SkinGrid(
    private val assetHelper: AssetHelper,
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    original: Bitmap,
    detectedData: SkinDetectedData,
    sources: SkinShadersSources,
) : BaseGrid(original) {

    companion object {
        /**
         * Every lookup bitmap loaded in FrameBufferData.set comes from this one category.
         */
        private val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }

    /**
     * Shared by the even-tone and matte renderers. It is declared before them because properties
     * and init blocks run in declaration order.
     */
    private val averageColorManager = AverageColorManagerImpl(viewportWidth, viewportHeight)

    private val vertexBuffer: FloatBuffer
    private val textureBuffer: FloatBuffer
    private val indexBuffer: ShortBuffer
    /**
     * Built from the viewport and bitmap sizes. It is uploaded as the two-float uScaleRatio in
     * both the per-stage copy pass and the final pass.
     */
    private val ratioVector: FloatBuffer

    /**
     * Holds one pipeline stage: its own framebuffer plus the settings last stored for it. As an
     * inner class it reads the grid's viewport size and asset helper.
     */
    private inner class FrameBufferData {

        /**
         * Created when the stage is built, so every stage allocates a viewport-sized framebuffer
         * up front, whether or not it ever gets data.
         */
        val fbo = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)
        var opacity = 0f
        /**
         * Null means the stage has no settings. In that case draw still copies into this
         * framebuffer but keeps feeding the previous texture forward.
         */
        var _data: SkinRenderData? = null

        /**
         * Turns a config into render data, loading its bitmaps immediately and replacing any
         * earlier data. The config's own opacity values go into the data and are later treated as
         * percentages (80 becomes 0.8). The separate opacity argument is stored unchanged and
         * handed to the renderer without scaling.
         */
        fun set(data: SkinRenderConfig, opacity: Float) {
            _data = when (data) {
                is SkinRenderConfig.AntiRedness -> SkinRenderData.AntiRedness(
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.baseColorPath),
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.mainColorPath),
                    data.opacity,
                )
                is SkinRenderConfig.Smooth -> SkinRenderData.Smooth(data.opacity)
                is SkinRenderConfig.SoftLight -> SkinRenderData.SoftLight(
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.path),
                    data.opacity,
                )
                is SkinRenderConfig.OneColor -> SkinRenderData.OneColor(
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.path),
                )
                is SkinRenderConfig.TwoColors -> SkinRenderData.TwoColors(
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.colorMinusPath),
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.colorPlusPath),
                )
                is SkinRenderConfig.EvenTone -> SkinRenderData.EvenTone(
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.path),
                    data.averageOpacity,
                    data.baseOpacity,
                )
                is SkinRenderConfig.Matte -> SkinRenderData.Matte(
                    assetHelper.loadBitmap(ASSET_CATEGORY, data.path),
                    data.opacity,
                )
            }
            this.opacity = opacity
        }
    }

    /**
     * Built with mapOf, which keeps insertion order, so the entries below set the order in which
     * draw runs the stages: smooth, anti-redness, soft light, tan, undertone, even tone,
     * saturation, matte.
     */
    private val frameBuffersMap: Map<SkinRenderType, FrameBufferData>

    init {
        // These vertex, texture-coordinate and index buffers are shared by the per-stage copy pass
        // and the final pass.
        vertexBuffer = RenderingHelper.getVertexBuffer()
        textureBuffer = RenderingHelper.getTextureVertexBuffer()
        indexBuffer = RenderingHelper.getIndicesBuffer()
        ratioVector = RenderingHelper
            .getRatioVector(viewportWidth, viewportHeight, original.getSize())

        frameBuffersMap = mapOf(
            SkinRenderType.SMOOTH to FrameBufferData(),
            SkinRenderType.ANTI_REDNESS to FrameBufferData(),
            SkinRenderType.SOFT_LIGHT to FrameBufferData(),
            SkinRenderType.TAN to FrameBufferData(),
            SkinRenderType.UNDERTONE to FrameBufferData(),
            SkinRenderType.EVEN_TONE to FrameBufferData(),
            SkinRenderType.SATURATION to FrameBufferData(),
            SkinRenderType.MATTE to FrameBufferData(),
        )

    }

    /**
     * Program for the final on-screen pass. Its attribute and uniform locations are looked up once
     * here, whereas the copy program's locations are fetched again for every stage.
     */
    private val mainProgram = ShaderHelper.createAndLinkProgram(sources.mainSources)
    private val positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
    private val textureUniformHandle = GLES20.glGetUniformLocation(mainProgram, "uTexture")
    /**
     * Program for the copy pass that puts the current image into each stage's framebuffer before
     * that stage's renderer runs.
     */
    private val preRenderProgram = ShaderHelper.createAndLinkProgram(sources.screenSources)

    private val smoothRenderer = SkinSmoothRenderer(
        detectedData.skinData,
        detectedData.faceMesh,
        sources.smoothSources,
        original.getSize(),
        viewportWidth,
        viewportHeight,
    )

    private val antiRednessRenderer = SkinAntiRednessRenderer(
        detectedData.skinData,
        sources.antiRednessSources,
        original.getSize(),
        viewportWidth,
        viewportHeight,
    )

    private val softLightRenderer = SkinSoftLightRenderer(
        detectedData.skinData,
        sources.softLightSources,
        original.getSize(),
        viewportWidth,
        viewportHeight,
    )

    private val oneColorRenderer = SkinOneColorRenderer(
        detectedData.skinData,
        sources.oneColorSources,
        original.getSize(),
        viewportWidth,
        viewportHeight,
    )

    private val twoColorsRenderer = SkinTwoColorsRenderer(
        detectedData.skinData,
        sources.twoColorsSources,
        original.getSize(),
        viewportWidth,
        viewportHeight,
    )

    /**
     * Besides the chained input texture passed at draw time, the even-tone and matte renderers
     * also receive the base grid's original texture and the shared average-colour manager.
     */
    private val evenToneRenderer = SkinEvenToneRenderer(
        originalTexture,
        detectedData.skinData,
        sources.evenToneSources,
        original.getSize(),
        viewportWidth,
        viewportHeight,
        averageColorManager,
    )

    private val matteRenderer = SkinMatteRenderer(
        originalTexture,
        detectedData.skinData,
        sources.matteSources,
        original.getSize(),
        viewportWidth,
        viewportHeight,
        averageColorManager,
    )

    /**
     * Types missing from the map are ignored without error. The key only chooses the stage slot;
     * the renderer is picked later from the config's variant. A TAN, UNDERTONE or SATURATION slot
     * therefore runs whichever renderer its config maps to.
     */
    fun setRenderData(type: SkinRenderType, renderData: SkinRenderConfig, opacity: Float) {
        frameBuffersMap[type]?.set(renderData, opacity)
    }

    override fun draw() {
        // Each stage renders into its own framebuffer; its texture becomes the input of the next stage.
        var texture = originalTexture.id

        for ((_, renderProperties) in frameBuffersMap) {
            val fbo = renderProperties.fbo
            val data = renderProperties._data
            val dataOpacity = renderProperties.opacity
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)

            // The framebuffer is cleared to transparent white and then, after rebinding, to opaque
            // black. The copy pass draws over the black clear.
            GLES20.glClearColor(1f, 1f, 1f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            // Copy pass: draws the current input texture full-screen into this stage's
            // framebuffer. The framebuffer thus holds the incoming image before the renderer
            // draws, unless the renderer overwrites it. Locations are queried from the program on
            // every iteration.
            preRenderProgram.apply {
                val textureUniform = GLES20.glGetUniformLocation(this, "uTexture")
                val positionAttribute = GLES20.glGetAttribLocation(this, "aPosition")
                val textureAttribute = GLES20.glGetAttribLocation(this, "aTexture")
                val scaleRatioUniform = GLES20.glGetUniformLocation(this, "uScaleRatio")

                GLES20.glUseProgram(this)
                // Rewound before each pointer call because glVertexAttribPointer reads from the
                // buffer's current position.
                vertexBuffer.position(0)
                GLES20.glEnableVertexAttribArray(positionAttribute)
                GLES20.glVertexAttribPointer(
                    positionAttribute,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )
                GlUtils.setupSampler(0, textureUniform, TextureObject(texture))

                textureBuffer.position(0)
                GLES20.glEnableVertexAttribArray(textureAttribute)
                GLES20.glVertexAttribPointer(
                    textureAttribute,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    textureBuffer
                )

                GLES20.glUniform2fv(scaleRatioUniform, 1, ratioVector)

                // Draws six indices as a triangle strip from the shared index buffer, the same
                // geometry the final pass uses.
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLE_STRIP,
                    6,
                    GLES20.GL_UNSIGNED_SHORT,
                    indexBuffer
                )

                disableAttribArrays(positionAttribute, textureAttribute)
            }

            // Stages without stored data are skipped here. texture then keeps pointing at the
            // previous output, and the copy just made into this framebuffer goes unused.
            data?.let {
                // The renderer is chosen by the data's variant, not by the stage key. Each branch
                // pushes the stored settings into its renderer before drawing. Base and average
                // opacities are divided by 100, so 50 becomes 0.5.
                val renderer: BaseSkinRenderer? = when (it) {
                    is SkinRenderData.Smooth -> {
                        smoothRenderer.apply {
                            baseOpacity = it.baseOpacity / 100f
                        }
                    }
                    is SkinRenderData.AntiRedness -> {
                        antiRednessRenderer.apply {
                            baseOpacity = it.baseOpacity / 100f

                            val baseColorBitmap = it.baseColor
                            val mainColorBitmap = it.mainColor

                            // Colour-cube textures are rebuilt from the stored bitmaps on every
                            // draw. Deleting the previous ones first keeps only one texture per
                            // slot alive.
                            GlUtils.deleteTextureObject(baseColorTexture)
                            GlUtils.deleteTextureObject(mainColorTexture)

                            baseColorTexture =
                                GlUtils.createColorCubeTextureObject(baseColorBitmap)
                            mainColorTexture =
                                GlUtils.createColorCubeTextureObject(mainColorBitmap)
                        }
                    }
                    is SkinRenderData.SoftLight -> {
                        softLightRenderer.apply {
                            baseOpacity = it.baseOpacity / 100f

                            val bitmap = it.color

                            GlUtils.deleteTextureObject(colorTexture)
                            colorTexture = GlUtils.createColorCubeTextureObject(bitmap)
                        }
                    }
                    is SkinRenderData.OneColor -> {
                        oneColorRenderer.apply {
                            val bitmap = it.color
                            GlUtils.deleteTextureObject(colorTexture)
                            colorTexture = GlUtils.createColorCubeTextureObject(bitmap)
                        }
                    }
                    is SkinRenderData.TwoColors -> {
                        twoColorsRenderer.apply {
                            val colorMinusBitmap = it.colorMinus
                            val colorPlusBitmap = it.colorPlus

                            GlUtils.deleteTextureObject(colorMinusTexture)
                            GlUtils.deleteTextureObject(colorPlusTexture)

                            colorMinusTexture =
                                GlUtils.createColorCubeTextureObject(colorMinusBitmap)
                            colorPlusTexture = GlUtils.createColorCubeTextureObject(colorPlusBitmap)
                        }
                    }
                    is SkinRenderData.EvenTone -> {
                        evenToneRenderer.apply {
                            averageOpacity = it.averageOpacity / 100f
                            baseOpacity = it.baseOpacity / 100f
                            val bitmap = it.color

                            GlUtils.deleteTextureObject(colorTexture)
                            colorTexture = GlUtils.createColorCubeTextureObject(bitmap)
                        }
                    }
                    is SkinRenderData.Matte -> {
                        matteRenderer.apply {
                            baseOpacity = it.baseOpacity / 100f

                            val bitmap = it.color

                            GlUtils.deleteTextureObject(colorTexture)
                            colorTexture = GlUtils.createColorCubeTextureObject(bitmap)
                        }
                    }
                    else -> null
                }

                // The renderer draws into this stage's framebuffer and reads the current input
                // texture. Its opacity is the undivided value given to setRenderData.
                renderer?.apply {
                    opacity = dataOpacity
                    draw(fbo.frameBuffer.id, texture)
                }

                // This runs even when no renderer matched, so in that case the plain copy becomes
                // the next stage's input.
                texture = fbo.texture.id
            }

        }

        // Final pass: renders the texture the chain ended with to the default framebuffer. If no
        // stage has data, this is the original texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(mainProgram)

        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GlUtils.setupSampler(0, textureUniformHandle, texture)

        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glVertexAttribPointer(
            textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer
        )

        // Rewound before the upload because glUniform2fv reads from the buffer's current position.
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )

        disableAttribArrays(positionHandle, textureCoordinateHandle)
    }

    /**
     * Frees GL objects in this order: the base grid's, the average-colour manager, each renderer's
     * resources, every stage framebuffer along with its stored data, and both programs. After
     * this, draw would bind deleted framebuffers and programs.
     */
    override fun release() {
        super.release()
        averageColorManager.release()

        smoothRenderer.clear()
        antiRednessRenderer.clear()
        softLightRenderer.clear()
        oneColorRenderer.clear()
        twoColorsRenderer.clear()
        evenToneRenderer.clear()
        matteRenderer.clear()

        for (frameBufferEntity in frameBuffersMap.entries) {
            frameBufferEntity.value.apply {
                _data = null
                GlUtils.deleteFrameBufferObject(fbo, false)
            }
        }

        GLES20.glDeleteProgram(mainProgram)
        GLES20.glDeleteProgram(preRenderProgram)
    }
}
