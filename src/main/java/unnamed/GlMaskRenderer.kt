/*
 * Renders a source bitmap and a mask through two OpenGL ES 2.0 programs, keeping the untouched
 * original and an evolving result as textures. setUp must run first, with a current GL context, to
 * compile the programs, create the textures and allocate the read-back buffer; release frees them.
 * Each render uploads any pending mask bitmaps, then draws the original, draws the current result,
 * or runs a result pass. A result pass draws the result, mask and applied-result textures to the
 * default framebuffer, reads the pixels back into a bitmap, stores it as the new result and passes
 * it to the listener.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20.*
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

internal class GlMaskRenderer(
    private val sourceBitmap: Bitmap,
    private val width: Int,
    private val height: Int
) : FrameProcessor {

    private val glConfig = ShaderHolder.value
    /**
     * Allocated in setUp; a result pass before setUp throws UninitializedPropertyAccessException.
     */
    private lateinit var pixelBuffer: ByteBuffer

    /**
     * When true and maskBitmap is set, the next render uploads maskBitmap into maskSource once and
     * clears this flag.
     */
    private var textureDirty = false
    private var maskBitmap: Bitmap? = null
    /**
     * When true, render shows originalTexture and skips the result pass, leaving any pending
     * result for a later frame.
     */
    private var drawOriginal = false

    private var programId = 0
    private var maskProgramId = 0

    /**
     * Placeholders until setUp assigns real textures; release deletes all five.
     */
    private var originalTexture = GlTextureStruct(-1)
    private var resultTexture = GlTextureStruct(-1)
    private var maskTexture = GlTextureStruct(-1)
    private var maskSource = GlTextureStruct(-1)
    private var applyResultTexture = GlTextureStruct(-1)

    /**
     * Starts true so the first render loads the 1x1 emptyMask into maskTexture.
     */
    private var maskUploadPending = true
    /**
     * When true, the next render runs one result pass and read-back, then clears it.
     */
    private var resultPending = false

    private var emptyMask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var emptyResult = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * NONE skips locking, so the first access to these buffers must not race across threads.
     */
    private val scaleRatioBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) { createFloatBuffer2x2() }
    private val positionBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) { createFloatBuffer2x2() }
    private val texCoordBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) { createFloatBuffer2x2() }
    private val indexBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) { createShortBuffer() }

    private var resultListener: BitmapCallback2? = null

    /**
     * Draws the given texture on unit 0 with maskTexture on unit 1 using programId, with vertices
     * and texture coordinates taken from the shared buffers.
     */
    fun drawTexture(texture: GlTextureStruct) {
        val positionAttrib = glGetAttribLocation(programId, "aPosition")
        val texCoordAttrib = glGetAttribLocation(programId, "aTexCoord")
        val scaleRatioUniform = glGetUniformLocation(programId, "uScaleRatio")
        val originalTextureUniform = glGetUniformLocation(programId, "uOriginalTexture")
        val maskTextureUniform = glGetUniformLocation(programId, "uMaskTexture")

        // Framebuffer 0 is the window surface, so output goes on screen, not to an offscreen
        // target.
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        glUseProgram(programId)

        glEnableVertexAttribArray(positionAttrib)
        // glVertexAttribPointer reads from the buffer's current position, so each buffer is
        // rewound first.
        positionBuffer.position(0)
        glVertexAttribPointer(positionAttrib, 2, GL_FLOAT, false, 0, positionBuffer)

        bindTextureObjectToUnit(0, originalTextureUniform, texture)
        bindTextureObjectToUnit(1, maskTextureUniform, maskTexture)

        texCoordBuffer.position(0)
        glVertexAttribPointer(texCoordAttrib, 2, GL_FLOAT, false, 0, texCoordBuffer)
        glEnableVertexAttribArray(texCoordAttrib)

        scaleRatioBuffer.position(0)
        glUniform2fv(scaleRatioUniform, 1, scaleRatioBuffer)

        glDrawElements(GL_TRIANGLE_STRIP, 6, GL_UNSIGNED_SHORT, indexBuffer)

        disableAttribArrays(positionAttrib, texCoordAttrib, 0)
    }

    override fun render() {
        if (maskUploadPending) {
            uploadBitmapToTexture(maskTexture, emptyMask)
            maskUploadPending = false
        }

        // The upload happens only when flagged, not on every frame.
        maskBitmap?.takeIf { textureDirty }?.let {
            uploadBitmapToTexture(maskSource, it)
            textureDirty = false
        }

        if (drawOriginal) {
            drawTexture(originalTexture)
            return
        }

        if (resultPending) {
            // applyResultTexture gets the 1x1 emptyResult bitmap on each pass.
            uploadBitmapToTexture(applyResultTexture, emptyResult)

            val positionAttrib = glGetAttribLocation(maskProgramId, "aPosition")
            val texCoordAttrib = glGetAttribLocation(maskProgramId, "aTexCoord")
            val scaleRatioUniform = glGetUniformLocation(maskProgramId, "uScaleRatio")
            val originalTextureUniform = glGetUniformLocation(maskProgramId, "uOriginalTexture")
            val maskTextureUniform = glGetUniformLocation(maskProgramId, "uMaskTexture")
            val resultTextureUniform = glGetUniformLocation(maskProgramId, "uResultTexture")
            val applyByMaskUniform = glGetUniformLocation(maskProgramId, "uApplyByMask")

            glBindFramebuffer(GL_FRAMEBUFFER, 0)
            glUseProgram(maskProgramId)

            glEnableVertexAttribArray(positionAttrib)
            positionBuffer.position(0)
            glVertexAttribPointer(positionAttrib, 2, GL_FLOAT, false, 0, positionBuffer)

            // The current result is bound as uOriginalTexture, so each pass builds on the previous
            // one rather than on the source.
            bindTextureObjectToUnit(0, originalTextureUniform, resultTexture)
            bindTextureObjectToUnit(1, maskTextureUniform, maskSource)
            bindTextureObjectToUnit(
                2,
                resultTextureUniform,
                applyResultTexture
            )

            texCoordBuffer.position(0)
            glVertexAttribPointer(texCoordAttrib, 2, GL_FLOAT, false, 0, texCoordBuffer)
            glEnableVertexAttribArray(texCoordAttrib)

            scaleRatioBuffer.position(0)
            glUniform2fv(scaleRatioUniform, 1, scaleRatioBuffer)
            // 1 only while a mask bitmap is set, otherwise 0.
            glUniform1i(applyByMaskUniform, if (maskBitmap != null) 1 else 0)

            glDrawElements(GL_TRIANGLE_STRIP, 6, GL_UNSIGNED_SHORT, indexBuffer)

            // clear and rewind make glReadPixels fill the buffer from byte 0.
            pixelBuffer.clear()
            pixelBuffer.rewind()

            glReadPixels(0, 0, width, height, GL_RGBA, GL_UNSIGNED_BYTE, pixelBuffer)

            pixelBuffer.rewind()

            val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // copyPixelsFromBuffer reads from the buffer's position, which the rewind above reset
            // to 0.
            image.copyPixelsFromBuffer(pixelBuffer)

            pixelBuffer.rewind()

            // GL read-back rows are bottom-up; flip vertically into bitmap orientation
            val postMatrix = Matrix()
            // Mirroring x then rotating 180 degrees maps (x, y) to (x, -y), a pure vertical flip.
            postMatrix.postScale(-1f, 1f)
            postMatrix.postRotate(180f)

            val rotatedBitmap = Bitmap.createBitmap(
                image,
                0,
                0,
                width,
                height,
                postMatrix,
                false
            )
            // Later frames draw this flipped bitmap, and the next pass starts from it.
            uploadBitmapToTexture(resultTexture, rotatedBitmap)

            // Called on the rendering thread; release clears the listener.
            resultListener?.onResult(rotatedBitmap)

            disableAttribArrays(positionAttrib, texCoordAttrib, 0)
            resultPending = false
        } else {
            drawTexture(resultTexture)
        }
    }

    override fun setUp() {
        // programId, used by drawTexture, is built from maskSources; maskProgramId, used by the
        // result pass, is built from resultSources.
        val renderConfig = glConfig.maskSources
        programId = ProgramUtils.compileAndLinkProgram(
            renderConfig.vertexSource,
            renderConfig.fragmentSource
        )

        val resultConfig = glConfig.resultSources
        maskProgramId = ProgramUtils.compileAndLinkProgram(
            resultConfig.vertexSource,
            resultConfig.fragmentSource
        )

        originalTexture = createTextureFromBitmapCopy(sourceBitmap)
        // The result starts as the source image, so frames before the first pass show the source.
        resultTexture = createEmptyTexture().apply {
            uploadBitmapToTexture(this, sourceBitmap)
        }

        maskTexture = createEmptyTexture()
        maskSource = createEmptyTexture()
        applyResultTexture = createEmptyTexture()
        // Holds one RGBA frame at 4 bytes per pixel, e.g. 100x50 gives 20,000 bytes.
        pixelBuffer = ByteBuffer
            .allocateDirect(width * 4 * height)
            .order(ByteOrder.LITTLE_ENDIAN)
    }

    override fun release() {
        deleteTexture(originalTexture)
        deleteTexture(resultTexture)
        deleteTexture(maskTexture)
        deleteTexture(maskSource)
        deleteTexture(applyResultTexture)
        glDeleteProgram(programId)
        glDeleteProgram(maskProgramId)
        resultListener = null
    }
}
