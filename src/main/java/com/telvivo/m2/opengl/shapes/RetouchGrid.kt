/*
 * RetouchGrid paints a retouch tool onto an image with OpenGL ES 2.0. For each tool it keeps an
 * offscreen framebuffer holding the whole image filtered by that tool's program and cube bitmap.
 * It also keeps a mask framebuffer painted by touch strokes and a brush-layer framebuffer used by
 * FRECKLES and GLITTER. handleTouch stores the current stroke segment and stroke length. Under
 * lock, draw uploads flagged CPU buffers, advances the strip-by-strip filtering, paints the stroke
 * into the brush layer and mask, reads them back while pressed, and after release composites into
 * outputImageBuffer before drawing to the screen. The constructor and release need a current GL
 * context.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.GLUtils

import androidx.core.math.MathUtils

import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.core_common.tools.distance
import com.telvivo.m2.core_utils.WindowHelper
import com.telvivo.m2.rendering.model.shaders.RetouchShadersType
import com.telvivo.m2.rendering.provider.GridsShadersSourcesProvider
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.utilities.TextureHelper
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import com.otaliastudios.opengl.types.floatBuffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.ShortBuffer

import kotlin.math.min
import kotlin.math.sqrt

class RetouchGrid : BaseGrid, ChangePositionHandler<TouchData> {
    private val original: Bitmap
    /**
     * Requests a tool switch. draw applies it only in a frame where pressed is true, then sets it
     * back to null.
     */
    var newType: RetouchShadersType? = null
    /**
     * Tool whose filtered layer, cube and brush are composited. The main, mask, brush and save
     * programs are linked once for the constructor's type and are not relinked when this changes.
     */
    private var currentShaderType: RetouchShadersType
    /**
     * Percentage that draw divides by 100 into opacity when it applies a switch, e.g. 75 becomes
     * 0.75.
     */
    var newOpacity = 0
    /**
     * Factor in the brush radius formula radius * brushSizeK / zoom / 10, used by the brush, mask
     * and tool passes.
     */
    private val brushSizeK: Float
    private val zoomManager: SurfaceZoomManager
    /**
     * Called at the end of the first draw that gets past the cold start, then set to null, so it
     * fires at most once.
     */
    private var onEndPreparing: (() -> Unit)?

    val width: Int
    val height: Int
    /**
     * Set by the constructor, by every pressed touch and by an applied switch. The save pass runs
     * on a later frame that is not pressed and not cold, and clears it.
     */
    private var needUpdateSaveImage = false

    /**
     * CPU-side RGBA copies that the surface view reads under lock. startImageBuffer feeds the base
     * texture, outputImageBuffer receives the saved composite, and maskBuffer mirrors the mask
     * framebuffer. Each need flag asks draw to upload that buffer on its next frame, and draw
     * clears the flag after uploading.
     */
    data class CurrentMaskAndStartImageData(
        val startImageBuffer: ByteBuffer,
        val outputImageBuffer: ByteBuffer,
        var maskBuffer: ByteBuffer,
        var needReplaceStartImage: Boolean = false,
        var needReplaceMask: Boolean = false
    )

    val currentMaskAndStartImage: CurrentMaskAndStartImageData

    /**
     * CPU copy of the brush layer. When needReplaceBrushLayer is set, draw uploads the buffer as
     * it is if brushLayerFromRestore is true. Otherwise draw first refills it from the start
     * image, or with zeros for GLITTER.
     */
    data class CurrentBrushData(
        var buffer: ByteBuffer,
        var needReplaceBrushLayer: Boolean = false,
        var brushLayerFromRestore: Boolean = false
    )

    val brushLayerBufferData: CurrentBrushData

    /** The surface view copies the CPU buffers above out under this lock; draw holds it. */
    val lock = Any()

    /**
     * One program plus a framebuffer name and a color texture name. A texture name of 0 makes
     * genFrameBuffer allocate a new width x height texture.
     */
    private open class FrameBufferData {
        var program: Int = GL_NONE
        val textureHandler: IntBuffer = IntBuffer.allocate(1).apply { put(0, 0) }
        val texture get() = textureHandler.get(0)
        val framebufferHandler: IntBuffer = IntBuffer.allocate(1).apply { put(0, 0) }
    }

    /**
     * drawIteration is the index of the next strip to filter. It counts down, and below zero the
     * tool's filtered layer is complete. The initial 64 matches the cold-start divisor, so strips
     * cover the image from the top strip down to 0.
     */
    private class ToolFrameBufferData : FrameBufferData() {
        var cube: Bitmap? = null
        var brush: Bitmap? = null
        var drawIteration = 64
    }

    private val brushLayerFrameBuffer: FrameBufferData
    private val maskFrameBuffer: FrameBufferData
    private val saveFrameBuffer: FrameBufferData
    /**
     * One entry per tool listed in the constructor. The save and main passes look up the current
     * type here with !!, so the current type must be one of these keys.
     */
    private val frameBufferWithAppliedCubeMap: HashMap<RetouchShadersType, ToolFrameBufferData>

    /**
     * Milliseconds over which the mask overlay fades after startTime. For example, 400 ms after
     * startTime the showMask uniform is 1 - 0.5 = 0.5.
     */
    private val fadeDuration = 800f

    private val textureHandle: Int
    private val textureCubeHandle: Int
    private val textureBrushHandle: Int
    private val vertexBuffer: FloatBuffer
    private val textureVertexBuffer: FloatBuffer
    private val indicesBuffer: ShortBuffer
    /**
     * Produced by RenderingHelper from the surface and bitmap sizes. It is uploaded as
     * u_scaleRatio and rewound first, because setUnit2v reads from position 0.
     */
    private val ratioVector: FloatBuffer
    private val resolutionVector: FloatBuffer
    /**
     * Four floats x1, y1, x2, y2 holding the current stroke segment in TouchData coordinates. Read
     * by getMouseConstraints for the brush and mask passes, and by the main pass for mousePos.
     */
    private val myMousePos: FloatBuffer

    private var pressed = false
    /**
     * Forces the brush layer to be re-seeded in every frame until the first FRECKLES or GLITTER
     * brush pass has run.
     */
    private var initFreckles = false
    /**
     * True until the first pressed touch of a stroke. While it is true, handleTouch stores the raw
     * segment and adds no length.
     */
    private var firstTouch = true
    /**
     * True from construction until the current tool's countdown goes below zero. Until then every
     * tool filters in 64 strips, and the brush, mask and save passes are skipped.
     */
    private var coldStart = false

    private var lastKnownX = 0.0f
    private var lastKnownY = 0.0f

    private var opacity = 1f
    /**
     * -1 sets the eraser and washtype uniforms to 1. Any other value sets them to 0.
     */
    var washType = -1
    var showMask = false
    /**
     * draw overwrites this with resolutionVector[0] at the start of every frame, so the value set
     * here only lasts until then.
     */
    var radius = 10f

    /**
     * Sum of the distances between consecutive touch end points during the current pressed stroke.
     * It is reset when the finger lifts and passed to the brush shader.
     */
    private var strokeAccumulatedLength = 0f
    /**
     * Scaled radius stored by the mask pass and reused by the main pass. It stays 0 until the
     * first mask pass runs.
     */
    private var radiusComp = 0f

    /**
     * Time in milliseconds, compared with System.currentTimeMillis to fade the mask overlay.
     */
    var startTime = 0L

    private val mainProgram: Int

    constructor(
        width: Int,
        height: Int,
        original: Bitmap,
        cubes: HashMap<RetouchShadersType, Bitmap>,
        brushes: HashMap<RetouchShadersType, Bitmap>,
        currentShaderType: RetouchShadersType,
        sourceProvider: GridsShadersSourcesProvider,
        brushSizeK: Float,
        zoomManager: SurfaceZoomManager,
        opacity: Int,
        onEndPreparing: (() -> Unit)?
    ) : super(original) {
        this.original = original
        this.currentShaderType = currentShaderType

        this.brushSizeK = brushSizeK
        this.zoomManager = zoomManager
        this.onEndPreparing = onEndPreparing
        this.width = width
        this.height = height

        // Makes the first frame after the cold start write outputImageBuffer.
        this.needUpdateSaveImage = true

        // Each CPU buffer holds original.width * original.height * 4 bytes, e.g. 8,294,400 for
        // 1080x1920. copyPixelsToBuffer writes from the current position, so the rewind before it
        // is needed. The rewind after it leaves the data readable from index 0. GL uploads below
        // use the width and height parameters, so the buffers only have enough bytes when those
        // are no larger than the bitmap.
        val startImageBuff = ByteBuffer
            .allocateDirect(original.width * original.height * BYTES_PER_PIXEL)
            .order(ByteOrder.nativeOrder())
            .apply {
                rewind()
                original.copyPixelsToBuffer(this)
                rewind()
            }

        // Left zero-filled, since allocateDirect zeroes memory, so the mask starts fully
        // transparent.
        val maskBuff = ByteBuffer
            .allocateDirect(original.width * original.height * BYTES_PER_PIXEL)
            .order(ByteOrder.nativeOrder())
            .apply {
                rewind()
            }

        val outImageBuff = ByteBuffer
            .allocateDirect(original.width * original.height * BYTES_PER_PIXEL)
            .order(ByteOrder.nativeOrder())
            .apply {
                rewind()
                original.copyPixelsToBuffer(this)
                rewind()
            }

        this.currentMaskAndStartImage = CurrentMaskAndStartImageData(
            startImageBuff,
            outImageBuff,
            maskBuff
        )

        // Zero-filled here and filled with the original's pixels further down.
        val brushBuff = ByteBuffer
            .allocateDirect(original.width * original.height * BYTES_PER_PIXEL)
            .order(ByteOrder.nativeOrder()).apply {
                rewind()
            }

        this.brushLayerBufferData = CurrentBrushData(
            buffer = brushBuff,
            needReplaceBrushLayer = false,
            brushLayerFromRestore = false
        )

        this.brushLayerFrameBuffer = FrameBufferData()
        this.maskFrameBuffer = FrameBufferData()
        this.saveFrameBuffer = FrameBufferData()
        // Each tool gets its own framebuffer, so switching back to a tool can reuse its finished
        // filtered layer.
        this.frameBufferWithAppliedCubeMap = hashMapOf(
            RetouchShadersType.B_W to ToolFrameBufferData(),
            RetouchShadersType.CLEANSE to ToolFrameBufferData(),
            RetouchShadersType.DETAILS to ToolFrameBufferData(),
            RetouchShadersType.GLOW to ToolFrameBufferData(),
            RetouchShadersType.MATTE to ToolFrameBufferData(),
            RetouchShadersType.SHARPEN to ToolFrameBufferData(),
            RetouchShadersType.SMOOTH to ToolFrameBufferData(),
            RetouchShadersType.EVEN to ToolFrameBufferData(),
            RetouchShadersType.STRUCTURE to ToolFrameBufferData(),
            RetouchShadersType.TEXTURES to ToolFrameBufferData(),
            RetouchShadersType.VIBRANCE to ToolFrameBufferData(),
            RetouchShadersType.WHITTEN to ToolFrameBufferData(),
            RetouchShadersType.LIGHTEN to ToolFrameBufferData(),
            RetouchShadersType.CONTOUR to ToolFrameBufferData(),
            RetouchShadersType.HIGHLIGHTER to ToolFrameBufferData(),
            RetouchShadersType.GLITTER to ToolFrameBufferData(),
            RetouchShadersType.BLUR to ToolFrameBufferData(),
            RetouchShadersType.FRECKLES to ToolFrameBufferData(),
        )

        // Zero until the first touch, which getMouseConstraints turns into an x of 1.
        this.myMousePos = floatBuffer(4)

        // Converts a 0..100 percentage to 0..1, e.g. 100 becomes 1.0.
        this.opacity = opacity / 100f
        this.washType = -1
        // Ten dp in pixels. The first draw replaces it.
        radius = WindowHelper.dpToPx(10).toFloat()

        textureHandle = TextureHelper.createTexture(original)

        // Cube texture uses repeat wrapping and nearest filtering
        val cubeBitmap = cubes[currentShaderType]
            ?: throw NullPointerException("bitmap is null")
        // glGenTextures returns name 0 on failure, which is rejected here before anything is
        // bound.
        val cubeTextureNames = IntArray(1)
        glGenTextures(1, cubeTextureNames, 0)
        if (cubeTextureNames[0] == 0) {
            throw RuntimeException("Error generating texture name.")
        }
        glBindTexture(GL_TEXTURE_2D, cubeTextureNames[0])
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
        // Uploads into the texture currently bound, which is the new cube texture. Later passes
        // re-upload each tool's own cube bitmap into this same texture name.
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, cubeBitmap, 0)
        textureCubeHandle = cubeTextureNames[0]

        // A 1x1 bitmap stands in when no brush bitmap exists for the constructor's type.
        textureBrushHandle = TextureHelper.createTexture(
            brushes[currentShaderType]
                ?: Bitmap.createBitmap(
                    1, 1, Bitmap.Config.ARGB_8888
                )
        )

        vertexBuffer = RenderingHelper.getVertexBuffer()
        // Direct buffer of 48 bytes, i.e. 12 floats, holding
        // RenderingHelper.flippedTextureVertices. Only the main pass feeds it to vTexture; the
        // offscreen passes set no texture attribute.
        textureVertexBuffer = ByteBuffer
            .allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.flippedTextureVertices).apply {
                rewind()
            }
        indicesBuffer = RenderingHelper.getIndicesBuffer()

        ratioVector = RenderingHelper.getRatioVector(width, height, original.getSize())

        resolutionVector = RenderingHelper.getResolutionVector(width, height)

        // All four programs come from the constructor's type. Only the per-tool programs are
        // linked per type.
        mainProgram = ShaderHelper.createAndLinkProgram(
            sources = sourceProvider
                .providesRetouchGridSources(
                    type = currentShaderType,
                    width = width
                ).mainSources
        )

        maskFrameBuffer.program = ShaderHelper.createAndLinkProgram(
            sources = sourceProvider
                .providesRetouchGridSources(
                    type = currentShaderType,
                    width = width
                ).maskSources
        )
        brushLayerFrameBuffer.program = ShaderHelper.createAndLinkProgram(
            sources = sourceProvider
                .providesRetouchGridSources(
                    type = currentShaderType,
                    width = width
                ).brushSources
        )
        saveFrameBuffer.program = ShaderHelper.createAndLinkProgram(
            sources = sourceProvider
                .providesRetouchGridSources(
                    type = currentShaderType,
                    width = width
                ).saveSources
        )

        // Allocates an empty width x height texture, because textureHandler starts at 0.
        genFrameBuffer(
            frameBuffer = saveFrameBuffer.framebufferHandler,
            frameBufferTexture = saveFrameBuffer.textureHandler
        )

        genFrameBuffer(
            frameBuffer = maskFrameBuffer.framebufferHandler,
            frameBufferTexture = maskFrameBuffer.textureHandler
        )
        // genFrameBuffer left this texture bound, but binding it again keeps the upload
        // independent of that. It is filled from the zeroed maskBuffer.
        glBindTexture(GL_TEXTURE_2D, maskFrameBuffer.texture)
        glTexSubImage2D(
            GL_TEXTURE_2D,
            0,
            0,
            0,
            width,
            height,
            GL_RGBA,
            GL_UNSIGNED_BYTE,
            currentMaskAndStartImage.maskBuffer
        )

        // Seeds the brush layer with the original pixels. The flag makes the first brush pass
        // upload again; since brushLayerFromRestore is false, that pass refills the buffer from
        // the start image first.
        brushLayerBufferData.buffer.rewind()
        original.copyPixelsToBuffer(brushLayerBufferData.buffer)
        brushLayerBufferData.buffer.rewind()
        brushLayerBufferData.needReplaceBrushLayer = true

        genFrameBuffer(
            frameBuffer = brushLayerFrameBuffer.framebufferHandler,
            frameBufferTexture = brushLayerFrameBuffer.textureHandler
        )

        glBindTexture(GL_TEXTURE_2D, brushLayerFrameBuffer.texture)
        glTexSubImage2D(
            GL_TEXTURE_2D,
            0,
            0,
            0,
            width,
            height,
            GL_RGBA,
            GL_UNSIGNED_BYTE,
            brushLayerBufferData.buffer
        )

        // For every tool, links its toolSources program, allocates its framebuffer and keeps its
        // cube and brush bitmaps. Either bitmap may be null when missing from the maps.
        frameBufferWithAppliedCubeMap.forEach { (type, frameData) ->
            frameData.program = ShaderHelper.createAndLinkProgram(
                sources = sourceProvider
                    .providesRetouchGridSources(
                        type = type,
                        width = this.width
                    ).toolSources
            )
            genFrameBuffer(
                frameBuffer = frameData.framebufferHandler,
                frameBufferTexture = frameData.textureHandler
            )
            frameData.cube = cubes[type]
            frameData.brush = brushes[type]
        }

        // initFreckles forces the first brush pass to seed the layer. coldStart makes the first
        // frames filter every tool.
        initFreckles = true
        coldStart = true
    }

    /**
     * Generates and binds a framebuffer, creates a nearest-filtered, edge-clamped RGBA texture if
     * the name is 0, and attaches it as color 0. It returns with both left bound and throws if the
     * framebuffer is not complete.
     */
    private fun genFrameBuffer(
        frameBuffer: IntBuffer,
        frameBufferTexture: IntBuffer
    ) {
        glGenFramebuffers(1, frameBuffer)
        GlUtils.checkGlError("glGenFramebuffers")

        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer[0])
        GlUtils.checkGlError("glBindFramebuffer")

        if (frameBufferTexture[0] == 0) {
            glGenTextures(1, frameBufferTexture)
            GlUtils.checkGlError("glGenTextures")

            glBindTexture(GL_TEXTURE_2D, frameBufferTexture[0])
            GlUtils.checkGlError("glBindTexture ${frameBufferTexture[0]}")

            // Null data allocates storage of width x height without contents.
            glTexImage2D(
                GL_TEXTURE_2D,
                0,
                GL_RGBA,
                width,
                height,
                0,
                GL_RGBA,
                GL_UNSIGNED_BYTE,
                null
            )
            GlUtils.checkGlError("glTexImage2D")

            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
            GlUtils.checkGlError("glTexParameteri")
        } else {
            glBindTexture(GL_TEXTURE_2D, frameBufferTexture[0])
        }

        glFramebufferTexture2D(
            GL_FRAMEBUFFER,
            GL_COLOR_ATTACHMENT0,
            GL_TEXTURE_2D,
            frameBufferTexture[0],
            0
        )
        GlUtils.checkGlError("glFramebufferTexture2D")

        if (glCheckFramebufferStatus(GL_FRAMEBUFFER) != GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException("GL FRAME BUFFER ERROR")
        }
    }

    /**
     * The IntBuffer overloads read from the buffer's current position, so each handle buffer is
     * moved back to index 0 first.
     */
    private fun deleteCustomFramebuffer(frameBufferData: FrameBufferData) {
        frameBufferData.apply {
            framebufferHandler.position(0)
            glDeleteFramebuffers(1, framebufferHandler)
            textureHandler.position(0)
            glDeleteTextures(1, textureHandler)
            glDeleteProgram(program)
        }
    }

    private fun setActiveTexture(slot: Int, texture: Int) {
        glActiveTexture(slot)
        glBindTexture(GL_TEXTURE_2D, texture)
    }

    /**
     * Looks up the location on every call. A name the program does not use gives location -1, and
     * glUniform ignores that.
     */
    private fun setUnit1i(program: Int, value: Int, unitName: String) {
        glUniform1i(glGetUniformLocation(program, unitName), value)
    }

    private fun setUnit1f(unitName: String, program: Int, value: Float) {
        glUniform1f(glGetUniformLocation(program, unitName), value)
    }

    /**
     * glUniform2fv reads from the buffer's position, so the position is reset first.
     */
    private fun setUnit2v(unitName: String, program: Int, value: FloatBuffer) {
        val location = glGetUniformLocation(program, unitName)
        value.position(0)
        glUniform2fv(location, 1, value)
    }

    // Orders the stroke segment so that the first x is not greater than the second, avoiding zero x values
    private fun getMouseConstraints(): FloatBuffer =
        when {
            // Swaps the endpoints, e.g. (300, 50, 120, 80) becomes (120, 80, 300, 50). If the new
            // first x would be 0, 1 is used instead. flip() leaves the new buffer readable from 0
            // with limit 4.
            myMousePos[0] > myMousePos[2] -> {
                floatArrayOf(
                    if (myMousePos[2] != 0f) myMousePos[2] else 1f,
                    myMousePos[3],
                    myMousePos[0],
                    myMousePos[1]
                ).let { constraints ->
                    floatBuffer(constraints.size).apply {
                        put(constraints)
                        flip()
                    }
                }
            }

            // Already ordered but x1 is 0, e.g. (0, 10, 40, 20) becomes (1, 10, 40, 20).
            myMousePos[0] == 0f -> {
                floatArrayOf(
                    1f,
                    myMousePos[1],
                    myMousePos[2],
                    myMousePos[3]
                ).let { constraints ->
                    floatBuffer(constraints.size).apply {
                        put(constraints)
                        flip()
                    }
                }
            }

            else -> myMousePos
        }

    /**
     * Called once per touch event. It updates the pressed state, stroke length and segment that
     * the next draw uses.
     */
    override fun handleTouch(touchData: TouchData) {
        val pressed = touchData.pressed
        val prevX = touchData.prevX
        val prevY = touchData.prevY
        val endX = touchData.endX
        val endY = touchData.endY

        this.pressed = pressed
        // Lifting ends the stroke: the next pressed touch starts a new segment and length. Any
        // pressed touch means the saved image needs a refresh.
        if (!pressed) {
            firstTouch = true
            strokeAccumulatedLength = 0f
        } else {
            needUpdateSaveImage = true
        }

        // Adds the Euclidean step between end points, e.g. from (100, 100) to (103, 104) adds 5.
        if (!firstTouch) {
            val dx = endX - lastKnownX
            val dy = endY - lastKnownY
            strokeAccumulatedLength += sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        }
        // Updated on release too, so the next stroke's first step measures from here. That step is
        // skipped because firstTouch is true.
        lastKnownX = endX
        lastKnownY = endY

        // rewind makes the puts below write from index 0. The reads use absolute indices and
        // ignore the position.
        with(myMousePos) {
            rewind()
            if (!firstTouch) {
                // Compares both ends of the incoming segment with both stored endpoints. The
                // closest pair decides which stored point is kept.
                val lPoint = PointF(prevX, prevY)
                val rPoint1 = PointF(myMousePos[0], myMousePos[1])
                val rPoint2 = PointF(myMousePos[2], myMousePos[3])
                val newPoint = PointF(endX, endY)
                val a1 = distance(lPoint, rPoint1)
                val a2 = distance(lPoint, rPoint2)
                val a3 = distance(newPoint, rPoint1)
                val a4 = distance(newPoint, rPoint2)

                // Example: stored (10, 10)-(20, 20), touch prev (20, 20), end (25, 25). This gives
                // a1 = 14.1, a2 = 0, a3 = 21.2 and a4 = 7.1, so a2 wins and the segment becomes
                // (20, 20)-(25, 25).
                val min = min(
                    min(a1, a2),
                    min(a3, a4)
                )

                // Keep the stored end point closest to the new segment
                when (min) {
                    // min returns one of the four values exactly, so equality matching works. On
                    // ties the earlier branch wins.
                    a1 -> {
                        put(rPoint1.x).put(rPoint1.y)
                            .put(endX).put(endY)
                    }

                    a2 -> {
                        put(rPoint2.x).put(rPoint2.y)
                            .put(endX).put(endY)
                    }

                    a3 -> {
                        put(prevX).put(prevY)
                            .put(rPoint1.x).put(rPoint1.y)
                    }

                    a4 -> {
                        put(prevX).put(prevY)
                            .put(rPoint2.x).put(rPoint2.y)
                    }
                }
            } else {
                // Stores the raw segment. firstTouch only clears on a pressed event, so releases
                // keep storing raw segments.
                put(prevX).put(prevY)
                put(endX).put(endY)
                if (pressed) firstTouch = false
            }
        }
    }

    /**
     * Deletes the base, cube and brush textures, every framebuffer with its texture and program,
     * and the main program. The GL context that created them must be current.
     */
    override fun release() {
        super.release()
        intArrayOf(textureHandle).apply {
            glDeleteTextures(size, this, 0)
        }
        intArrayOf(textureCubeHandle).apply {
            glDeleteTextures(size, this, 0)
        }
        intArrayOf(textureBrushHandle).apply {
            glDeleteTextures(size, this, 0)
        }
        deleteCustomFramebuffer(brushLayerFrameBuffer)
        deleteCustomFramebuffer(maskFrameBuffer)
        deleteCustomFramebuffer(saveFrameBuffer)
        frameBufferWithAppliedCubeMap.forEach { (_, brushLayer) ->
            deleteCustomFramebuffer(brushLayer)
        }
        glDeleteProgram(mainProgram)
    }

    /**
     * Renders one frame while holding lock, so the CPU buffers and their flags do not change in
     * the middle of the pass sequence.
     */
    override fun draw(): Unit = synchronized(lock) {

        // From here on, the radius is the first component of the resolution vector.
        radius = resolutionVector[0]

        val tempNewType = newType
        val brushLayerData = brushLayerBufferData
        val currentMaskAndStartImage = this.currentMaskAndStartImage
        val frameBufferMap = frameBufferWithAppliedCubeMap

        // Applies a pending switch only while pressed. It swaps in zeroed brush and mask buffers
        // flagged for upload, and copies the last saved output into the start image so it becomes
        // the new base. It then restarts every tool's countdown: 32 for EVEN, otherwise 64 during
        // the cold start and 8 after it.
        if (tempNewType != null && pressed) {
            brushLayerData.buffer.clear()
            brushLayerData.buffer = ByteBuffer
                .allocateDirect(width * height * BYTES_PER_PIXEL)
                .order(ByteOrder.nativeOrder())
                .apply {
                    rewind()
                }
            brushLayerData.needReplaceBrushLayer = true
            brushLayerData.brushLayerFromRestore = false

            currentMaskAndStartImage.maskBuffer.clear()
            currentMaskAndStartImage.maskBuffer = ByteBuffer
                .allocateDirect(width * height * BYTES_PER_PIXEL)
                .order(ByteOrder.nativeOrder())
                .apply {
                    rewind()
                }
            currentMaskAndStartImage.needReplaceMask = true

            currentMaskAndStartImage.startImageBuffer.clear()
            // Copies outputImageBuffer from 0 to its limit. Both buffers have the same size, so
            // the copy fills startImageBuffer exactly. The flag below makes the next block clear
            // it and upload.
            currentMaskAndStartImage.startImageBuffer.put(
                currentMaskAndStartImage.outputImageBuffer.rewind() as ByteBuffer
            )
            currentMaskAndStartImage.needReplaceStartImage = true

            frameBufferWithAppliedCubeMap.forEach { (toolType, frameData) ->
                frameData.drawIteration = if (toolType == RetouchShadersType.EVEN) {
                    32
                } else {
                    if (coldStart) 64 else 8
                }
            }
            currentShaderType = newType!!
            newType = null
            opacity = newOpacity / 100f
            needUpdateSaveImage = true
        }

        val needReplaceSI = currentMaskAndStartImage.needReplaceStartImage
        val startImageBuffer: ByteBuffer = currentMaskAndStartImage.startImageBuffer
        val outputImageBuffer = currentMaskAndStartImage.outputImageBuffer

        // clear resets the position to 0 so glTexImage2D reads from the first byte. This replaces
        // the base texture that every tool filters as origin; the countdown reset above makes the
        // layers get filtered again from it.
        if (needReplaceSI) {
            startImageBuffer.clear()
            glBindTexture(GL_TEXTURE_2D, textureHandle)
            glTexImage2D(
                GL_TEXTURE_2D,
                0,
                GL_RGBA,
                width,
                height,
                0,
                GL_RGBA,
                GL_UNSIGNED_BYTE,
                startImageBuffer
            )
            startImageBuffer.rewind()
            currentMaskAndStartImage.needReplaceStartImage = false
        }

        // While initFreckles is set, FRECKLES and GLITTER re-seed the brush layer on every frame
        // until their first brush pass runs.
        if (initFreckles &&
            (currentShaderType == RetouchShadersType.FRECKLES ||
                currentShaderType == RetouchShadersType.GLITTER)
        ) {
            brushLayerData.needReplaceBrushLayer = true
        }

        // Filtered images are rendered strip by strip over several frames
        for (map in frameBufferMap) {
            val (type, frameData) = map

            // Here, other types advance only during the cold start, except EVEN, which keeps
            // advancing. The current type is handled next. Example: height 1280 gives strips of 21
            // rows (1280 / 64 + 1) at y = iteration * 20; EVEN's strips use 32, the value its
            // counter is reset to. The extra row covers the remainder lost by integer division.
            if (type != currentShaderType && frameData.drawIteration >= 0) {
                if (type == RetouchShadersType.EVEN || coldStart) {
                    val divisor = if (type == RetouchShadersType.EVEN) 32 else 64
                    glEnable(GL_SCISSOR_TEST)
                    glScissor(
                        0,
                        frameData.drawIteration * height / divisor,
                        width,
                        height / divisor + 1
                    )
                    drawImageWithAppliedCube(type)
                    glDisable(GL_SCISSOR_TEST)
                    frameData.drawIteration--
                }
            }
        }
        // The current tool gets one strip per frame. After the cold start the divisor is 8, so a
        // switch refills the layer in 9 frames, e.g. 161-row strips at y = i * 160 for height
        // 1280. During the cold start, every non-EVEN tool starts at 64 and advances in step with
        // it.
        frameBufferMap[currentShaderType]?.let { frameData ->
            if (frameData.drawIteration >= 0) {
                val divisor = if (currentShaderType == RetouchShadersType.EVEN) {
                    32
                } else {
                    if (coldStart) 64 else 8
                }
                glEnable(GL_SCISSOR_TEST)
                glScissor(
                    0,
                    frameData.drawIteration * height / divisor,
                    width,
                    height / divisor + 1
                )
                drawImageWithAppliedCube(currentShaderType)
                glDisable(GL_SCISSOR_TEST)
                frameData.drawIteration--
            } else {
                // The cold start ends in the first frame where the current tool's countdown is
                // below zero.
                coldStart = false
            }
        }

        // The brush, mask and save passes start only once the current tool's filtered layer is
        // complete.
        if (!coldStart) {

            // FRECKLES and GLITTER paint into a brush layer that the composite uses as the
            // filtered input.
            if (currentShaderType == RetouchShadersType.FRECKLES ||
                currentShaderType == RetouchShadersType.GLITTER
            ) {

                glBindFramebuffer(
                    GL_FRAMEBUFFER,
                    brushLayerFrameBuffer.framebufferHandler[0]
                )

                glClearColor(0f, 0f, 0f, 0f)

                glUseProgram(brushLayerFrameBuffer.program)

                val aPosition =
                    glGetAttribLocation(brushLayerFrameBuffer.program, A_POSITION)
                glEnableVertexAttribArray(aPosition)
                vertexBuffer.position(0)
                glVertexAttribPointer(
                    aPosition,
                    POSITION_COMPONENT_COUNT,
                    GL_FLOAT,
                    false,
                    0,
                    this.vertexBuffer
                )

                // For example, radius 1080, brushSizeK 0.5 and zoom 2 give 1080 * 0.5 / 2 / 10 =
                // 27. This local shadows the field.
                val radiusComp = radius * brushSizeK / zoomManager.zoom / 10f

                // Units: 0 is the brush layer itself, 1 the base image, 2 the tool brush and 3 the
                // cube. blendMode is 1 only for GLITTER.
                setUnit1i(brushLayerFrameBuffer.program, 0, "preRenderTex")
                setUnit1i(brushLayerFrameBuffer.program, 1, "origin")
                setUnit1i(brushLayerFrameBuffer.program, 2, "texture1")
                setUnit1i(brushLayerFrameBuffer.program, 3, "cube")
                setUnit1f(
                    "blendMode",
                    brushLayerFrameBuffer.program,
                    if (currentShaderType == RetouchShadersType.GLITTER) 1f else 0f
                )
                setUnit1f(
                    "eraser",
                    brushLayerFrameBuffer.program,
                    if (washType == -1) 1f else 0f
                )
                setUnit1f(
                    "pressedF",
                    brushLayerFrameBuffer.program,
                    if (pressed) 1f else 0f
                )
                val brushConstraints = getMouseConstraints()
                val brushConstraintsLocation =
                    glGetUniformLocation(brushLayerFrameBuffer.program, "constrains")
                brushConstraints.position(0)
                glUniform4fv(brushConstraintsLocation, 1, brushConstraints)
                setUnit1f(
                    "radius",
                    brushLayerFrameBuffer.program,
                    radiusComp
                )
                setUnit2v(
                    "resolution",
                    brushLayerFrameBuffer.program,
                    this.resolutionVector
                )
                setUnit1f(
                    "strokeAccumulatedLength",
                    brushLayerFrameBuffer.program,
                    strokeAccumulatedLength
                )


                // Each brush pass re-uploads the current tool's brush bitmap into
                // textureBrushHandle, or a 1x1 bitmap if it has none.
                setActiveTexture(GLES20.GL_TEXTURE1, textureHandle)
                setActiveTexture(GLES20.GL_TEXTURE2, textureBrushHandle)

                GLUtils.texImage2D(
                    GL_TEXTURE_2D,
                    0,
                    frameBufferMap[currentShaderType]?.brush
                        ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                    0
                )

                // Re-uploads the current tool's cube into the shared cube texture, because
                // drawImageWithAppliedCube may have left another tool's cube there.
                setActiveTexture(GLES20.GL_TEXTURE3, textureCubeHandle)

                GLUtils.texImage2D(
                    GL_TEXTURE_2D,
                    0,
                    frameBufferMap[currentShaderType]?.cube
                        ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                    0
                )

                // preRenderTex samples the brush layer's own texture, which is also this pass's
                // render target. The glTexImage2D below writes to this texture because unit 0 is
                // the active one.
                setActiveTexture(GLES20.GL_TEXTURE0, brushLayerFrameBuffer.texture)

                // For a restore, the buffer's pixels are uploaded as they are. Otherwise the
                // buffer is first filled from the start image, or with width * height * 4 zero
                // bytes for GLITTER. Both flags are cleared afterwards.
                if (brushLayerData.needReplaceBrushLayer) {
                    brushLayerData.buffer.rewind()
                    if (!brushLayerData.brushLayerFromRestore) {
                        if (currentShaderType != RetouchShadersType.GLITTER) {
                            startImageBuffer.rewind()
                            brushLayerData.buffer.put(startImageBuffer)
                            startImageBuffer.rewind()
                        } else {
                            brushLayerData.buffer.put(ByteArray(width * height * 4))
                        }
                    }
                    brushLayerData.buffer.rewind()
                    glTexImage2D(
                        GL_TEXTURE_2D,
                        0,
                        GL_RGBA,
                        width,
                        height,
                        0,
                        GL_RGBA,
                        GL_UNSIGNED_BYTE,
                        brushLayerData.buffer
                    )
                    brushLayerData.buffer.rewind()
                    brushLayerData.needReplaceBrushLayer = false
                    brushLayerData.brushLayerFromRestore = false
                }

                // glDrawElements reads the indices from the buffer's position, so it is rewound
                // first.
                indicesBuffer.rewind()
                glDrawElements(
                    GL_TRIANGLE_STRIP,
                    TRIANGLE_SIDE_PAIR_COUNT,
                    GL_UNSIGNED_SHORT,
                    this.indicesBuffer
                )

                glDisableVertexAttribArray(aPosition)

                // While pressed, copies the rendered brush layer back into the CPU buffer, since
                // glReadPixels reads the framebuffer still bound. clear and rewind make it write
                // from index 0.
                if (pressed) {
                    brushLayerData.buffer.clear()
                    brushLayerData.buffer.rewind()
                    glReadPixels(
                        0,
                        0,
                        width,
                        height,
                        GL_RGBA,
                        GL_UNSIGNED_BYTE,
                        brushLayerData.buffer
                    )
                    brushLayerData.buffer.rewind()
                }

                initFreckles = false
            }

            // The mask is updated on every frame after the cold start. It samples its own texture
            // as previousMask and adds the stroke segment when pressedF is 1.
            glBindFramebuffer(GL_FRAMEBUFFER, maskFrameBuffer.framebufferHandler[0])

            glClearColor(0f, 0f, 0f, 0f)

            glUseProgram(maskFrameBuffer.program)

            val aPosition = glGetAttribLocation(maskFrameBuffer.program, A_POSITION)
            glEnableVertexAttribArray(aPosition)

            vertexBuffer.position(0)
            glVertexAttribPointer(
                aPosition,
                POSITION_COMPONENT_COUNT,
                GL_FLOAT,
                false,
                0,
                this.vertexBuffer
            )

            // Stored in the field so the main pass uses the same radius.
            radiusComp = radius * brushSizeK / zoomManager.zoom / 10f

            setUnit1i(maskFrameBuffer.program, 0, "previousMask")
            setUnit1f("pressedF", maskFrameBuffer.program, if (pressed) 1f else 0f)
            setUnit1f("washtype", maskFrameBuffer.program, if (washType == -1) 1f else 0f)
            val maskConstraints = getMouseConstraints()
            val maskConstraintsLocation =
                glGetUniformLocation(maskFrameBuffer.program, "constrains")
            maskConstraints.position(0)
            glUniform4fv(maskConstraintsLocation, 1, maskConstraints)
            setUnit1f("radius", maskFrameBuffer.program, radiusComp)
            setUnit2v("resolution", maskFrameBuffer.program, this.resolutionVector)

            setActiveTexture(GLES20.GL_TEXTURE0, maskFrameBuffer.texture)

            val needReplaceM: Boolean = currentMaskAndStartImage.needReplaceMask
            val maskBuffer: ByteBuffer = currentMaskAndStartImage.maskBuffer
            // Uploads a replacement mask, e.g. the zeroed buffer installed by a tool switch.
            // maskBuffer is the same object as currentMaskAndStartImage.maskBuffer.
            if (needReplaceM) {
                glTexImage2D(
                    GL_TEXTURE_2D,
                    0,
                    GL_RGBA,
                    width,
                    height,
                    0,
                    GL_RGBA,
                    GL_UNSIGNED_BYTE,
                    maskBuffer
                )
                currentMaskAndStartImage.maskBuffer.rewind()
                currentMaskAndStartImage.needReplaceMask = false
            }

            indicesBuffer.rewind()
            glDrawElements(
                GL_TRIANGLE_STRIP,
                TRIANGLE_SIDE_PAIR_COUNT,
                GL_UNSIGNED_SHORT,
                indicesBuffer
            )

            glDisableVertexAttribArray(aPosition)

            // While pressed, the painted mask is read back so the CPU copy follows the stroke.
            if (pressed) {
                currentMaskAndStartImage.maskBuffer.rewind()
                glReadPixels(
                    0,
                    0,
                    width,
                    height,
                    GL_RGBA,
                    GL_UNSIGNED_BYTE,
                    maskBuffer
                )
                currentMaskAndStartImage.maskBuffer.rewind()
            }

            onEndPreparing?.let {
                it.invoke()
                onEndPreparing = null
            }

            // While a switch waits for a press, the requested tool's layer advances one strip per
            // frame. coldStart is false inside this block, so the divisor is 8, or 32 for EVEN.
            newType?.let { nextType ->
                val frameData = frameBufferMap[nextType] ?: return@let
                if (frameData.drawIteration >= 0) {
                    val divisor = if (nextType == RetouchShadersType.EVEN) {
                        32
                    } else {
                        if (coldStart) 64 else 8
                    }

                    glEnable(GL_SCISSOR_TEST)
                    glScissor(
                        0,
                        frameData.drawIteration * height / divisor,
                        width,
                        height / divisor + 1
                    )
                    drawImageWithAppliedCube(nextType)
                    glDisable(GL_SCISSOR_TEST)
                    frameData.drawIteration--
                }
            }

            // Runs once after a stroke ends or a switch is applied. It composites the base image,
            // filtered layer and mask like the main pass, but with showMask 0 and no texture
            // attribute, into saveFrameBuffer. The result is read into outputImageBuffer.
            if (!pressed && needUpdateSaveImage) {
                glBindFramebuffer(GL_FRAMEBUFFER, saveFrameBuffer.framebufferHandler[0])

                glClearColor(0f, 0f, 0f, 0f)

                glUseProgram(saveFrameBuffer.program)

                val aPosition = glGetAttribLocation(saveFrameBuffer.program, A_POSITION)
                glEnableVertexAttribArray(aPosition)

                vertexBuffer.position(0)
                glVertexAttribPointer(
                    aPosition,
                    POSITION_COMPONENT_COUNT,
                    GL_FLOAT,
                    false,
                    0,
                    this.vertexBuffer
                )

                setUnit1i(saveFrameBuffer.program, 0, "origin")
                setUnit1i(saveFrameBuffer.program, 1, "filtered")
                setUnit1i(saveFrameBuffer.program, 2, "mask")
                setUnit1i(saveFrameBuffer.program, 3, "cube")
                setUnit1f(
                    "applyCube",
                    saveFrameBuffer.program,
                    if (currentShaderType == RetouchShadersType.GLITTER) 1f else 0f
                )
                setUnit1f("opacity", saveFrameBuffer.program, opacity)
                setUnit2v("resolution", saveFrameBuffer.program, this.resolutionVector)
                setUnit1f("showMask", saveFrameBuffer.program, 0f)

                // Uses the same unit layout as the main program: 0 for the base image, 1 for the
                // filtered layer, 2 for the mask and 3 for the cube.
                setActiveTexture(GLES20.GL_TEXTURE0, textureHandle)
                setActiveTexture(
                    GLES20.GL_TEXTURE1,
                    when (currentShaderType) {
                        // GLITTER and FRECKLES take their filtered input from the brush layer
                        // rather than the tool framebuffer.
                        RetouchShadersType.GLITTER, RetouchShadersType.FRECKLES -> brushLayerFrameBuffer.texture
                        else -> frameBufferMap[currentShaderType]!!.texture
                    }
                )
                setActiveTexture(GLES20.GL_TEXTURE2, maskFrameBuffer.texture)
                setActiveTexture(GLES20.GL_TEXTURE3, textureCubeHandle)

                // Only GLITTER composites with the cube, so only GLITTER re-uploads its cube
                // bitmap here.
                if (currentShaderType == RetouchShadersType.GLITTER) {
                    GLUtils.texImage2D(
                        GL_TEXTURE_2D,
                        0,
                        frameBufferMap[currentShaderType]?.cube
                            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                        0
                    )
                }

                glDrawElements(
                    GL_TRIANGLE_STRIP,
                    TRIANGLE_SIDE_PAIR_COUNT,
                    GL_UNSIGNED_SHORT,
                    indicesBuffer
                )

                // clear puts the position at 0 so the read fills the buffer from the start. rewind
                // leaves it readable from 0; a later switch copies it into the start image.
                outputImageBuffer.clear()
                glReadPixels(
                    0,
                    0,
                    width,
                    height,
                    GL_RGBA,
                    GL_UNSIGNED_BYTE,
                    outputImageBuffer
                )
                outputImageBuffer.rewind()

                glDisableVertexAttribArray(aPosition)

                needUpdateSaveImage = false
            }
        }

        // The screen pass runs every frame, including during the cold start, drawing to the
        // default framebuffer.
        glBindFramebuffer(GL_FRAMEBUFFER, 0)

        glClearColor(0f, 0f, 0f, 0f)

        glUseProgram(mainProgram)

        val aPosition = glGetAttribLocation(mainProgram, A_POSITION)
        val aTexture = glGetAttribLocation(mainProgram, A_TEXTURE)

        glEnableVertexAttribArray(aPosition)

        vertexBuffer.position(0)
        glVertexAttribPointer(
            aPosition,
            POSITION_COMPONENT_COUNT,
            GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        glEnableVertexAttribArray(aTexture)

        textureVertexBuffer.position(0)
        glVertexAttribPointer(
            aTexture,
            TEXTURE_COMPONENT_COUNT,
            GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        setUnit1i(mainProgram, 0, "origin")
        setUnit1i(mainProgram, 1, "filtered")
        setUnit1i(mainProgram, 2, "mask")
        setUnit1i(mainProgram, 3, "cube")
        setUnit1f(
            "applyCube",
            mainProgram,
            if (currentShaderType == RetouchShadersType.GLITTER) 1f else 0f
        )
        setUnit1f("opacity", mainProgram, opacity)
        setUnit1f("pressed", mainProgram, if (pressed) 1f else 0f)
        // Reuses the mask pass's radius. It is 0 until a mask pass has run.
        setUnit1f("radius", mainProgram, radiusComp)
        // Sends the first segment point with y flipped against height, e.g. y = 300 with height
        // 1280 becomes 980. The relative get leaves myMousePos at position 2, and the next
        // handleTouch rewinds it.
        setUnit2v(
            "mousePos",
            mainProgram,
            myMousePos.let {
                val mousePos = FloatArray(2)
                it.rewind()
                it.get(mousePos, 0, 2)
                mousePos[1] = height - mousePos[1]
                floatBuffer(2).apply {
                    put(mousePos)
                    flip()
                }
            }
        )

        // The fade fraction is clamped to 0..1. For example, 200 ms after startTime gives trr 0.25
        // and a showMask uniform of 0.75. At 800 ms or more, showMask is switched off.
        val timeFromShow = System.currentTimeMillis() - startTime
        val trr = MathUtils.clamp((timeFromShow.toFloat() / fadeDuration), 0f, 1f)
        if (trr >= 1f) {
            showMask = false
        }
        setUnit1f("showMask", mainProgram, if (showMask) 1f - trr else 0f)

        setActiveTexture(GLES20.GL_TEXTURE0, textureHandle)
        // GLITTER and FRECKLES show the brush layer as the filtered image; all other tools show
        // their own tool framebuffer.
        setActiveTexture(
            GLES20.GL_TEXTURE1,
            when (currentShaderType) {
                RetouchShadersType.GLITTER, RetouchShadersType.FRECKLES -> brushLayerFrameBuffer.texture
                else -> frameBufferMap[currentShaderType]!!.texture
            }
        )
        setActiveTexture(GLES20.GL_TEXTURE2, maskFrameBuffer.texture)
        setActiveTexture(GLES20.GL_TEXTURE3, textureCubeHandle)

        if (currentShaderType == RetouchShadersType.GLITTER) {
            GLUtils.texImage2D(
                GL_TEXTURE_2D,
                0,
                frameBufferMap[currentShaderType]?.cube
                    ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                0
            )
        }

        ratioVector.rewind()

        setUnit2v("u_scaleRatio", mainProgram, ratioVector)

        glDrawElements(
            GL_TRIANGLE_STRIP,
            TRIANGLE_SIDE_PAIR_COUNT,
            GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        glDisableVertexAttribArray(aTexture)
        glDisableVertexAttribArray(aPosition)
    }

    /**
     * Runs a tool's program over the base image and cube into that tool's framebuffer. Callers
     * enable a scissor box, so only the current strip changes. A type missing from the map is
     * skipped.
     */
    private fun drawImageWithAppliedCube(type: RetouchShadersType) {
        val frameData = frameBufferWithAppliedCubeMap[type] ?: return
        glBindFramebuffer(GL_FRAMEBUFFER, frameData.framebufferHandler[0])
        glClearColor(0f, 0f, 0f, 0f)

        glUseProgram(frameData.program)

        val aPosition = glGetAttribLocation(frameData.program, A_POSITION)
        glEnableVertexAttribArray(aPosition)
        this.vertexBuffer.position(0)
        glVertexAttribPointer(
            aPosition,
            POSITION_COMPONENT_COUNT,
            GL_FLOAT,
            false,
            0,
            this.vertexBuffer
        )

        // Units: 0 is the base image and 1 the cube. Unit 2 is the brush, only for the types set
        // below.
        setUnit1i(frameData.program, 0, "origin")
        setUnit1i(frameData.program, 1, "cube")
        setUnit2v("resolution", frameData.program, this.resolutionVector)

        // TEXTURES gets the brush bitmap size in pixels, e.g. (1, 1) for the 1x1 fallback.
        // GLITTER and FRECKLES get the scaled radius instead.
        when (type) {
            RetouchShadersType.TEXTURES -> {
                setUnit1i(frameData.program, 2, "brush")
                setUnit2v(
                    "brushSize",
                    frameData.program,
                    (frameData.brush ?: Bitmap.createBitmap(
                        1,
                        1,
                        Bitmap.Config.ARGB_8888
                    ))
                        .let {
                            FloatBuffer.allocate(2).apply {
                                position(0)
                                put(it.width.toFloat())
                                put(it.height.toFloat())
                                flip()
                            }
                        }
                )
            }

            // Uses the same radius formula as the brush pass, so the filtered strip and the stroke
            // scale together with zoom.
            RetouchShadersType.GLITTER, RetouchShadersType.FRECKLES -> {
                val radiusComp = radius * brushSizeK / zoomManager.zoom / 10f
                setUnit1f("radius", frameData.program, radiusComp)
                setUnit1i(frameData.program, 2, "brush")
            }

            else -> Unit
        }

        // The cube texture is shared by all tools, so each strip re-uploads this tool's cube
        // before drawing.
        setActiveTexture(GLES20.GL_TEXTURE0, textureHandle)
        setActiveTexture(GLES20.GL_TEXTURE1, textureCubeHandle)

        GLUtils.texImage2D(
            GL_TEXTURE_2D,
            0,
            frameData.cube,
            0
        )

        when (type) {
            // Only these three programs sample a brush, so only they re-upload their brush bitmap
            // into the shared brush texture.
            RetouchShadersType.TEXTURES, RetouchShadersType.GLITTER, RetouchShadersType.FRECKLES -> {
                setActiveTexture(GLES20.GL_TEXTURE2, textureBrushHandle)

                GLUtils.texImage2D(
                    GL_TEXTURE_2D,
                    0,
                    frameData.brush,
                    0
                )
            }

            else -> Unit
        }

        indicesBuffer.rewind()

        glDrawElements(
            GL_TRIANGLE_STRIP,
            TRIANGLE_SIDE_PAIR_COUNT,
            GL_UNSIGNED_SHORT,
            this.indicesBuffer
        )

        glDisableVertexAttribArray(aPosition)
    }

    private companion object {
        /**
         * RGBA8888 uses 4 bytes per pixel. This sizes every CPU image buffer.
         * TRIANGLE_SIDE_PAIR_COUNT is the index count passed to every glDrawElements.
         */
        const val BYTES_PER_PIXEL = 4
        const val A_POSITION = "vPosition"
        const val A_TEXTURE = "vTexture"
        const val POSITION_COMPONENT_COUNT = 2
        const val TEXTURE_COMPONENT_COUNT = 2
        const val TRIANGLE_SIDE_PAIR_COUNT = 6
    }
}
