/*
 * Edits a bitmap by warping it through an offset map that the GPU keeps in float framebuffers, and
 * draws the warped image to the screen each frame. Callers set a request in renderState and fill
 * touchData; draw() handles the request on the GL thread, then moves the state on with
 * compareAndSet. Each tool pass reads offsetMapFBO, writes into commonFBO, and drawMain copies the
 * result back. Unless drawOriginal is set, every frame ends by sampling originalTexture through
 * offsetMapFBO onto the default framebuffer. Save requests resample the map to at most 1024 px on
 * its longer side, read it back as RGBA floats and pass it to frameListener. init() must run with
 * a current GL context before draw(), and release() frees what init created.
 */
package com.telvivo.m2.rendering.effect.reshape

import android.graphics.Bitmap
import android.opengl.GLES20.*
import android.util.Size
import com.telvivo.m2.core_common.ext.scaledToMaxSide
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.effect.ZoomGetter
import com.telvivo.m2.rendering.effect.PixelsBufferData
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.ReshapeGestureEvent
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.config.ReshapeRenderTool
import com.telvivo.m2.rendering.model.config.ReshapeRenderType
import com.telvivo.m2.rendering.sources.effect.reshapeShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * viewportWidth and viewportHeight size the viewport-sized framebuffers and the ratio vectors,
 * original is uploaded in init, and frameListener receives each offset map that is read back.
 */
internal class ReshapeEffectDrawer(
    val viewportWidth: Int,
    val viewportHeight: Int,
    val original: Bitmap,
    initialTool: ReshapeRenderTool,
    val zoomGetter: ZoomGetter,
    private val frameListener: EffectDrawerFrameListener<Any>
) : GlEffectDrawer {

    val sources = reshapeShadersSources
    /**
     * Used for every scale-ratio vector handed to the tool effects and for the size of the
     * read-back offset map.
     */
    val originalSize = original.size
    /**
     * The lazy value is not deferred for long: the offsetMapBuffer initializer below reads it, so
     * it is computed while the instance is being constructed.
     */
    val scaledOffsetMapSize: Size by lazy(LazyThreadSafetyMode.NONE) {
        computeScaledOffsetMapSize(originalSize = originalSize)
    }

    /**
     * Requests are written here, and draw() swaps the handled value for Ready or
     * CurrentToolApplied; neither of those, nor an unhandled tool for a request, triggers any
     * offset-map work.
     */
    val renderState = MutableStateFlow<RenderState>(RenderState.Ready)
    /**
     * Touch coordinates read by the tool passes; the reshape pass uses endX/endY as the centre and
     * start minus end as the direction.
     */
    var touchData = TouchData(false, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    /**
     * Gets its real texture id in init(); release() deletes it.
     */
    var originalTexture = TextureObject(-1)
    /**
     * Starts as a 1x1 bitmap texture that the first frame stretches over offsetMapFBO, and is
     * replaced by a texture built from offsetMapData on ApplyOffsetMap.
     */
    var initialOffsetMapTexture = TextureObject(-1)

    /**
     * Target at scaledOffsetMapSize into which the offset map is resampled before glReadPixels.
     */
    var scaledFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * Holds the current offset map at viewport size; the tool passes read it and the final warp
     * pass samples it.
     */
    var offsetMapFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * Holds a copy of the offset map taken when an INCREASE or REDUCE stroke starts, so later
     * frames of that stroke apply the tool to this copy rather than to their own previous output.
     */
    var increaseReduceInitialOffsetMapFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * Scratch target for the tool passes: a pass cannot read from and render to the same texture,
     * so it writes here and drawMain copies the result into offsetMapFBO.
     */
    var commonFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    /**
     * Sent as uIntensity to the warp program on every frame.
     */
    private val intensity = 0.002f

    /**
     * Draw applies the current tool once; DrawAndSave also reads the map back;
     * SaveInitOffsetMapAndDraw and DrawWithInitOffsetMap start and continue an INCREASE or REDUCE
     * stroke from a copy of the map; SaveOffsetMap only reads back; ApplyOffsetMap loads
     * offsetMapData. A request whose tool has no branch keeps its value and is looked at again on
     * the next frame.
     */
    sealed class RenderState {
        data object Ready : RenderState()
        data object Draw : RenderState()
        data object DrawAndSave : RenderState()
        data object DrawWithInitOffsetMap : RenderState()
        data object SaveOffsetMap : RenderState()
        data object SaveInitOffsetMapAndDraw : RenderState()
        data object CurrentToolApplied : RenderState()
        data object ApplyOffsetMap : RenderState()
    }

    /**
     * Locations in the program that draws a texture over the whole quad; drawMain and
     * readCurrentOffsetMap use them.
     */
    private var mainProgram = 0
    private var mainScaleRatioHandle = 0
    private var mainAttrVertices = 0
    private var mainTextureUniformHandle = 0
    private var mainAttrTextureVertices = 0
    private var flipYHandle = 0

    /**
     * Locations in the program that draws the final image; they are set only in the last part of
     * draw().
     */
    private var warpProgram = 0
    private var warpAttrVertices = 0
    private var warpAttrTextureVertices = 0
    private var warpScaleRatioHandle = 0
    private var warpOffsetMapUniformHandle = 0
    private var warpTextureUniformHandle = 0
    private var warpIntensityUniformHandle = 0
    private var warpDrawMaskUniformHandle = 0
    private var applyOffsetMapUniformHandle = 0

    /**
     * Rewound after put so that glVertexAttribPointer, which reads from the buffer's position,
     * starts at the first vertex.
     */
    private val mainVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(FLOAT_SIZE_BYTES * 12)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.vertices)
            .also { buffer -> buffer.rewind() }
    }

    private val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(FLOAT_SIZE_BYTES * 12)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .also { buffer -> buffer.rewind() }
    }

    /**
     * Six indices give the two triangles that each glDrawElements call with count 6 draws.
     */
    private val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(SHORT_SIZE_BYTES * 6)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .also { buffer -> buffer.rewind() }
    }

    /**
     * Built from the viewport size and the image size, and passed as uScaleRatio to the main and
     * warp programs.
     */
    private val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(
        texWidth = viewportWidth,
        texHeight = viewportHeight,
        imageSize = originalSize
    )

    /**
     * Picks the branch draw() takes for each request; release() sets it to null, after which no
     * tool branch matches.
     */
    var currentTool: ReshapeRenderType? = initialTool.type
    var toolRadius: Float = initialTool.radius

    /**
     * The radius passed to the tool effects; for example, a toolRadius of 40 at zoom 2 gives 20.
     */
    val normalToolRadius: Float
        get() = toolRadius / zoomGetter.getZoom()

    /**
     * Null until init() and again after release(); draw() reaches them through ?. so a null effect
     * skips its pass, but the copy-back that follows still runs.
     */
    private var reshapeEffect: ReshapeReshapeEffect? = null
    private var increaseEffect: ReshapeIncreaseReduceEffect? = null
    private var reduceEffect: ReshapeIncreaseReduceEffect? = null
    private var restoreEffect: ReshapeRestoreEffect? = null
    private var freezeEffect: ReshapeFreezeEffect? = null

    // RGBA32F: four floats per pixel
    private val offsetMapBuffer = ByteBuffer.allocateDirect(
        /* capacity = */ scaledOffsetMapSize.height * scaledOffsetMapSize.width * FLOAT_SIZE_BYTES * 4
    ).order(ByteOrder.nativeOrder())
    /**
     * While true, draw() first fills offsetMapFBO from initialOffsetMapTexture; the flag is
     * cleared after that one copy.
     */
    private var firstFrame = true

    /**
     * Must run on the thread that owns the GL context. It links the programs, looks up their
     * locations, builds the five effects with viewport and image sizes, and creates the textures
     * and float framebuffers that draw() uses.
     */
    override fun init() {
        mainProgram = ShaderHelper.createAndLinkProgram(sources.mainSources)
        mainAttrVertices = glGetAttribLocation(mainProgram, "aPosition")
        mainAttrTextureVertices = glGetAttribLocation(mainProgram, "aTexCoord")
        mainScaleRatioHandle = glGetUniformLocation(mainProgram, "uScaleRatio")
        mainTextureUniformHandle = glGetUniformLocation(mainProgram, "uTexture")
        flipYHandle = glGetUniformLocation(mainProgram, "uFlipY")

        warpProgram = ShaderHelper.createAndLinkProgram(sources.warpSources)
        warpAttrVertices = glGetAttribLocation(warpProgram, "aPosition")
        warpAttrTextureVertices = glGetAttribLocation(warpProgram, "aTexCoord")
        warpScaleRatioHandle = glGetUniformLocation(warpProgram, "uScaleRatio")
        warpOffsetMapUniformHandle = glGetUniformLocation(warpProgram, "uOffsetMap")
        warpTextureUniformHandle = glGetUniformLocation(warpProgram, "uTexture")
        warpIntensityUniformHandle = glGetUniformLocation(warpProgram, "uIntensity")
        warpDrawMaskUniformHandle = glGetUniformLocation(warpProgram, "uDrawMask")
        applyOffsetMapUniformHandle = glGetUniformLocation(warpProgram, "uApplyOffsetMap")

        reshapeEffect = ReshapeReshapeEffect(
            width = viewportWidth,
            height = viewportHeight,
            imageSize = originalSize,
            sources = sources.reshapeSources
        )
        increaseEffect = ReshapeIncreaseReduceEffect(
            width = viewportWidth,
            height = viewportHeight,
            imageSize = originalSize,
            sources = sources.increaseSources
        )
        reduceEffect = ReshapeIncreaseReduceEffect(
            width = viewportWidth,
            height = viewportHeight,
            imageSize = originalSize,
            sources = sources.reduceSources
        )
        restoreEffect = ReshapeRestoreEffect(
            width = viewportWidth,
            height = viewportHeight,
            imageSize = originalSize,
            sources = sources.restoreSources
        )
        freezeEffect = ReshapeFreezeEffect(
            width = viewportWidth,
            height = viewportHeight,
            imageSize = originalSize,
            sources = sources.freezeSources
        )

        originalTexture = GlUtils.createTextureObject(
            /* bitmap = */ original
        )
        // A fresh 1x1 bitmap gives the starting offset map once drawMain stretches it over
        // offsetMapFBO on the first frame.
        initialOffsetMapTexture = GlUtils.createTextureObject(
            /* bitmap = */ Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        )

        // The only framebuffer at the scaled size; all the others match the viewport.
        scaledFBO = GlUtils.createFrameBufferObjectRGBA32F(
            /* width = */ scaledOffsetMapSize.width,
            /* height = */ scaledOffsetMapSize.height
        )

        offsetMapFBO = GlUtils.createFrameBufferObjectRGBA32F(
            /* width = */ viewportWidth,
            /* height = */ viewportHeight
        )

        increaseReduceInitialOffsetMapFBO = GlUtils.createFrameBufferObjectRGBA32F(
            /* width = */ viewportWidth,
            /* height = */ viewportHeight
        )
        commonFBO = GlUtils.createFrameBufferObjectRGBA32F(
            /* width = */ viewportWidth,
            /* height = */ viewportHeight
        )
    }

    /**
     * Renders offsetMapFBO's texture into scaledFBO at scaledOffsetMapSize, so the GPU resamples
     * it, reads it back as RGBA floats into offsetMapBuffer and hands it to frameListener.
     * offsetMapBuffer needs width × height × 16 bytes, so 800x600 takes 7,680,000 bytes.
     */
    private fun readCurrentOffsetMap() {
        // The viewport must match scaledFBO here; it is set back to the viewport size below,
        // because drawMain relies on it.
        glViewport(/* x = */ 0, /* y = */ 0, /* width = */ scaledOffsetMapSize.width, /* height = */ scaledOffsetMapSize.height)
        glBindFramebuffer(GL_FRAMEBUFFER, scaledFBO.frameBuffer.id)
        glUseProgram(mainProgram)
        GlUtils.setupSampler(0, mainTextureUniformHandle, offsetMapFBO.texture)
        glEnableVertexAttribArray(mainAttrVertices)
        glVertexAttribPointer(mainAttrVertices, 2, GL_FLOAT, false, 0, mainVertexBuffer)
        glEnableVertexAttribArray(mainAttrTextureVertices)
        glVertexAttribPointer(mainAttrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)
        glUniform2fv(mainScaleRatioHandle, 1, ratioVector)
        // Read-back is not flipped, so the rows come out in the same order as in offsetMapFBO.
        glUniform1i(flipYHandle, 0)
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
        // glReadPixels writes from the buffer's position, so it is reset to the start on every
        // read-back.
        offsetMapBuffer.rewind()

        glReadPixels(
            /* x = */ 0,
            /* y = */ 0,
            /* width = */ scaledOffsetMapSize.width,
            /* height = */ scaledOffsetMapSize.height,
            /* format = */ GL_RGBA,
            /* type = */ GL_FLOAT,
            /* pixels = */ offsetMapBuffer
        )
        glDisableVertexAttribArray(mainAttrVertices)
        glDisableVertexAttribArray(mainAttrTextureVertices)
        glUseProgram(0)
        glViewport( /* x = */ 0, /* y = */ 0, /* width = */viewportWidth, /* height = */viewportHeight)

        // duplicate() shares storage with offsetMapBuffer, so the next read-back overwrites what
        // the listener got; a listener that keeps the data must copy it before then.
        val data = PixelsBufferData(
            width = scaledOffsetMapSize.width,
            height = scaledOffsetMapSize.height,
            data = offsetMapBuffer.duplicate()
        )
        frameListener.onDrawFrame(data)
    }

    /**
     * Only has an effect while the tool is FREEZE_DRAW or FREEZE_ERASE, where it sets uDrawMask.
     */
    var isFreezeMaskVisible: Boolean = true

    /**
     * When this is LONG_TAP_START, the final pass gets uApplyOffsetMap 0; any other value, null
     * included, gives 1.
     */
    var lastEvent: ReshapeGestureEvent? = null

    /**
     * Read once by ApplyOffsetMap, which cleared it; its contents are uploaded at
     * scaledOffsetMapSize.
     */
    var offsetMapData: ByteBuffer? = null

    /**
     * While true, draw() only shows the original and skips the request handling, so a pending
     * renderState waits until it is false again.
     */
    var drawOriginal = false

    /**
     * Deletes the programs owned by each effect, including both freeze programs, then the
     * textures, framebuffers and the two programs of this class. Once the effects are null, a
     * later init() is needed to create them again.
     */
    override fun release() {
        reshapeEffect?.let {
            glDeleteProgram(it.program)
        }
        increaseEffect?.let {
            glDeleteProgram(it.program)
        }
        reduceEffect?.let {
            glDeleteProgram(it.program)
        }
        restoreEffect?.let {
            glDeleteProgram(it.program)
        }
        freezeEffect?.let {
            glDeleteProgram(it.drawProgram)
            glDeleteProgram(it.eraseProgram)
            // The GL line width is set back to 1 when the freeze effect is released.
            glLineWidth(1f)
        }
        reshapeEffect = null
        increaseEffect = null
        reduceEffect = null
        restoreEffect = null
        freezeEffect = null
        currentTool = null

        GlUtils.deleteTextureObject(originalTexture)
        GlUtils.deleteTextureObject(initialOffsetMapTexture)

        GlUtils.deleteFrameBufferObject(scaledFBO, false)
        GlUtils.deleteFrameBufferObject(offsetMapFBO, false)
        GlUtils.deleteFrameBufferObject(increaseReduceInitialOffsetMapFBO, false)
        GlUtils.deleteFrameBufferObject(commonFBO, false)

        glDeleteProgram(mainProgram)
        glDeleteProgram(warpProgram)
    }

    /**
     * Copies texture over the whole of frameBuffer with the main program, flipping it vertically
     * if flipY is true. It uses whatever viewport is current, so callers rely on it being the
     * viewport size.
     */
    fun drawMain(frameBuffer: FrameBufferObject, texture: TextureObject, flipY: Boolean) {
        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer.id)
        // The clear uses the clear colour that is already current; the colour set on the next line
        // applies to later clears.
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        glClearColor(0f, 0f, 0f, 0f)

        glUseProgram(mainProgram)
        GlUtils.setupSampler(0, mainTextureUniformHandle, texture)
        glEnableVertexAttribArray(mainAttrVertices)
        glVertexAttribPointer(mainAttrVertices, 2, GL_FLOAT, false, 0, mainVertexBuffer)
        glEnableVertexAttribArray(mainAttrTextureVertices)
        glVertexAttribPointer(mainAttrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)
        glUniform2fv(mainScaleRatioHandle, 1, ratioVector)
        glUniform1i(flipYHandle, if (flipY) 1 else 0)
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
        glDisableVertexAttribArray(mainAttrVertices)
        glDisableVertexAttribArray(mainAttrTextureVertices)

        glUseProgram(0)
    }

    /**
     * In order: the first-frame copy, the early return for drawOriginal, at most one handled
     * request, then the warp pass to the screen.
     */
    override fun draw() {
        if (firstFrame) {
            drawMain(offsetMapFBO.frameBuffer, initialOffsetMapTexture, false)
            firstFrame = false
        }
        if (drawOriginal) {
            drawMain(FrameBufferObject(0), originalTexture, true)
            return
        }

        // The state transition is retried if the state was changed meanwhile
        do {
            // Each pass of the loop re-reads the state; if it changed while GL work ran,
            // compareAndSet fails and the new value is handled in the same frame.
            val originalState = renderState.value
            var actualState = originalState

            when (actualState) {
                // Each tool renders into commonFBO from offsetMapFBO, then drawMain copies
                // commonFBO back. Setting CurrentToolApplied keeps the same touchData from being
                // applied again on the next frame.
                RenderState.Draw -> {
                    when (currentTool) {
                        ReshapeRenderType.RESHAPE -> {
                            reshapeEffect?.let { effect ->
                                val radius = normalToolRadius
                                glBindFramebuffer(GL_FRAMEBUFFER, commonFBO.frameBuffer.id)
                                glUseProgram(effect.program)
                                GlUtils.setupSampler(0, effect.offsetMapUniformHandle, offsetMapFBO.texture)
                                // Warp is centred at the current touch point and pushed along the drag vector
                                val location = effect.location
                                // rewind, two puts and flip leave position 0 and limit 2, so
                                // glUniform2fv reads exactly the two new values. With start (100,
                                // 200) and end (120, 180), location is (120, 180) and direction is
                                // (-20, 20).
                                location.rewind()
                                location.put(touchData.endX)
                                location.put(touchData.endY)
                                location.flip()
                                val direction = effect.direction
                                direction.rewind()
                                direction.put(touchData.startX - touchData.endX)
                                direction.put(touchData.startY - touchData.endY)
                                direction.flip()
                                glUniform2fv(effect.scaleRatioHandle, 1, effect.ratioVector)
                                glUniform2fv(effect.locationUniformHandle, 1, location)
                                glUniform2fv(effect.directionUniformHandle, 1, direction)
                                glUniform2fv(effect.resolutionUniformHandle, 1, effect.resolution)
                                glUniform1f(effect.radiusUniformHandle, radius)
                                glUniform1f(effect.forceUniformHandle, effect.force)
                                glUniform1f(effect.powerUniformHandle, effect.power)
                                glEnableVertexAttribArray(effect.attrVertices)
                                glVertexAttribPointer(effect.attrVertices, 2, GL_FLOAT, false, 0, effect.vertexBuffer)
                                glEnableVertexAttribArray(effect.attrTextureVertices)
                                glVertexAttribPointer(effect.attrTextureVertices, 2, GL_FLOAT, false, 0, effect.textureVertexBuffer)
                                glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, effect.indicesBuffer)
                                glDisableVertexAttribArray(effect.attrVertices)
                                glDisableVertexAttribArray(effect.attrTextureVertices)
                                glUseProgram(0)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        // A drag restore sets isTapRestore to false, while the DrawAndSave branch
                        // sets it to true.
                        ReshapeRenderType.RESTORE -> {
                            restoreEffect?.apply {
                                isTapRestore = false
                                draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        ReshapeRenderType.FREEZE_ERASE -> {
                            freezeEffect?.apply {
                                // The argument picks which freeze program is active: false here
                                // for FREEZE_ERASE, true for FREEZE_DRAW.
                                applyActiveProgram(false)
                                draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        ReshapeRenderType.FREEZE_DRAW -> {
                            freezeEffect?.apply {
                                applyActiveProgram(true)
                                draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        else -> Unit
                    }
                }
                // Applies the tool once, then saves the map and returns to Ready. RESHAPE has no
                // branch here, so a DrawAndSave with it stays pending.
                RenderState.DrawAndSave -> {
                    when (currentTool) {
                        ReshapeRenderType.RESTORE -> {
                            restoreEffect?.let { effect ->
                                effect.isTapRestore = true
                                effect.draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            readCurrentOffsetMap()
                            actualState = RenderState.Ready
                        }
                        ReshapeRenderType.FREEZE_ERASE -> {
                            freezeEffect?.let { effect ->
                                effect.applyActiveProgram(false)
                                effect.draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            readCurrentOffsetMap()
                            actualState = RenderState.Ready
                        }
                        ReshapeRenderType.FREEZE_DRAW -> {
                            freezeEffect?.let { effect ->
                                effect.applyActiveProgram(true)
                                effect.draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            readCurrentOffsetMap()
                            actualState = RenderState.Ready
                        }
                        // Unlike the stroke states below, this reads the current offsetMapFBO and
                        // not the saved copy.
                        ReshapeRenderType.INCREASE -> {
                            increaseEffect?.apply {
                                draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            readCurrentOffsetMap()
                            actualState = RenderState.Ready
                        }
                        ReshapeRenderType.REDUCE -> {
                            reduceEffect?.apply {
                                draw(commonFBO.frameBuffer, offsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            readCurrentOffsetMap()
                            actualState = RenderState.Ready
                        }
                        else -> Unit
                    }
                }
                // Copies the current map into increaseReduceInitialOffsetMapFBO first, then
                // applies the tool to that copy; DrawWithInitOffsetMap frames in the same stroke
                // keep reading the copy.
                RenderState.SaveInitOffsetMapAndDraw -> {
                    when (currentTool) {
                        ReshapeRenderType.INCREASE -> {
                            drawMain(increaseReduceInitialOffsetMapFBO.frameBuffer, offsetMapFBO.texture, false)
                            increaseEffect?.apply {
                                draw(commonFBO.frameBuffer, increaseReduceInitialOffsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        ReshapeRenderType.REDUCE -> {
                            drawMain(increaseReduceInitialOffsetMapFBO.frameBuffer, offsetMapFBO.texture, false)
                            reduceEffect?.apply {
                                draw(commonFBO.frameBuffer, increaseReduceInitialOffsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        else -> Unit
                    }
                }
                // Depends on SaveInitOffsetMapAndDraw having filled the copy earlier in the
                // stroke; each frame replaces offsetMapFBO with the tool applied to the copy.
                RenderState.DrawWithInitOffsetMap -> {
                    when (currentTool) {
                        ReshapeRenderType.INCREASE -> {
                            increaseEffect?.apply {
                                draw(commonFBO.frameBuffer, increaseReduceInitialOffsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        ReshapeRenderType.REDUCE -> {
                            reduceEffect?.apply {
                                draw(commonFBO.frameBuffer, increaseReduceInitialOffsetMapFBO.texture, touchData, normalToolRadius)
                            }
                            drawMain(offsetMapFBO.frameBuffer, commonFBO.texture, false)
                            actualState = RenderState.CurrentToolApplied
                        }
                        else -> Unit
                    }
                }
                // Reads back the map without changing it.
                RenderState.SaveOffsetMap -> {
                    readCurrentOffsetMap()
                    actualState = RenderState.Ready
                }
                // With data present, the old texture is deleted and a float texture at
                // scaledOffsetMapSize replaces it. With null data, offsetMapFBO is still reset
                // from the existing initialOffsetMapTexture.
                RenderState.ApplyOffsetMap -> {
                    offsetMapData?.also { data ->
                        GlUtils.deleteTextureObject(initialOffsetMapTexture)
                        initialOffsetMapTexture = GlUtils.createOffsetMapTextureObject(
                            /* data = */ data,
                            /* size = */ scaledOffsetMapSize
                        )
                    }
                    offsetMapData = null

                    drawMain(offsetMapFBO.frameBuffer, initialOffsetMapTexture, false)

                    actualState = RenderState.Ready
                }
                else -> Unit
            }
        } while (!renderState.compareAndSet(originalState, actualState))

        // The final pass goes to the default framebuffer at the current viewport size, which
        // readCurrentOffsetMap restores.
        glBindFramebuffer(GL_FRAMEBUFFER, 0)

        glUseProgram(warpProgram)

        // The offset map is on texture unit 0 and the original image on unit 1.
        GlUtils.setupSampler(0, warpOffsetMapUniformHandle, offsetMapFBO.texture)
        GlUtils.setupSampler(1, warpTextureUniformHandle, originalTexture)
        glUniform1f(warpIntensityUniformHandle, intensity)
        // Set to 1 only when a freeze tool is selected and isFreezeMaskVisible is true.
        glUniform1f(
            warpDrawMaskUniformHandle,
            if (
                arrayOf(ReshapeRenderType.FREEZE_DRAW, ReshapeRenderType.FREEZE_ERASE).contains(currentTool)
                && isFreezeMaskVisible
            ) {
                1f
            } else {
                0f
            }
        )

        glUniform1f(
            applyOffsetMapUniformHandle,
            if (lastEvent != ReshapeGestureEvent.LONG_TAP_START) {
                1f
            } else {
                0f
            }
        )

        glEnableVertexAttribArray(warpAttrVertices)
        glVertexAttribPointer(warpAttrVertices, 2, GL_FLOAT, false, 0, mainVertexBuffer)
        glEnableVertexAttribArray(warpAttrTextureVertices)
        glVertexAttribPointer(warpAttrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)
        glUniform2fv(warpScaleRatioHandle, 1, ratioVector)
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
        glDisableVertexAttribArray(warpAttrVertices)
        glDisableVertexAttribArray(warpAttrTextureVertices)

        glUseProgram(0)
    }

    /**
     * 32 / 8 gives 4 bytes per float and 16 / 8 gives 2 bytes per short.
     */
    private companion object {
        const val FLOAT_SIZE_BYTES = Float.SIZE_BITS / Byte.SIZE_BITS
        const val SHORT_SIZE_BYTES = Short.SIZE_BITS / Byte.SIZE_BITS
    }
}

/** The offset map keeps the image's size up to 1024 px on its longer side, and is scaled down past it. */
private fun computeScaledOffsetMapSize(originalSize: Size): Size =
    if (maxOf(originalSize.width, originalSize.height) <= 1024) originalSize else originalSize.scaledToMaxSide(1024)
