/*
 * Edits a bitmap on the GL thread through a small state machine: stateFlow records which pass is
 * pending, setState and the pendingState slot move it from other threads, and each draw call
 * applies one successful transition before compositing to the screen. Each tool pass renders from
 * mainCanvas (or the scratchCanvas snapshot) into workCanvas with one of the tool renderers, then
 * copies workCanvas back into mainCanvas with drawQuad, so mainCanvas carries the accumulated
 * edit. Passes that end a stroke call readBackResult, which hands the image-sized float pixels to
 * resultCallback. initialize must run before draw, and release frees what initialize created.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.flow.MutableStateFlow
import com.telvivo.m2.rendering.model.FrameBufferObject as Framebuffer
import com.telvivo.m2.rendering.model.TextureObject as GlTexture

/**
 * width and height size the working canvases and the viewport that readBackResult restores;
 * sourceBitmap's size sets the image size used for readback. initialState only seeds toolType and
 * zoom, and zoomSource is read for its density on every pass.
 */
class BitmapEditRenderer(
    val width: Int,
    val height: Int,
    val sourceBitmap: Bitmap,
    initialState: ToolState2,
    val zoomSource: ToolListener,
    val resultCallback: BitmapCallback2
) : FrameProcessor {

    /**
     * Read once at construction, so a later change in ShaderRegistry does not reach this renderer.
     */
    val shaderSet: ShaderSet = ShaderRegistry.shaderSet.value

    /**
     * Null until initialize and again after release; draw calls them through ?. or let, so a null
     * renderer skips its pass while the state machine still advances.
     */
    private var warpRenderer: WarpRenderer? = null
    private var strokeRenderer: OffsetMapRenderer? = null
    private var eraseRenderer: OffsetMapRenderer? = null
    private var smudgeRenderer: LensDistortionPass? = null
    private var effectRenderer: QuadShaderRenderer? = null

    /**
     * Locations in the copy program linked by initialize; drawQuad and readBackResult both draw
     * through them.
     */
    private var programId: Int = 0
    private var positionLocation: Int = 0
    private var texCoordLocation: Int = 0
    private var scaleRatioLocation: Int = 0
    private var textureLocation: Int = 0
    private var flipYLocation: Int = 0

    /**
     * Locations in the composite program that the last step of draw uses to put the edit on
     * screen.
     */
    private var maskProgramId: Int = 0
    private var maskPositionLocation: Int = 0
    private var maskTexCoordLocation: Int = 0
    private var maskScaleRatioLocation: Int = 0
    private var offsetMapLocation: Int = 0
    private var maskTextureLocation: Int = 0
    private var intensityLocation: Int = 0
    private var drawMaskLocation: Int = 0
    private var applyOffsetMapLocation: Int = 0


    /**
     * Hold id -1 until initialize creates the real textures; blankTexture is later replaced by
     * each upload.
     */
    private var sourceTexture: GlTexture = GlTexture(-1)
    private var blankTexture: GlTexture = GlTexture(-1)

    /**
     * After initialize, resultCanvas is image-sized and the other three are canvas-sized float
     * targets: mainCanvas accumulates the edit, workCanvas receives each tool pass, and
     * scratchCanvas keeps a snapshot of mainCanvas taken in FreezeState.
     */
    private var resultCanvas = RenderTarget()
    private var mainCanvas = RenderTarget()
    private var scratchCanvas = RenderTarget()
    private var workCanvas = RenderTarget()

    /**
     * Consumed and cleared by the UploadState branch of draw, which turns it into the new
     * blankTexture.
     */
    var pendingPixels: ByteBuffer? = null
    /**
     * Sent unchanged as uIntensity to the composite program on every frame.
     */
    private val intensity = 0.002f

    val size = BitmapUtils.sizeOf(sourceBitmap)
    /**
     * Returns the size already computed from sourceBitmap; NONE mode adds no locking.
     */
    val sizeProvider = lazy(LazyThreadSafetyMode.NONE) { size }

    /**
     * Starts in ReadyState; setState and draw both change it only through compareAndSet, so
     * neither overwrites a transition made by the other.
     */
    private val stateFlow = MutableStateFlow<EditState2>(ReadyState)
    /**
     * Volatile so the GL thread sees the latest gesture written elsewhere; most passes read it at
     * call time, the WARP pass copies it once into pose.
     */
    @Volatile var transform: TouchData = TouchData(false, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     * Built on first use without locking; only draw and readBackResult read these quad buffers.
     */
    private val positionBuffer = lazy(LazyThreadSafetyMode.NONE) {
        ImageGlUtils.allocateFloatBuffer(TexturedQuad.vertices)
    }

    private val texCoordBuffer = lazy(LazyThreadSafetyMode.NONE) {
        ImageGlUtils.allocateFloatBuffer(TexturedQuad.texCoords)
    }

    private val indexBuffer = lazy(LazyThreadSafetyMode.NONE) {
        ImageGlUtils.allocateShortBuffer(TexturedQuad.indices)
    }

    /**
     * Computed once from the canvas and image sizes; flip leaves position 0 and limit 2 so
     * glUniform2fv reads both values.
     */
    val scaleRatioBuffer: FloatBuffer =
        FloatBuffer.allocate(2).apply {
            position(0)
            val ratio = AlignmentUtils.computeAlignment(
                width, height,
                size.width, size.height
            )
            put(ratio.first)
            put(ratio.second)
            flip()
        }

    /**
     * Volatile because setState writes these from another thread while draw reads them; release
     * nulls toolType, which turns off every tool branch and the mask.
     */
    @Volatile private var toolType: ToolType2? = initialState.toolType
    @Volatile var pendingState: ToolState2? = null
    @Volatile private var zoom: Float = initialState.zoom
    var gestureState: GestureState? = null
    @Volatile var isFinalFrame = false

    /**
     * Four float channels of four bytes per image pixel, so a 100 by 50 image needs 100 * 50 * 16
     * = 80,000 bytes; direct and native-ordered so glReadPixels can write into it.
     */
    private val pixelBuffer: ByteBuffer =
        ByteBuffer.allocateDirect(getSize().height * getSize().width * 4 * 4)
            .order(ByteOrder.nativeOrder())

    /**
     * True only for the first draw, which fills mainCanvas from blankTexture; nothing shown sets
     * it back to true.
     */
    private var needsRedraw = true
    var maskEnabled = true

    /**
     * Tool and zoom take effect at once; the state change then schedules a readback when a pass
     * has left unreported edits, or resets to ReadyState otherwise.
     */
    fun setState(state: ToolState2) {
        toolType = state.toolType
        zoom = state.zoom

        var expected: EditState2
        // Retries when draw changes the state between the read and the compareAndSet, so the
        // mapping is always applied to the latest state.
        do {
            expected = stateFlow.value
            val next = when (expected) {
                // States whose passes go to IdleState or wait without readback get a final
                // ReadbackState; ReadyState, ToolDrawState, UploadState and ReadbackState fall to
                // ReadyState, dropping a pending pass or upload.
                IdleState, TouchState, FreezeState, ToolEraseState -> ReadbackState
                else                 -> ReadyState
            }
        } while (!stateFlow.compareAndSet(expected, next))
    }

    /**
     * Copies texture over the whole target with the copy program; it sets no viewport, so it
     * relies on the canvas-sized viewport that readBackResult restores after reading back.
     */
    fun drawQuad(target: Framebuffer, texture: GlTexture, flipY: Boolean = false) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.id)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        GLES20.glUseProgram(programId)
        ImageGlUtils.bindTextureObjectToUnit(0, textureLocation, texture)

        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer.value)

        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer.value)

        GLES20.glUniform2fv(scaleRatioLocation, 1, scaleRatioBuffer)
        GLES20.glUniform1i(flipYLocation, if (flipY) 1 else 0)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer.value)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)

        GLES20.glUseProgram(0)
    }

    /**
     * Runs once per frame on the GL thread: applies the pending pass for stateFlow, applies a
     * queued state once ready, then composites mainCanvas over the source image onto the default
     * framebuffer.
     */
    override fun draw() {
        if (needsRedraw) {
            drawQuad(mainCanvas.framebuffer, blankTexture)
            needsRedraw = false
        }

        // On the final frame only the flipped source image is shown; the state machine and
        // composite are skipped, so the state stays as it was.
        if (isFinalFrame) {
            drawQuad(Framebuffer(0), sourceTexture, flipY = true)
            return
        }

        // Run the pending pass for the current state; unhandled cases keep the state unchanged
        while (true) {
            // If compareAndSet below fails, the pass already run for prev keeps its GL output and
            // the loop runs again for the newer state.
            val prev = stateFlow.value
            val next: EditState2 = when (prev) {
                // TouchState applies an in-progress stroke and goes to IdleState without reading
                // back, so readback waits for ToolDrawState or for setState.
                TouchState -> {
                    when (toolType) {

                        ToolType2.SMUDGE -> {
                            // tapRestore is false while touching and true in the ToolDrawState
                            // branch; both then copy workCanvas into mainCanvas.
                            smudgeRenderer?.tapRestore = false
                            smudgeRenderer?.drawLensPass(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }

                        // selectProgram(true) is used for FREEZE_ERASE and false for FREEZE_DRAW,
                        // here and in ToolDrawState.
                        ToolType2.FREEZE_ERASE -> {
                            effectRenderer?.selectProgram(true)
                            effectRenderer?.draw(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }

                        ToolType2.FREEZE_DRAW -> {
                            effectRenderer?.selectProgram(false)
                            effectRenderer?.draw(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }

                        // The warp pass is issued inline with warpRenderer's program and buffers,
                        // drawing mainCanvas into workCanvas without clearing it first.
                        ToolType2.WARP -> {
                            warpRenderer?.let {
                                val fbo = workCanvas.framebuffer
                                val src = mainCanvas.texture
                                val pose = transform
                                val zoom = getScaledZoom()

                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.id)
                                GLES20.glUseProgram(it.programId)

                                ImageGlUtils.bindTextureToUnit(0, it.textureLocation, src.id)
                                val xd = pose.startX
                                val xz = pose.endX
                                val yd = pose.startY
                                val yz = pose.endY

                                // The end point is the warp center and start minus end its size:
                                // start (0.6, 0.4) with end (0.5, 0.5) gives center (0.5, 0.5) and
                                // size (0.1, -0.1).
                                it.centerBuffer.apply {
                                    rewind()
                                    put(xz)
                                    put(yz)
                                    flip()
                                }
                                it.sizeBuffer.apply {
                                    rewind()
                                    put(xd - xz)
                                    put(yd - yz)
                                    flip()
                                }

                                GLES20.glUniform2fv(it.scaleRatioLocation, 1, it.scaleRatioBuffer)
                                GLES20.glUniform2fv(it.centerLocation, 1, it.centerBuffer)
                                GLES20.glUniform2fv(it.sizeLocation, 1, it.sizeBuffer)
                                GLES20.glUniform2fv(it.resolutionLocation, 1, it.resolutionBuffer)
                                GLES20.glUniform1f(it.zoomLocation, zoom)
                                GLES20.glUniform1f(it.gainLocation, it.gain)
                                GLES20.glUniform1f(it.thresholdLocation, it.threshold)

                                GLES20.glEnableVertexAttribArray(it.positionAttrib)
                                GLES20.glVertexAttribPointer(
                                    it.positionAttrib,
                                    2,
                                    GLES20.GL_FLOAT,
                                    false,
                                    0,
                                    it.positionBuffer
                                )
                                GLES20.glEnableVertexAttribArray(it.texCoordAttrib)
                                GLES20.glVertexAttribPointer(
                                    it.texCoordAttrib,
                                    2,
                                    GLES20.GL_FLOAT,
                                    false,
                                    0,
                                    it.texCoordBuffer
                                )

                                GLES20.glDrawElements(
                                    GLES20.GL_TRIANGLES,
                                    6,
                                    GLES20.GL_UNSIGNED_SHORT,
                                    it.indexBuffer
                                )
                                GlAttribUtils.disableVertexAttribs(
                                    it.positionAttrib,
                                    it.texCoordAttrib,
                                    0
                                )
                            }

                            // Runs even when warpRenderer is null, copying whatever workCanvas
                            // already holds into mainCanvas.
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }

                        else -> prev
                    }
                }

                // ToolDrawState finishes a stroke: the pass is applied, the result read back and
                // reported, and the state goes to ReadyState.
                ToolDrawState -> {
                    when (toolType) {
                        ToolType2.SMUDGE -> {
                            smudgeRenderer?.tapRestore = true
                            smudgeRenderer?.drawLensPass(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            readBackResult()
                            ReadyState
                        }
                        ToolType2.FREEZE_DRAW -> {
                            effectRenderer?.selectProgram(false)
                            effectRenderer?.draw(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            readBackResult()
                            ReadyState
                        }
                        ToolType2.FREEZE_ERASE -> {
                            effectRenderer?.selectProgram(true)
                            effectRenderer?.draw(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            readBackResult()
                            ReadyState
                        }
                        ToolType2.DRAW -> {
                            strokeRenderer?.draw(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            readBackResult()
                            ReadyState
                        }
                        ToolType2.ERASE -> {
                            eraseRenderer?.draw(workCanvas.framebuffer, mainCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            readBackResult()
                            ReadyState
                        }
                        else -> prev
                    }
                }

                // FreezeState first snapshots mainCanvas into scratchCanvas, then draws from that
                // snapshot; the same snapshot is what ToolEraseState later reads.
                FreezeState -> {

                    when (toolType) {
                        ToolType2.ERASE -> {
                            drawQuad(scratchCanvas.framebuffer, mainCanvas.texture)
                            eraseRenderer?.draw(workCanvas.framebuffer, scratchCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }
                        ToolType2.DRAW -> {
                            drawQuad(scratchCanvas.framebuffer, mainCanvas.texture)
                            strokeRenderer?.draw(workCanvas.framebuffer, scratchCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }
                        else -> prev
                    }
                }

                // ToolEraseState does not refresh scratchCanvas, so each pass here draws from the
                // snapshot last taken in FreezeState, not from the current mainCanvas.
                ToolEraseState -> {
                    when (toolType) {
                        ToolType2.DRAW -> {
                            strokeRenderer?.draw(workCanvas.framebuffer, scratchCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }
                        ToolType2.ERASE -> {
                            eraseRenderer?.draw(workCanvas.framebuffer, scratchCanvas.texture, transform, getScaledZoom())
                            drawQuad(mainCanvas.framebuffer, workCanvas.texture)
                            IdleState
                        }
                        else -> prev
                    }
                }

                // Reached from setState; reports the current mainCanvas without drawing a new
                // pass.
                ReadbackState -> {
                    readBackResult()
                    ReadyState
                }

                // With pixels present, the old blankTexture is deleted and replaced; without them,
                // the existing blankTexture is drawn again, and both cases reset mainCanvas from
                // it.
                UploadState -> {
                    pendingPixels?.let {
                        ImageGlUtils.deleteTexture(blankTexture)
                        blankTexture = ImageGlUtils.createTextureFromBuffer(it, getSize())
                    }
                    pendingPixels = null
                    drawQuad(mainCanvas.framebuffer, blankTexture)
                    ReadyState
                }

                else -> prev
            }
            if (stateFlow.compareAndSet(prev, next)) break
        }

        val current = stateFlow.value
        // A state queued in pendingState is applied only after the machine reaches ReadyState, so
        // it never interrupts a pending pass.
        val queued = pendingState

        // The updater clears the slot only if it still holds queued; if another thread queued a
        // newer state meanwhile, the clear fails and that state waits for a later frame.
        if (current == ReadyState && queued != null &&
            pendingStateUpdater.compareAndSet(this, queued, null)) {
            setState(queued)
        }

        // The composite draws onto the default framebuffer without clearing, with mainCanvas as
        // the offset map and the source image as the texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GLES20.glUseProgram(maskProgramId)
        ImageGlUtils.bindTextureObjectToUnit(0, offsetMapLocation, mainCanvas.texture)
        ImageGlUtils.bindTextureObjectToUnit(1, maskTextureLocation, sourceTexture)
        GLES20.glUniform1f(intensityLocation, intensity)
        // The mask is drawn only for the two freeze tools and only while maskEnabled; every other
        // tool, and a null tool after release, gets 0.
        GLES20.glUniform1f(
            drawMaskLocation,
            if (toolType in arrayOf(ToolType2.FREEZE_DRAW, ToolType2.FREEZE_ERASE)) {
                if (maskEnabled) 1f else 0f
            } else 0f
        )
        // The offset map is turned off only during a LONG_TAP_START gesture, and applied in every
        // other gesture state, including null.
        GLES20.glUniform1f(
            applyOffsetMapLocation,
            if (gestureState == GestureState.LONG_TAP_START) 0f else 1f
        )

        GLES20.glEnableVertexAttribArray(maskPositionLocation)
        GLES20.glVertexAttribPointer(maskPositionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer.value)

        GLES20.glEnableVertexAttribArray(maskTexCoordLocation)
        GLES20.glVertexAttribPointer(maskTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer.value)

        GLES20.glUniform2fv(maskScaleRatioLocation, 1, scaleRatioBuffer)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer.value)

        GLES20.glDisableVertexAttribArray(maskPositionLocation)
        GLES20.glDisableVertexAttribArray(maskTexCoordLocation)

        GLES20.glUseProgram(0)
    }

    /**
     * Must run on the GL thread before the first draw: it links the copy and composite programs,
     * looks up their locations, builds the tool renderers and creates the textures and render
     * targets.
     */
    override fun initialize() {
        programId = ProgramUtils.linkProgram(shaderSet.copyShader)
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition")
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoord")
        scaleRatioLocation = GLES20.glGetUniformLocation(programId, "uScaleRatio")
        textureLocation = GLES20.glGetUniformLocation(programId, "uTexture")
        flipYLocation = GLES20.glGetUniformLocation(programId, "uFlipY")

        maskProgramId = ProgramUtils.linkProgram(shaderSet.compositeShader)
        maskPositionLocation = GLES20.glGetAttribLocation(maskProgramId, "aPosition")
        maskTexCoordLocation = GLES20.glGetAttribLocation(maskProgramId, "aTexCoord")
        maskScaleRatioLocation = GLES20.glGetUniformLocation(maskProgramId, "uScaleRatio")
        offsetMapLocation = GLES20.glGetUniformLocation(maskProgramId, "uOffsetMap")
        maskTextureLocation = GLES20.glGetUniformLocation(maskProgramId, "uTexture")
        intensityLocation = GLES20.glGetUniformLocation(maskProgramId, "uIntensity")
        drawMaskLocation = GLES20.glGetUniformLocation(maskProgramId, "uDrawMask")
        applyOffsetMapLocation = GLES20.glGetUniformLocation(maskProgramId, "uApplyOffsetMap")

        warpRenderer = WarpRenderer(
            canvasWidth = width,
            canvasHeight = height,
            warpProgramId = shaderSet.warpShader,
            workingSize = size
        )

        strokeRenderer = OffsetMapRenderer(
            canvasWidth = width,
            canvasHeight = height,
            programId = shaderSet.strokeShader,
            workingSize = size
        )

        eraseRenderer = OffsetMapRenderer(
            canvasWidth = width,
            canvasHeight = height,
            programId = shaderSet.eraseShader,
            workingSize = size
        )

        smudgeRenderer = LensDistortionPass(
            outputWidth = width,
            outputHeight = height,
            shaderProgramResId = shaderSet.smudgeShader,
            workingSize = size
        )

        effectRenderer = QuadShaderRenderer(
            outputWidth = width,
            outputHeight = height,
            imageSize = size,
            vertexShaderResId = shaderSet.effectShaders
        )

        // blankTexture starts from a new 1 by 1 bitmap; draw copies it over mainCanvas on the
        // first frame.
        sourceTexture = ImageGlUtils.createTextureFromBitmapCopy(sourceBitmap)
        blankTexture = ImageGlUtils.createTextureFromBitmapCopy(
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        )

        // resultCanvas matches the image so readback yields one value per source pixel; the
        // working canvases match the output size.
        resultCanvas = ImageGlUtils.createFloatTarget(getSize().width, getSize().height)
        mainCanvas = ImageGlUtils.createFloatTarget(width, height)
        scratchCanvas = ImageGlUtils.createFloatTarget(width, height)
        workCanvas = ImageGlUtils.createFloatTarget(width, height)
    }

    /**
     * Float division, so zoom 3 at density 2 gives 1.5, and a density of 0 yields Infinity instead
     * of throwing.
     */
    fun getScaledZoom() =
        zoom / zoomSource.densityProvider.density()

    fun getSize() = sizeProvider.value

    /**
     * Draws mainCanvas into the image-sized resultCanvas, reads it as float RGBA into pixelBuffer
     * and hands the pixels with the image size to resultCallback.
     */
    fun readBackResult() {
        // The viewport is switched to image size for this draw and read, then set back to the
        // canvas size below, which drawQuad depends on.
        GLES20.glViewport(0, 0, getSize().width, getSize().height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultCanvas.framebuffer.id)

        GLES20.glUseProgram(programId)
        ImageGlUtils.bindTextureObjectToUnit(0, textureLocation, mainCanvas.texture)

        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(
            positionLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            positionBuffer.value
        )

        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(
            texCoordLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            texCoordBuffer.value
        )

        GLES20.glUniform2fv(scaleRatioLocation, 1, scaleRatioBuffer)
        GLES20.glUniform1i(flipYLocation, 0)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer.value
        )

        // Rewinds so glReadPixels fills the buffer from its start on every readback.
        pixelBuffer.apply { rewind() }
        // GL_FLOAT matches the four bytes per channel that pixelBuffer was sized for.
        GLES20.glReadPixels(
            0,
            0,
            getSize().width,
            getSize().height,
            GLES20.GL_RGBA,
            GLES20.GL_FLOAT,
            pixelBuffer
        )

        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
        GLES20.glUseProgram(0)

        GLES20.glViewport(0, 0, width, height)

        // Called on the GL thread right after the read, before draw continues.
        resultCallback.onResult(
            RenderResult(
                pixelBuffer.toArray(),
                getSize().width,
                getSize().height,
            )
        )
    }

    /**
     * Deletes the programs each renderer holds, then textures, render targets and this class's two
     * programs; it must run on the GL thread while the context that created them is current.
     */
    override fun release() {
        warpRenderer?.let { GLES20.glDeleteProgram(it.programId) }
        strokeRenderer?.let { GLES20.glDeleteProgram(it.program) }
        eraseRenderer?.let { GLES20.glDeleteProgram(it.program) }
        smudgeRenderer?.let { GLES20.glDeleteProgram(it.programHandle) }
        effectRenderer?.let {
            GLES20.glDeleteProgram(it.primaryProgram)
            GLES20.glDeleteProgram(it.secondaryProgram)
            // Line width is global GL state, reset here only when an effect renderer existed.
            GLES20.glLineWidth(1f)
        }

        warpRenderer = null
        strokeRenderer = null
        eraseRenderer = null
        smudgeRenderer = null
        effectRenderer = null

        // With toolType null, later draw calls leave the state unchanged and draw no mask.
        toolType = null

        ImageGlUtils.deleteTexture(sourceTexture)
        ImageGlUtils.deleteTexture(blankTexture)

        ImageGlUtils.releaseRgbaTarget(resultCanvas, false)
        ImageGlUtils.releaseRgbaTarget(mainCanvas, false)
        ImageGlUtils.releaseRgbaTarget(scratchCanvas, false)
        ImageGlUtils.releaseRgbaTarget(workCanvas, false)

        GLES20.glDeleteProgram(programId)
        GLES20.glDeleteProgram(maskProgramId)
    }

    /**
     * The updater gives draw an atomic compare-and-clear on the volatile pendingState field
     * without wrapping it in an atomic object.
     */
    private companion object {
        private val pendingStateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            BitmapEditRenderer::class.java,
            ToolState2::class.java,
            "pendingState"
        )
    }
}
