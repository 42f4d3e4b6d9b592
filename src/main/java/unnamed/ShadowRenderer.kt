/*
 * Draws a two-pass GLES20 effect once per draw call. First the mask program renders into an
 * offscreen framebuffer. On the first call it reads inputBitmap; after that it reads its own
 * previous output. Then the downscale program draws to the default framebuffer, mixing
 * originTexture with that mask output. init must run on the GL thread before draw, and release
 * frees what init created. targetState picks the mask program, and draw recompiles both programs
 * whenever targetState differs from what was last applied.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min
import com.telvivo.m2.rendering.model.TextureObject as GlTexture

/**
 * width and height size the offscreen framebuffer, the copy-back area and the pixel readback, so
 * they must match the surface being drawn.
 */
class ShadowRenderer(val width : Int,
                     val height : Int,
                     val sourceBitmap : Bitmap,
                     inputBitmap : Bitmap,
                     val maskBitmap : Bitmap,
                     var radius : Float,
                     var opacity : Float,
                     var softness : Float,
                     var targetState: ProcessorConfig,
                     private val scaleSource: ScaleProvider,
                     private val coordinates: ShaderPrograms3) : RenderStage {

    /**
     * Assigned in init at four bytes per RGBA pixel, so a draw with a resultListener before init
     * fails on this uninitialized property.
     */
    private lateinit var pixelBuffer: ByteBuffer

    /**
     * Holds (0, 0) and is only rewound in draw, so uScaleRatio always receives zeros.
     */
    private val scaleRatioBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        floatBufferOf(floatArrayOf(0f, 0f))
    }
    private val positionBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // Filled and then rewound to position 0, because GL reads client-side arrays from the
        // buffer's current position.
        directBuffer(BitmapRenderers.SIMPLE_VERTEX.size) {position(0); put(BitmapRenderers.SIMPLE_VERTEX); position(0)}
    }
    private val texCoordBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        directBuffer(BitmapRenderers.SIMPLE_VERTEX.size) {position(0); put(BitmapRenderers.SIMPLE_TEX); position(0)}
    }
    private val indexBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        directBuffer(BitmapRenderers.INDICES.size) {position(0); put(BitmapRenderers.INDICES); position(0)}
    }
    private val resolutionBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // Reading it with absolute get(index) in boxSize and init does not move the position; draw
        // still resets it before each upload.
        floatBufferOf(floatArrayOf(width.toFloat(), height.toFloat())).apply {
            position(0)
        }
    }
    /**
     * Evaluated at construction, which forces resolutionBuffer. For example, 1080x1920 gives 1080
     * / 64 = 16.875.
     */
    private val boxSize = min(resolutionBuffer[0], resolutionBuffer[1]) / 64
    private var inputBitmap = inputBitmap
    /**
     * Only the first draw uploads inputBitmap; later draws copy framebuffer's last result into
     * inputTexture as the mask input.
     */
    private var needsUpload = true
    /**
     * Holds two corner points as (x1, y1, x2, y2); draw takes a four-float snapshot of it under
     * lock each frame.
     */
    val rectBuffer = BufferUtils2.floatBuffer(4)
    private val lock = Any()

    /** 程序句柄 */
    private var downscaleProgram: Int = 0
    /**
     * Stays 0 until selectProgram runs; GL silently ignores glDeleteProgram(0), so the first
     * delete has no effect.
     */
    private var maskProgram : Int = 0
    private var appliedState: ProcessorConfig? = null
    /**
     * Set to the width in init and multiplied into the radius uniform.
     */
    private var pressAmount = 0f
    var originalFilter = false
    /**
     * The -1 ids are placeholders replaced in init.
     */
    private var originTexture = GlTexture(-1)
    private var inputTexture = GlTexture(-1)
    private var maskTexture = GlTexture(-1)
    private var framebuffer = RenderTarget()
    private var scaledSize = Size(0, 0)
    var resultListener : ResultListener? = null
    /**
     * Starts as inputBitmap and becomes the scaled readback after each draw that has a listener.
     */
    var lastResult = inputBitmap
    private set
    /**
     * Consumed with getAndSet(false), so each raise reaches the shader as 1 for exactly one draw.
     */
    val pressedFlag = AtomicBoolean(false)

    /**
     * Recompiles the downscale program on every call. For any config other than HEIGHT or
     * AMBIENT_OCCLUSION, it logs and returns before replacing maskProgram, so the previous mask
     * program stays in use.
     */
    private fun selectProgram(config: ProcessorConfig) {
        coordinates.downscale.apply {
            GLES20.glDeleteProgram(downscaleProgram)
            downscaleProgram = ProgramUtils.compileAndLinkProgram(vertexSource, fragmentSource)
        }
        when(config) {
            ProcessorConfig.HEIGHT -> coordinates.heightMask
            ProcessorConfig.AMBIENT_OCCLUSION -> coordinates.ambientOcclusionMask
            else -> {
                Logger5.unexpectedValue()
                return
            }
        }.apply {
            GLES20.glDeleteProgram(maskProgram)
            maskProgram = ProgramUtils.compileAndLinkProgram(vertexSource, fragmentSource)
        }
    }

    override fun draw() {
        // appliedState is updated even when selectProgram bailed out, so an unsupported state is
        // not retried every frame.
        if (targetState != appliedState) {
            selectProgram(targetState)
            appliedState = targetState
        }
        val maskProgram = maskProgram
        val maskPositionLocation = GLES20.glGetAttribLocation(maskProgram, "aPosition")
        val maskTextureLocation = GLES20.glGetUniformLocation(maskProgram, "uMaskTexture")
        val maskResolutionLocation: Int = GLES20.glGetUniformLocation(maskProgram, "uResolution")
        val maskPressedLocation: Int = GLES20.glGetUniformLocation(maskProgram, "uPressedF")
        val maskRadiusLocation: Int = GLES20.glGetUniformLocation(maskProgram, "uRadius")
        val maskOpacityLocation: Int = GLES20.glGetUniformLocation(maskProgram, "uOpacity")
        val maskSoftnessLocation: Int = GLES20.glGetUniformLocation(maskProgram, "uSoftness")
        val maskConstraints: Int = GLES20.glGetUniformLocation(maskProgram, "uConstrains")
        // Only the first frame uploads inputBitmap; after that the mask pass feeds on its own last
        // output.
        val textureId = if (needsUpload) {
            //第一次需要绑定位图
            ImageGlUtils.uploadBitmapToTexture(inputTexture, inputBitmap);
            inputTexture
        } else {
            // The last mask result is copied into inputTexture, so the pass below never samples the
            // texture of the framebuffer it draws into.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.fbo.id)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture.id)
            // Copies width x height pixels from the bound framebuffer, starting at its origin,
            // into inputTexture, replacing its storage.
            GLES20.glCopyTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 0, 0, width, height, 0)
            inputTexture
        }

        // The mask pass renders into the offscreen target, not the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.fbo.id)
        GLES20.glUseProgram(maskProgram)
        GLES20.glEnableVertexAttribArray(maskPositionLocation)
        positionBuffer.position(0)
        GLES20.glVertexAttribPointer(maskPositionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer)
        ImageGlUtils.bindTextureObjectToUnit(0, maskTextureLocation, textureId)
        resolutionBuffer.position(0)
        GLES20.glUniform2fv(maskResolutionLocation, 1, resolutionBuffer)
        GLES20.glUniform1f(maskPressedLocation, if (pressedFlag.getAndSet(false)) 1f else 0f)
        // For example, radius 10, scale 2 and pressAmount 1080 give 10 / 2 * 1080 = 5400.
        GLES20.glUniform1f(maskRadiusLocation, radius / scaleSource.scale() * pressAmount)
        GLES20.glUniform1f(maskOpacityLocation, opacity)
        GLES20.glUniform1f(maskSoftnessLocation, softness)
        var shaderRect : FloatBuffer
        synchronized(lock) {
            rectBuffer.rewind()
            // put advances the new buffer's position to 4; position(0) below rewinds it before the
            // upload.
            shaderRect = BufferUtils2.floatBuffer(4).put(rectBuffer)
        }
        // Swaps the two points when the first x is larger. For example, (300, 50, 100, 200)
        // becomes (100, 200, 300, 50); the y values are not reordered on their own.
        if (shaderRect.get(0) > shaderRect.get(2)) { //x1 > x2 flip
            val copyOf = floatArrayOf(shaderRect.get(2), shaderRect.get(3), shaderRect.get(0), shaderRect.get(1)).copyOf(4)
            // flip sets limit 4 and position 0 on the rebuilt buffer.
            shaderRect = BufferUtils2.floatBuffer(copyOf.size).put(copyOf).apply { flip() }
        }
        shaderRect.position(0)
        GLES20.glUniform4fv(maskConstraints,1, shaderRect)
        // Draws six indices as a strip over the full quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Reads back while the mask framebuffer is still bound, so the listener sees the mask
        // output, not the final composite.
        resultListener?.let {
            pixelBuffer.rewind()
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer)
            lastResult = pixelBuffer.run {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                    rewind()
                    copyPixelsFromBuffer(this@run)
                }
            }.run {
                // Scales so the shorter side becomes 1024 pixels, using the size computed in init.
                Bitmap.createScaledBitmap(this, scaledSize.width, scaledSize.height, true)
            }
            it.onResult(lastResult)
        }
        // The listener is one-shot: it is cleared whether or not it was set.
        resultListener = null

        //程序改变，不要上次的东西
        GLES20.glDisableVertexAttribArray(maskPositionLocation)
        GLES20.glUseProgram(0)
        //开始下采样

        val program = downscaleProgram
        val downScaleAPositionLocation = GLES20.glGetAttribLocation(program, "aPosition")
        val downscaleATextureCoordinate = GLES20.glGetAttribLocation(program, "aTextureCoordinate")
        val downScaleUScaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")
        val downScaleOriginTextureLocation = GLES20.glGetUniformLocation(program, "uOriginTexture")
        val downScaleUPrevPassLocation: Int = GLES20.glGetUniformLocation(program, "uPrevPass")
        val downScaleStepSizeHorizontalLocation = GLES20.glGetUniformLocation(program, "uBoxSize")
        val downScaleOriginFilterLocation: Int = GLES20.glGetUniformLocation(program, "uOriginalFilter")

        // The second pass draws to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(program)
        GLES20.glEnableVertexAttribArray(downScaleAPositionLocation)
        positionBuffer.position(0)
        GLES20.glVertexAttribPointer(downScaleAPositionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer)
        GLES20.glEnableVertexAttribArray(downscaleATextureCoordinate)
        texCoordBuffer.position(0)
        GLES20.glVertexAttribPointer(downscaleATextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        //绑定纹理
        ImageGlUtils.bindTextureObjectToUnit(0, downScaleOriginTextureLocation, originTexture)
        // Unit 1 samples the mask output just drawn into the offscreen texture.
        ImageGlUtils.bindTextureObjectToUnit(1, downScaleUPrevPassLocation, framebuffer.texture)
        GLES20.glUniform1f(downScaleStepSizeHorizontalLocation, boxSize)
        // The inverted value: true sends 0 and false sends 1.
        GLES20.glUniform1f(downScaleOriginFilterLocation, if(originalFilter) 0f else 1f)
        scaleRatioBuffer.rewind()
        GLES20.glUniform2fv(downScaleUScaleRatioLocation, 1, scaleRatioBuffer)
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);


        GlAttribUtils.disableVertexAttribs(downScaleAPositionLocation, downscaleATextureCoordinate, 0)
        // Set only after a full draw, so from the next frame on the copy-back path supplies the
        // input.
        needsUpload = false
    }

    /**
     * Needs a current GL context; it compiles the programs, creates the textures and framebuffer,
     * and fixes the readback sizes.
     */
    override fun init() {
        // Initialize mask programs.
        selectProgram(targetState)
        appliedState = targetState
        originTexture = ImageGlUtils.createTextureFromBitmapCopy(sourceBitmap)
        inputTexture = ImageGlUtils.createEmptyTexture()
        maskTexture = ImageGlUtils.createTextureFromBitmap(maskBitmap)
        framebuffer = ImageGlUtils.createRgbaTarget(width, height, GLES20.GL_LINEAR)
        pressAmount = resolutionBuffer[0]
        //扩大其缩小
        val rateB = 1024f / min(width, height)
        scaledSize = Size((width * rateB).toInt(), (height * rateB).toInt())
        // Four bytes per pixel, matching the RGBA and GL_UNSIGNED_BYTE used by glReadPixels.
        pixelBuffer = ByteBuffer.allocateDirect(4 * width * height).order(ByteOrder.LITTLE_ENDIAN)
    }

    override fun release() {
        ImageGlUtils.deleteTexture(originTexture)
        ImageGlUtils.deleteTexture(inputTexture)
        ImageGlUtils.deleteTexture(maskTexture)
        ImageGlUtils.releaseRgbaTarget(framebuffer, deleteTexture = false)
        GLES20.glDeleteProgram(downscaleProgram)
        GLES20.glDeleteProgram(maskProgram)
        // Drops any pending listener so it no longer holds a reference after release.
        resultListener = null
    }
}
