/*
 * Paints a mask over an image with OpenGL ES 2 in two passes per frame. In the first pass, a brush
 * or eraser program draws into an offscreen framebuffer. It reads the mask accumulated so far and
 * uses the brush settings and a pair of pointer positions. The result is copied back into the mask
 * texture for the next frame, and it is read back as a scaled bitmap when a listener is waiting.
 * In the second pass, the main program draws to the default framebuffer, combining the original
 * texture with that offscreen mask. Callers must call init with a current GL context before draw,
 * and call release to free the GL objects.
 */
package com.telvivo.m2.rendering.effect.mask

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.effect.ZoomGetter
import com.telvivo.m2.rendering.model.MasksInstrumentType
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.shaders.MaskShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.math.min

/**
 * The viewport size sets the offscreen framebuffer, the readback buffer and the resolution
 * uniform. Callers may change the public brush, pointer and instrument fields between frames.
 */
class MaskEffectDrawer(
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    private val original: Bitmap,
    initialMask: Bitmap,
    private val maskColor: Bitmap,
    var brushSize: Float,
    var brushOpacity: Float,
    var brushSoftness: Float,
    initialInstrumentType: MasksInstrumentType,
    private val zoomGetter: ZoomGetter,
    private val sources: MaskShadersSources
) : GlEffectDrawer {
    private var mainProgram = 0
    private var instrumentProgram = 0

    /**
     * Computed once, on first use in draw, from the viewport and the original bitmap's size, and
     * sent as uScaleRatio in the second pass; NONE means no locking, so first access must stay on
     * one thread.
     */
    private val ratioVector by lazy(NONE) {
        RenderingHelper.getRatioVector(
            viewportWidth,
            viewportHeight,
            original.size
        )
    }

    /**
     * 48 bytes hold 12 floats, which the position attribute reads as 2 components per vertex.
     */
    private val vertexBuffer: FloatBuffer by lazy(NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.vertices)
            .also { it.rewind() }
    }
    private val textureBuffer: FloatBuffer by lazy(NONE) {
        ByteBuffer.allocateDirect(4 * 2 * RenderingHelper.textureVertices.size)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .also { it.rewind() }
    }
    /**
     * The third component is never uploaded, because draw passes this buffer to glUniform2fv,
     * which reads only width and height.
     */
    private val resolution by lazy(NONE) {
        floatBuffer(3).apply {
            put(
                floatArrayOf(
                    viewportWidth.toFloat(),
                    viewportHeight.toFloat(),
                    1f
                )
            )
            rewind()
        }
    }

    /**
     * 12 bytes hold the 6 shorts that both glDrawElements calls draw as a triangle strip.
     */
    private val indexBuffer: ShortBuffer by lazy(NONE) {
        ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .also { it.rewind() }
    }
    /**
     * Compared against activeInstrumentType in draw, so that the programs are rebuilt only when
     * the instrument really changes.
     */
    private var previousInstrumentType: MasksInstrumentType? = null

    /**
     * Reading resolution here forces the lazy buffer at construction; for example, a 1080x1920
     * viewport gives 1080 / 64 = 16.875, sent as uBoxSize.
     */
    private val maskItemSize = min(resolution[0], resolution[1]) / 64f
    /**
     * Set to the viewport width in init, so the brush radius scales with the screen width.
     */
    private var radius = 0f
    var currentMask: Bitmap = initialMask
    /**
     * Callers set this to true after replacing currentMask, so the next draw reseeds the mask
     * texture; draw clears it at its end.
     */
    var firstStartOrMaskChange = true

    /**
     * Holds two points as x1, y1, x2, y2; draw copies them into uConstrains each frame.
     */
    val mousePositions = floatBuffer(4)

    var activeInstrumentType: MasksInstrumentType = initialInstrumentType
    /**
     * A one-shot request: draw clears it after every frame, whether or not a readback happened.
     */
    var resultListener: EffectDrawerFrameListener<Bitmap>? = null
    /**
     * These -1 and 0 handles are placeholders until init creates the real GL objects.
     */
    private var originalTexture = TextureObject(-1)
    private var maskTexture = TextureObject(-1)
    private var maskColorTexture = TextureObject(-1)
    private var outFrameBuffer = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    private var scaledMaskSize = Size(0, 0)

    /**
     * Holds initialMask until the first readback replaces it with the scaled bitmap.
     */
    var maskResult: Bitmap = initialMask

    /**
     * Allocated in init at 4 bytes per RGBA pixel of the viewport.
     */
    private lateinit var pixelBuffer: ByteBuffer

    var drawOriginal = false

    /**
     * Draw reads and clears this in one atomic step, so a single press reaches exactly one frame's
     * uPressedF.
     */
    val pressed = AtomicBoolean(false)

    override fun init() {
        initPrograms(activeInstrumentType)
        previousInstrumentType = activeInstrumentType
        originalTexture = GlUtils.createTextureObject(original)
        maskTexture = GlUtils.createTextureObject()

        maskColorTexture = GlUtils.createColorCubeTextureObject(maskColor)
        outFrameBuffer = GlUtils.createFrameBufferObject(
            viewportWidth,
            viewportHeight,
            GLES20.GL_LINEAR
        )
        radius = resolution[0]
        // The short side is scaled to 1024; for example, 1080x1920 gives scale ≈ 0.948 and a
        // readback size of 1024x1820.
        val scale = 1024f / min(viewportWidth, viewportHeight)
        scaledMaskSize = Size(
            (viewportWidth * scale).toInt(),
            (viewportHeight * scale).toInt()
        )
        // glReadPixels writes R, G, B, A bytes in order, which matches the memory layout that
        // copyPixelsFromBuffer expects for ARGB_8888.
        pixelBuffer = ByteBuffer.allocateDirect(4 * viewportWidth * viewportHeight)
            .order(ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * The main program is always the same, while the instrument program comes from the brush or
     * eraser sources; the when must cover every MasksInstrumentType.
     */
    private fun initPrograms(type: MasksInstrumentType) {
        with(sources.mainSources) {
            mainProgram = ShaderHelper.createAndLinkProgram(vertexSource, fragmentSource)
        }
        val instrumentSources = when (type) {
            MasksInstrumentType.BRUSH -> sources.brushSources
            MasksInstrumentType.ERASER -> sources.eraserSources
        }
        with(instrumentSources) {
            instrumentProgram = ShaderHelper.createAndLinkProgram(vertexSource, fragmentSource)
        }
    }

    /**
     * Dropping resultListener means a readback that was requested but not yet drawn is never
     * delivered.
     */
    override fun release() {
        GlUtils.deleteTextureObject(originalTexture)
        GlUtils.deleteTextureObject(maskTexture)
        GlUtils.deleteTextureObject(maskColorTexture)
        GlUtils.deleteFrameBufferObject(outFrameBuffer, false)
        GLES20.glDeleteProgram(mainProgram)
        GLES20.glDeleteProgram(instrumentProgram)
        resultListener = null
    }

    override fun draw() {
        // Both programs are deleted because initPrograms recreates the main program as well as the
        // instrument one.
        if (activeInstrumentType != previousInstrumentType) {
            GLES20.glDeleteProgram(mainProgram)
            GLES20.glDeleteProgram(instrumentProgram)
            initPrograms(activeInstrumentType)
            previousInstrumentType = activeInstrumentType
        }
        // Locations are looked up every frame because the programs can be replaced by the switch
        // above.
        val aPosition = GLES20.glGetAttribLocation(instrumentProgram, "aPosition")
        val uSourceTexture = GLES20.glGetUniformLocation(instrumentProgram, "uMaskTexture")
        val uResolution = GLES20.glGetUniformLocation(instrumentProgram, "uResolution")
        val uPressed = GLES20.glGetUniformLocation(instrumentProgram, "uPressedF")
        val uRadius = GLES20.glGetUniformLocation(instrumentProgram, "uRadius")
        val uOpacity = GLES20.glGetUniformLocation(instrumentProgram, "uOpacity")
        val uSoftness = GLES20.glGetUniformLocation(instrumentProgram, "uSoftness")
        val uConstrains = GLES20.glGetUniformLocation(instrumentProgram, "uConstrains")

        // After the first frame, the pass reads the copy of its previous output that is kept in
        // this.maskTexture, so strokes accumulate. On the first frame or a mask change, it seeds
        // from currentMask instead.
        val maskTexture = this.maskTexture
        if (firstStartOrMaskChange) {
            GlUtils.loadBitmapToTexture(maskTexture, currentMask)
        }

        // The instrument pass renders offscreen; the screen is drawn only in the second pass.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outFrameBuffer.frameBuffer.id)

        GLES20.glUseProgram(instrumentProgram)

        GLES20.glEnableVertexAttribArray(aPosition)

        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            aPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GlUtils.setupSampler(
            0,
            uSourceTexture,
            maskTexture
        )
        resolution.position(0)
        GLES20.glUniform2fv(uResolution, 1, resolution)
        val isPressed = pressed.getAndSet(false)
        GLES20.glUniform1f(uPressed, if (isPressed) 1.0f else 0.0f)
        // The radius shrinks with zoom; for example, brushSize 0.05, zoom 2 and width 1080 give
        // 0.05 / 2 * 1080 = 27.
        GLES20.glUniform1f(uRadius, brushSize / zoomGetter.getZoom() * radius)
        GLES20.glUniform1f(uOpacity, brushOpacity)
        GLES20.glUniform1f(uSoftness, brushSoftness)
        // Copying into a new buffer lets the reorder below leave the caller's mousePositions
        // untouched.
        var finalPositions = floatBuffer(4)
        mousePositions.rewind()
        finalPositions.put(mousePositions)

        // Keep the left point first in the constraint vector
        if (finalPositions[0] > finalPositions[2]) {
            // For example, (0.8, 0.2, 0.3, 0.5) becomes (0.3, 0.5, 0.8, 0.2), keeping each x with
            // its y.
            val swappedPositions = floatArrayOf(
                finalPositions[2],
                finalPositions[3],
                finalPositions[0],
                finalPositions[1]
            )
            finalPositions = floatBuffer(swappedPositions.size).apply {
                put(swappedPositions)
                flip()
            }
        }
        finalPositions.position(0)
        GLES20.glUniform4fv(
            uConstrains,
            1,
            finalPositions
        )

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )
        // The output is copied into maskTexture for the next frame, so the pass never samples the
        // texture of the framebuffer it renders into.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture.id)
        GLES20.glCopyTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 0, 0, viewportWidth, viewportHeight, 0)
        // The readback runs while the offscreen framebuffer is still bound, so it captures the new
        // mask rather than the screen; the bitmap is filtered down to scaledMaskSize before
        // delivery.
        resultListener?.let {
            pixelBuffer.rewind()
            GLES20.glReadPixels(
                0,
                0,
                viewportWidth,
                viewportHeight,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                pixelBuffer
            )
            val glBitmap = Bitmap.createBitmap(
                viewportWidth,
                viewportHeight,
                Bitmap.Config.ARGB_8888
            )
            pixelBuffer.rewind()
            glBitmap.copyPixelsFromBuffer(pixelBuffer)
            maskResult = Bitmap.createScaledBitmap(
                glBitmap,
                scaledMaskSize.width,
                scaledMaskSize.height,
                true
            )
            it.onDrawFrame(maskResult)
        }
        resultListener = null
        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glUseProgram(0)

        val aPosition2 = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        val aTextureCoordinate = GLES20.glGetAttribLocation(mainProgram, "aTextureCoordinate")
        val uScaleRatio = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
        val uOriginTexture = GLES20.glGetUniformLocation(mainProgram, "uOriginTexture")
        val uPrevPass = GLES20.glGetUniformLocation(mainProgram, "uPrevPass")
        val uBoxSize = GLES20.glGetUniformLocation(mainProgram, "uBoxSize")
        val originalFilter = GLES20.glGetUniformLocation(mainProgram, "uOriginalFilter")

        // Binding 0 sends the composite pass to the default, on-screen framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GLES20.glUseProgram(mainProgram)

        GLES20.glEnableVertexAttribArray(aPosition2)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            aPosition2,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(aTextureCoordinate)
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            aTextureCoordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )

        // Unit 0 holds the photo and unit 1 holds the mask just rendered offscreen.
        GlUtils.setupSampler(0, uOriginTexture, originalTexture)
        GlUtils.setupSampler(1, uPrevPass, outFrameBuffer.texture)
        GLES20.glUniform1f(uBoxSize, maskItemSize)
        // The shader gets 0 while drawOriginal is set and 1 otherwise.
        GLES20.glUniform1f(originalFilter, if (drawOriginal) 0f else 1f)
        ratioVector.rewind()
        GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )

        GLES20.glDisableVertexAttribArray(aPosition2)
        GLES20.glDisableVertexAttribArray(aTextureCoordinate)
        // Cleared only after both passes, so a reseed affects exactly this frame.
        firstStartOrMaskChange = false
    }
}
