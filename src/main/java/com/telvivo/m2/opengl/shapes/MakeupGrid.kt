/*
 * Composites a stack of makeup layers over an original image with OpenGL ES 2.0 and reads the
 * finished frame back into a byte buffer. Callers fill each layer through setRenderData, which
 * loads bitmaps and color cubes from the makeup asset pack into a per-layer list guarded by a
 * lock. draw then walks the layers in map order: it first copies the previous layer's result into
 * the layer's framebuffer, then draws that layer's textures, colored masks and lip effects on top
 * with the dedicated renderers. The last layer's texture is combined with the original image and
 * the hair mask by the main program in the default framebuffer. All GL objects are created in the
 * constructor, so the grid must be built, drawn and released on the thread that owns the GL
 * context.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.opengl.GLES20

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.opengl.renderer.makeup.MakeupColoredMaskRenderer
import com.telvivo.m2.opengl.renderer.makeup.MakeupLipsTextureRenderer
import com.telvivo.m2.opengl.renderer.makeup.MakeupLipsToolRenderer
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderConfig
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderData
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderType
import com.telvivo.m2.opengl.renderer.makeup.MakeupTextureRenderer
import com.telvivo.m2.rendering.di.RenderingModule
import com.telvivo.m2.rendering.model.shaders.MakeupShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * Grid that renders the makeup layers over the original image
 * */
class MakeupGrid(
    private val assetHelper: AssetHelper,
    val viewportWidth: Int,
    val viewportHeight: Int,
    original: Bitmap,
    faceMesh: FaceMeshData<*>,
    val sources: MakeupShadersSources,
    hairMask: Bitmap?,
    lipsMask: Bitmap,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : BaseGrid(original) {

    /**
     * Uploads the hair mask as the texture for sampler unit 2 of the final pass; without a mask a
     * 1x1 ARGB_8888 bitmap is uploaded instead, so that unit is always fed a texture.
     */
    private val hairTexture = GlUtils.createTextureObject(
        image = hairMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
    )
    /**
     * Pixel size of the original image, shared by the face mesh manager, every renderer and the
     * ratio vector.
     */
    val originalSize = original.size
    /**
     * Offscreen target and pending draw list for one makeup layer; it is inner so its framebuffer
     * can take the grid's viewport size.
     */
    private inner class FrameBufferData {
        /**
         * Viewport-sized framebuffer with nearest filtering; its texture becomes the input of the
         * next layer or, for the last layer, of the final pass.
         */
        val fbo = GlUtils.createFrameBufferObject(
            width = viewportWidth,
            height = viewportHeight,
            filter = GLES20.GL_NEAREST,
        )
        /**
         * Layer opacity handed to each renderer; at 0 the layer draws nothing and only passes the
         * previous result through.
         */
        var opacity: Float = 0f
        /**
         * Lock shared by addData, clearData and the iteration in draw, so the list is not changed
         * while a frame walks it.
         */
        val locker = Any()
        private val _data = ArrayList<MakeupRenderData>()
        /**
         * Returns the backing list itself, not a copy, so readers must hold locker while
         * iterating.
         */
        val data: ArrayList<MakeupRenderData>
            get() = _data

        fun addData(data: MakeupRenderData) {
            synchronized(locker) { _data.add(data) }
        }

        fun clearData() {
            synchronized(locker) { _data.clear() }
        }
    }


    /**
     * One layer per render type. mapOf keeps insertion order, so draw stacks layers in this order,
     * foundation first and lips last; a type missing here is ignored by setRenderData.
     */
    private val frameBuffersMap = mapOf(
        MakeupRenderType.FOUNDATION to FrameBufferData(),
        MakeupRenderType.CONTOUR to FrameBufferData(),
        MakeupRenderType.BLUSH to FrameBufferData(),
        MakeupRenderType.EYESHADOW to FrameBufferData(),
        MakeupRenderType.EYEBROWS to FrameBufferData(),
        MakeupRenderType.EYELASHES to FrameBufferData(),
        MakeupRenderType.EYELINER to FrameBufferData(),
        MakeupRenderType.LIPS to FrameBufferData(),
    )

    /**
     * Face mesh helper shared with the texture, colored mask and lips texture renderers, and used
     * in draw to render masks into their framebuffers.
     */
    val faceMeshManager = RenderingModule.providesFaceMeshManager(
        faceMesh = faceMesh,
        width = viewportWidth,
        height = viewportHeight,
        imageSize = originalSize,
        faceMeshModelProvider = faceMeshModelProvider,
    )
    /**
     * Readback target for the final frame at 4 bytes per RGBA pixel; a 1080x1920 viewport needs
     * 1080*1920*4 = 8,294,400 bytes.
     */
    private val buffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)

    /**
     * Full-screen quad geometry shared by the copy pass and the final pass; both rewind the
     * buffers before each use because GL reads from the current position.
     */
    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureVertexBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Two-float scale sent as uScaleRatio in both passes, derived from the viewport and image
     * sizes.
     */
    private val ratioVector = RenderingHelper.getRatioVector(
        texWidth = viewportWidth,
        texHeight = viewportHeight,
        imageSize = originalSize,
    )
    /**
     * Final pass program; its attribute and uniform locations are cached once here, while the copy
     * program's are looked up for every layer on every draw.
     */
    private val mainProgram = ShaderHelper.createAndLinkProgram(sources.mainSources)
    private val positionHandle = GLES20.glGetAttribLocation(mainProgram, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "aTexture")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
    private val originalTextureUniformHandle =
        GLES20.glGetUniformLocation(mainProgram, "uOriginalTexture")
    private val makeupTextureUniformHandle =
        GLES20.glGetUniformLocation(mainProgram, "uMakeupTexture")
    private val hairMaskTextureUniformHandle =
        GLES20.glGetUniformLocation(mainProgram, "uHairMaskTexture")
    /**
     * Program that copies the previous layer's texture into the current layer's framebuffer.
     */
    private val preRenderProgram = ShaderHelper.createAndLinkProgram(sources.screenSources)

    /**
     * Draws bitmap textures, first rendered into its textureFBO, onto a layer framebuffer.
     */
    private val textureRenderer = MakeupTextureRenderer(
        faceMeshManager = faceMeshManager,
        sources = sources.textureSources,
        width = viewportWidth,
        height = viewportHeight,
        imageSize = originalSize,
    )
    /**
     * Combines a mask rendered into its maskFBO with a color cube texture and the current layer
     * input.
     */
    private val coloredMaskRenderer = MakeupColoredMaskRenderer(
        faceMeshManager = faceMeshManager,
        sources = sources.coloredMaskSources,
        width = viewportWidth,
        height = viewportHeight,
        imageSize = originalSize,
    )
    /**
     * Both lip renderers are built with the lips mask; the tool renderer colors lips from a color
     * cube, while the texture renderer adds an optional extra lips texture.
     */
    var lipsToolRenderer = MakeupLipsToolRenderer(
        sources = sources.lipsToolSources,
        width = viewportWidth,
        height = viewportHeight,
        imageSize = originalSize,
        lipsMask = lipsMask,
    )
    var lipsTextureRenderer = MakeupLipsTextureRenderer(
        faceMeshManager = faceMeshManager,
        sources = sources.lipsTextureSources,
        width = viewportWidth,
        height = viewportHeight,
        imageSize = originalSize,
        lipsMask = lipsMask,
    )

    /**
     * Frees every GL object this grid owns, so it needs the GL context current and should follow
     * the last draw.
     */
    override fun release() {
        super.release()
        textureRenderer.release()
        coloredMaskRenderer.release()
        lipsToolRenderer.release()
        lipsTextureRenderer.release()
        faceMeshManager.release()

        // keepTexture = false also deletes each layer's color texture, and clearing the lists
        // drops the grid's references to the loaded bitmaps.
        frameBuffersMap.values.forEach {
            it.clearData()
            GlUtils.deleteFrameBufferObject(it.fbo, keepTexture = false)
        }
        GlUtils.deleteTextureObject(hairTexture)
        GLES20.glDeleteProgram(mainProgram)
        GLES20.glDeleteProgram(preRenderProgram)
    }

    /**
     * Replaces the content of one layer with freshly loaded assets, loading synchronously on the
     * calling thread. Texture loads one bitmap, MaskWithColor loads a mask plus a color cube, and
     * LipsData loads a color cube plus an optional extra texture.
     */
    fun setRenderData(
        type: MakeupRenderType,
        renderData: List<MakeupRenderConfig>,
        opacity: Float,
    ) {
        // A type with no entry in the map has nothing to fill, so the call does nothing for it.
        frameBuffersMap[type]?.let {
            // Old entries are dropped first, so an empty list clears the layer.
            it.clearData()
            renderData.forEach { item ->
                val data = when (item) {
                    is MakeupRenderConfig.Texture -> MakeupRenderData.Texture(
                        image = assetHelper.loadBitmap(ASSET_CATEGORY, item.path),
                    )

                    is MakeupRenderConfig.MaskWithColor -> MakeupRenderData.MaskWithColor(
                        mask = assetHelper.loadBitmap(ASSET_CATEGORY, item.maskPath),
                        color = ColorCubeExtractor.colorCubeBitmap(
                            assetHelper.getInputStream(
                                category = ASSET_CATEGORY,
                                asset = item.colorPath,
                            )
                        )
                    )

                    is MakeupRenderConfig.LipsData -> MakeupRenderData.LipsData(
                        color = ColorCubeExtractor.colorCubeBitmap(
                            assets = assetHelper.getInputStream(
                                category = ASSET_CATEGORY,
                                asset = item.colorPath,
                            )
                        ),
                        extraTexture = item.extraTexturePath?.let { path ->
                            assetHelper.loadBitmap(
                                category = ASSET_CATEGORY,
                                asset = path,
                            )
                        }
                    )
                }
                it.addData(data)
                // Opacity is set only inside the loop, so with an empty renderData the previous
                // opacity stays, though nothing is left to draw.
                it.opacity = opacity
            }
        }
    }

    /**
     * Renders every layer in order and then composites the result. Each layer's framebuffer is
     * seeded with the previous output, so effects accumulate across layers.
     */
    override fun draw() {
        // Input of the next layer: it starts as the original texture and, after each layer,
        // becomes that layer's framebuffer texture.
        var currentTexture = originalTexture

        frameBuffersMap.values.forEach { bufferData ->
            GLES20.glBindFramebuffer(
                /* target = */ GLES20.GL_FRAMEBUFFER,
                /* framebuffer = */ bufferData.fbo.frameBuffer.id,
            )
            GLES20.glClearColor(1f, 1f, 1f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glBindFramebuffer(
                /* target = */ GLES20.GL_FRAMEBUFFER,
                /* framebuffer = */ bufferData.fbo.frameBuffer.id,
            )
            // The framebuffer ends up cleared to opaque black before the copy pass draws over it.
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            // Copy pass: draws currentTexture over the whole framebuffer, so a layer starts as the
            // output of all earlier layers.
            GLES20.glUseProgram(preRenderProgram)
            val positionHandle = GLES20.glGetAttribLocation(preRenderProgram, "aPosition")
            GLES20.glEnableVertexAttribArray(positionHandle)
            vertexBuffer.position(0)
            GLES20.glVertexAttribPointer(
                /* indx = */ positionHandle,
                /* size = */ 2,
                /* type = */ GLES20.GL_FLOAT,
                /* normalized = */ false,
                /* stride = */ 0,
                /* ptr = */ vertexBuffer,
            )
            val uTexture = GLES20.glGetUniformLocation(preRenderProgram, "uTexture")
            // Binds currentTexture on texture unit 0 for uTexture.
            GlUtils.setupSampler(0, uTexture, currentTexture)

            val textureCoordinateHandle =
                GLES20.glGetAttribLocation(preRenderProgram, "aTexCoord")
            GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
            textureVertexBuffer.position(0)
            GLES20.glVertexAttribPointer(
                /* indx = */ textureCoordinateHandle,
                /* size = */ 2,
                /* type = */ GLES20.GL_FLOAT,
                /* normalized = */ false,
                /* stride = */ 0,
                /* ptr = */ textureVertexBuffer,
            )

            // glUniform2fv reads from the buffer's current position, hence the rewind on the next
            // line.
            val scaleRatioHandle = GLES20.glGetUniformLocation(preRenderProgram, "uScaleRatio")
            ratioVector.position(0)
            GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

            // Draws the quad from the shared index buffer as 6 indices in a triangle strip.
            GLES20.glDrawElements(
                /* mode = */ GLES20.GL_TRIANGLE_STRIP,
                /* count = */ 6,
                /* type = */ GLES20.GL_UNSIGNED_SHORT,
                /* indices = */ indicesBuffer,
            )
            // Attributes and the texture binding are reset before the makeup renderers run.
            GLES20.glDisableVertexAttribArray(positionHandle)
            GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

            // Held for the whole layer, so setRenderData cannot add or clear entries mid-walk.
            synchronized(bufferData.locker) {
                bufferData.data.forEach { renderData ->
                    if (bufferData.opacity == 0f) return@forEach
                    when (renderData) {
                        is MakeupRenderData.Texture -> {
                            textureRenderer.apply {
                                faceMeshManager.drawMask(textureFBO, renderData.image)
                                opacity = bufferData.opacity
                                draw(bufferData.fbo.frameBuffer)
                            }
                        }

                        is MakeupRenderData.MaskWithColor -> {
                            // The color cube texture is rebuilt from the entry's bitmap on every
                            // draw, and the previous one is deleted first so textures do not pile
                            // up.
                            coloredMaskRenderer.apply {
                                GlUtils.deleteTextureObject(colorTexture)
                                colorTexture = GlUtils.createColorCubeTextureObject(renderData.color)
                                faceMeshManager.drawMask(maskFBO, renderData.mask)
                                opacity = bufferData.opacity
                                // This renderer and the lips tool renderer also receive
                                // currentTexture, the layer's input.
                                draw(bufferData.fbo.frameBuffer, currentTexture)
                            }
                        }

                        is MakeupRenderData.LipsData -> {
                            lipsToolRenderer.apply {
                                GlUtils.deleteTextureObject(colorTexture)
                                colorTexture = GlUtils.createColorCubeTextureObject(renderData.color)
                                opacity = bufferData.opacity
                                draw(bufferData.fbo.frameBuffer, currentTexture)
                            }
                            // The extra lips texture is drawn after the color pass, and only when
                            // the entry has one.
                            renderData.extraTexture?.let { texture ->
                                lipsTextureRenderer.apply {
                                    faceMeshManager.drawMask(textureFBO, texture)
                                    opacity = bufferData.opacity
                                    draw(bufferData.fbo.frameBuffer)
                                }
                            }
                        }
                    }
                }
            }
            // Chains the layers: the next copy pass reads this framebuffer's texture.
            currentTexture = bufferData.fbo.texture
        }

        // Final pass, drawn into the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(mainProgram)
        GLES20.glEnableVertexAttribArray(positionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            /* indx = */ positionHandle,
            /* size = */ 2,
            /* type = */ GLES20.GL_FLOAT,
            /* normalized = */ false,
            /* stride = */ 0,
            /* ptr = */ vertexBuffer,
        )
        // Unit 0 holds the original, unit 1 the stacked makeup from the last layer and unit 2 the
        // hair mask.
        GlUtils.setupSampler(0, originalTextureUniformHandle, originalTexture)
        GlUtils.setupSampler(1, makeupTextureUniformHandle, currentTexture)
        GlUtils.setupSampler(2, hairMaskTextureUniformHandle, hairTexture)

        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        textureVertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            /* indx = */ textureCoordinateHandle,
            /* size = */ 2,
            /* type = */ GLES20.GL_FLOAT,
            /* normalized = */ false,
            /* stride = */ 0,
            /* ptr = */ textureVertexBuffer,
        )
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glDrawElements(
            /* mode = */ GLES20.GL_TRIANGLE_STRIP,
            /* count = */ 6,
            /* type = */ GLES20.GL_UNSIGNED_SHORT,
            /* indices = */ indicesBuffer,
        )
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        // Rewinds the buffer so glReadPixels writes from its start.
        buffer.rewind()
        // Copies the finished frame into buffer as RGBA bytes, rows starting at GL's bottom-left
        // origin.
        GLES20.glReadPixels(
            /* x = */ 0,
            /* y = */ 0,
            /* width = */ viewportWidth,
            /* height = */ viewportHeight,
            /* format = */ GLES20.GL_RGBA,
            /* type = */ GLES20.GL_UNSIGNED_BYTE,
            /* pixels = */ buffer,
        )
    }
    /**
     * All makeup assets are read from this one category.
     */
    companion object {
        private val ASSET_CATEGORY = AssetCategory.ASSET_PACK_MAKEUP
    }
}
