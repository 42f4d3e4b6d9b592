/*
 * Builds body-reshaping offset maps and applies them to a frame with OpenGL ES 2.0. The increase,
 * reshape, stretch and excludeMask passes each render one two-triangle draw from a source texture
 * into a framebuffer the caller chooses, at the offset-map size, and drawMain copies a texture the
 * same way. draw then blends the stored per-tool maps by weight, ping-ponging between two combine
 * framebuffers, resamples the result into scaleFBO and warps the original frame with it into
 * warpFBO. Every pass shares the vertex, texture-coordinate, index and ratio buffers built at
 * construction, and each leaves the viewport at the base size when it returns. The program fields
 * start at 0, so they have to hold linked programs before any pass runs, and release frees them
 * together with the framebuffers, the storage maps and the bitmaps.
 */
package com.telvivo.m2.rendering.effect.body

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.util.Size
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_common.model.detection.BodyDetectedData
import com.telvivo.m2.core_common.model.detection.body.BodyToolType
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import java.nio.FloatBuffer

/**
 * The constructor only sets up CPU-side buffers and bitmaps. Every method issues GL calls
 * directly, so each must run on the thread whose GL context is current. Program handles and
 * framebuffers are public vars read at call time, so whatever they hold when a pass runs is what
 * it uses.
 */
@WorkerThread
class BodyOffsetMapManager @MainThread constructor(
    val assetHelper: AssetHelper,
    val viewports: ViewportSettings,
    val imageSize: Size,
    val detectedData: BodyDetectedData,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : Releasable {

    /**
     * Vertex, texture-coordinate and index buffers for the two-triangle draw, built once and
     * shared by every pass of every method rather than rebuilt per call.
     */
    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Computed once at construction from the base viewport and imageSize, and sent as uScaleRatio
     * by every pass. Later changes to the viewport settings do not update it.
     */
    val ratioVector =
        RenderingHelper.getRatioVector(getBaseViewportWidth(), getBaseViewportHeight(), imageSize)
    /**
     * Image size as a vec2 for the uResolution uniform of increase, reshape and stretch. Like
     * ratioVector, it is fixed at construction.
     */
    val resolution = RenderingHelper.getResolutionVector(imageSize.width, imageSize.height)
    /**
     * Per-tool offset maps that draw looks up through storage.get with a BodyToolType and the sign
     * of its weight. Chest and hips have separate Plus and Minus fields. Each starts as
     * FrameBufferTextureObject(0), and storage.release frees them when this object is released.
     */
    val storage = BodyOffsetMapStorage().apply {
        waistFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        bellyFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        chestPlusFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        chestMinusFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        hipsPlusFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        hipsMinusFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        legsFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        calvesFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        shouldersFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        armsFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        anklesFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        headFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        neckFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        slimFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        glutesFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
        bulkFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    }

    /**
     * Ping-pong targets for draw's combine loop. Each pass reads the texture of the framebuffer it
     * is not writing, so no pass samples its own target.
     */
    var combineFBO1 = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var combineFBO2 = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * Target of draw's warp pass; draw returns its texture.
     */
    var warpFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * Target of draw's scale pass; the warp pass samples it as its offset map.
     */
    var scaleFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    /**
     * These are vars, and release recycles only the bitmaps they hold at that moment.
     */
    var faceMaskImage: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    var erasedFaceMaskImage: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * 1x1 blank source for the first combine pass. The texture is created once, on the GL thread,
     * by the first draw call and then reused.
     */
    private val blankBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /**
     * The Lazy is kept apart from the delegate below so release can call isInitialized without
     * creating the texture.
     */
    private val blankTextureLazy = lazy { GlUtils.createTextureObject(blankBitmap) }
    private val blankTexture by blankTextureLazy

    /**
     * GL program handles, 0 until assigned. Each pass looks up its attribute and uniform locations
     * by name on every call. A uniform renamed in the shader gives location -1, and glUniform
     * calls ignore that location without error.
     */
    var mainProgram = 0
    var increaseProgram = 0
    var reshapeProgram = 0
    var stretchProgram = 0
    var combineProgram = 0
    var excludeMaskProgram = 0
    var warpProgram = 0
    var scaleProgram = 0

    /**
     * Base size is the viewport every pass restores before returning.
     */
    fun getBaseViewportWidth(): Int { return viewports.baseSize.width }

    fun getBaseViewportHeight(): Int { return viewports.baseSize.height }

    /**
     * Offset-map size, the viewport at which the map-building passes and draw's combine loop
     * render.
     */
    fun getLocalViewportWidth(): Int { return viewports.offsetMapSize.width }

    fun getLocalViewportHeight(): Int { return viewports.offsetMapSize.height }

    /**
     * Copies textureObject into targetFBO at the offset-map size through mainProgram, with uFlipY
     * 0 and the shared scale ratio. It does not rewind the shared buffers, so it reads them from
     * their current positions, which the other passes leave at 0.
     */
    fun drawMain(targetFBO: FrameBufferObject, textureObject: TextureObject) {
        // Get attributes and uniforms of the program
        val aPosition = GLES20.glGetAttribLocation(mainProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(mainProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(mainProgram, "uScaleRatio")
        val uTexture = GLES20.glGetUniformLocation(mainProgram, "uTexture")
        val uFlipY = GLES20.glGetUniformLocation(mainProgram, "uFlipY")

        // Bind the given frame buffer and use the program
        GLES20.glViewport(0, 0, getLocalViewportWidth(), getLocalViewportHeight())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFBO.id)
        // The clear uses whatever clear color is already current. The transparent black set on the
        // next line applies from the following glClear on.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glUseProgram(mainProgram)

        // Set parameter to shader uniform
        GlUtils.setupSampler(0, uTexture, textureObject)

        // Set vertex data to the vertex shader
        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        // Set texture data to the fragment shader
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

        // Set viewport and draw the texture
        GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)
        GLES20.glUniform1i(uFlipY, 0)

        // Six unsigned-short indices from indicesBuffer draw two triangles, the same geometry
        // every pass uses.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)

        // Return viewport size back
        GLES20.glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())
    }

    /**
     * Blends the weighted per-tool offset maps into one map, resamples it, warps originalTexture
     * with it and returns warpFBO's texture. mights maps each tool to a signed weight, and its
     * iteration order is the order of the combine passes. Example with weights {A: 0.5, B: 0, C:
     * -0.3}: B is dropped. Pass 1 mixes the blank texture with storage.get(A, true) at intensity
     * 0.5 into combineFBO1. Pass 2 mixes combineFBO1's texture with storage.get(C, false) at -0.3
     * into combineFBO2, whose texture then feeds the scale pass.
     */
    fun draw(
        originalTexture: TextureObject,
        mights: Map<BodyToolType, Float>
    ): TextureObject {

        // After each combine pass this points at the texture that pass just wrote, so the next
        // pass reads the result so far.
        var textureOut = blankTexture
        // Framebuffer the next combine pass writes into. It is combineFBO1 at the start of every
        // draw, whatever the previous draw ended on.
        var fboRef = combineFBO1

        val outWidth = getLocalViewportWidth()
        val outHeight = getLocalViewportHeight()
        // The combine passes render at the offset-map size. The viewport is set once here rather
        // than in each loop pass.
        GLES20.glViewport(0, 0, outWidth, outHeight)
        run {
            // Zero weights are dropped so they cost no pass. If every weight is zero the loop
            // never runs, and textureOut stays the 1x1 blank texture taken above, which the
            // scale and warp passes then use as the offset map.
            mights.filterValues { it != 0f }.forEach { (key, value) ->
                val textureObject = storage.get(key, value >= 0f).texture
                val fbo = fboRef.frameBuffer

                // Get attributes and uniforms of the program
                val aPosition = GLES20.glGetAttribLocation(combineProgram, "aPosition")
                val aTexCoord = GLES20.glGetAttribLocation(combineProgram, "aTexCoord")
                val uScaleRatio = GLES20.glGetUniformLocation(combineProgram, "uScaleRatio")
                val uSourceOffsetMap = GLES20.glGetUniformLocation(combineProgram, "uSourceOffsetMapTexture")
                val uOffsetMap = GLES20.glGetUniformLocation(combineProgram, "uOffsetMapTexture")
                val uIntensity = GLES20.glGetUniformLocation(combineProgram, "uIntensity")

                // Bind the given frame buffer and use the program
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.id)
                GLES20.glUseProgram(combineProgram)

                // Set parameter to shader uniform
                GlUtils.setupSampler(0, uSourceOffsetMap, textureOut)
                GlUtils.setupSampler(1, uOffsetMap, textureObject)
                GLES20.glUniform1f(uIntensity, value)

                // Set vertex data to the vertex shader
                vertexBuffer.position(0)
                GLES20.glEnableVertexAttribArray(aPosition)
                GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

                // Set texture data to the fragment shader
                textureBuffer.position(0)
                GLES20.glEnableVertexAttribArray(aTexCoord)
                GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

                // Set viewport and draw the texture
                ratioVector.position(0)
                GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)

                indicesBuffer.position(0)
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

                GLES20.glDisableVertexAttribArray(aPosition)
                GLES20.glDisableVertexAttribArray(aTexCoord)

                // The result becomes the source of the next pass; swap the ping-pong buffers
                textureOut = fboRef.texture
                fboRef = if (fboRef == combineFBO1) combineFBO2 else combineFBO1
            }
        }

        // Return viewport size back
        GLES20.glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())

        // Resamples the combined map into scaleFBO. This pass and the warp pass run at the base
        // viewport restored just above, while uTextureSize carries the offset-map size, the size
        // at which the combine passes rendered.
        run {
            val fbo = scaleFBO.frameBuffer
            val newSize = viewports.offsetMapSize

            // Get attributes and uniforms of the program
            val aPosition = GLES20.glGetAttribLocation(scaleProgram, "aPosition")
            val aTexCoord = GLES20.glGetAttribLocation(scaleProgram, "aTexCoord")
            val uScaleRatio = GLES20.glGetUniformLocation(scaleProgram, "uScaleRatio")
            val uTexture = GLES20.glGetUniformLocation(scaleProgram, "uTexture")
            val uTextureSize = GLES20.glGetUniformLocation(scaleProgram, "uTextureSize")

            // put advances the position to 2. flip then sets the limit to 2 and the position back
            // to 0, so glUniform2fv reads both floats from the start. The per-call buffers in the
            // other passes are filled the same way.
            val textureSize = FloatBuffer.allocate(2)
            textureSize.position(0)
            textureSize.put(newSize.width.toFloat())
            textureSize.put(newSize.height.toFloat())
            textureSize.flip()

            // Bind the given frame buffer and use the program
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.id)
            GLES20.glUseProgram(scaleProgram)

            // Set parameter to shader uniform
            GlUtils.setupSampler(0, uTexture, textureOut)
            GLES20.glUniform2fv(uTextureSize, 1, textureSize)

            // Set vertex data to the vertex shader
            GLES20.glEnableVertexAttribArray(aPosition)
            GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

            // Set texture data to the fragment shader
            GLES20.glEnableVertexAttribArray(aTexCoord)
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

            // Set viewport and draw the texture
            GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

            GLES20.glDisableVertexAttribArray(aPosition)
            GLES20.glDisableVertexAttribArray(aTexCoord)
        }

        // Displaces originalTexture using the scaled offset map, with intensity fixed at 0.015 and
        // uDrawBorder set to 0.
        run {
            val fbo = warpFBO.frameBuffer

            // Get attributes and uniforms of the program
            val aPosition = GLES20.glGetAttribLocation(warpProgram, "aPosition")
            val aTexCoord = GLES20.glGetAttribLocation(warpProgram, "aTexCoord")
            val uScaleRatio = GLES20.glGetUniformLocation(warpProgram, "uScaleRatio")
            val uOriginalTexture = GLES20.glGetUniformLocation(warpProgram, "uOriginalTexture")
            val uOffsetMap = GLES20.glGetUniformLocation(warpProgram, "uOffsetMapTexture")
            val uIntensity = GLES20.glGetUniformLocation(warpProgram, "uIntensity")
            val uDrawBorder = GLES20.glGetUniformLocation(warpProgram, "uDrawBorder")

            // Bind the given frame buffer and use the program
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.id)
            GLES20.glUseProgram(warpProgram)

            // Set parameter to shader uniform
            GlUtils.setupSampler(0, uOriginalTexture, originalTexture)
            // This reads scaleFBO, so the scale pass above has to run first within the same draw.
            GlUtils.setupSampler(1, uOffsetMap, scaleFBO.texture)
            GLES20.glUniform1f(uIntensity, 0.015f)
            GLES20.glUniform1i(uDrawBorder, 0)

            // Set vertex data to the vertex shader
            GLES20.glEnableVertexAttribArray(aPosition)
            GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

            // Set texture data to the fragment shader
            GLES20.glEnableVertexAttribArray(aTexCoord)
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

            // Set viewport and draw the texture
            GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

            GLES20.glDisableVertexAttribArray(aPosition)
            GLES20.glDisableVertexAttribArray(aTexCoord)
        }

        // The returned texture belongs to warpFBO. The next draw overwrites it and release deletes
        // it, so callers should copy it if they need it longer.
        return warpFBO.texture
    }

    /**
     * Clears targetFBO and renders textureObject through increaseProgram with a lens given by
     * center, two radii, a rotation and two forces. splitForce2 defaults to splitForce1, so a call
     * with one force of 0.4 sends (0.4, 0.4) as uForces.
     */
    fun increase(
        targetFBO: FrameBufferObject,
        textureObject: TextureObject,
        lensCenter: PointF,
        lensRadii: Pair<Float, Float>,
        angle: Float,
        splitForce1: Float,
        splitForce2: Float = splitForce1,
    ) {
        val lensCenterBuffer = FloatBuffer.allocate(2)
        lensCenterBuffer.position(0)
        lensCenterBuffer.put(lensCenter.x)
        lensCenterBuffer.put(lensCenter.y)
        lensCenterBuffer.flip()

        val lensRadius = FloatBuffer.allocate(2)
        lensRadius.position(0)
        lensRadius.put(lensRadii.first)
        lensRadius.put(lensRadii.second)
        lensRadius.flip()

        val forces = FloatBuffer.allocate(2)
        forces.position(0)
        forces.put(splitForce1)
        forces.put(splitForce2)
        forces.flip()

        // Get attributes and uniforms of the program
        val aPosition = GLES20.glGetAttribLocation(increaseProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(increaseProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(increaseProgram, "uScaleRatio")
        val uOffsetMap = GLES20.glGetUniformLocation(increaseProgram, "uOffsetMap")
        val uResolution = GLES20.glGetUniformLocation(increaseProgram, "uResolution")
        val uLensCenter = GLES20.glGetUniformLocation(increaseProgram, "uLensCenter")
        val uLensRadii = GLES20.glGetUniformLocation(increaseProgram, "uLensRadii")
        val uForces = GLES20.glGetUniformLocation(increaseProgram, "uForces")
        val uRotationAngle = GLES20.glGetUniformLocation(increaseProgram, "uRotationAngle")

        // Bind the given frame buffer and use the program
        GLES20.glViewport(0, 0, getLocalViewportWidth(), getLocalViewportHeight())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFBO.id)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glUseProgram(increaseProgram)

        // Set parameter to shader uniform
        GlUtils.setupSampler(0, uOffsetMap, textureObject)

        // Set vertex data to the vertex shader
        GLES20.glEnableVertexAttribArray(aPosition)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        // Set texture data to the fragment shader
        textureBuffer.position(0)
        // Here the pointer is set before the attribute array is enabled, the reverse of drawMain
        // and draw. Either order works because nothing is read until glDrawElements.
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoord)

        // Set viewport and draw the texture
        ratioVector.position(0)
        GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)
        GLES20.glUniform2fv(uLensCenter, 1, lensCenterBuffer)
        GLES20.glUniform2fv(uResolution, 1, resolution)
        GLES20.glUniform2fv(uLensRadii, 1, lensRadius)
        GLES20.glUniform2fv(uForces, 1, forces)
        // The angle is sent negated here, while reshape sends its angle as given, so any change to
        // the angle convention has to be made in both methods.
        GLES20.glUniform1f(uRotationAngle, -angle)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)

        GLES20.glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())
    }

    /**
     * Like increase, this clears targetFBO and renders textureObject, here through reshapeProgram,
     * adding a direction vector and a single force. The shader names differ from the local ones:
     * lensCenter goes to uLocation and lensRadii to uRadii, and those are the names that must
     * match the shader source.
     */
    fun reshape(
        targetFBO: FrameBufferObject,
        textureObject: TextureObject,
        lensCenter: PointF,
        direction: Vector,
        lensRadii: Pair<Float, Float>,
        angle: Float,
        force: Float
    ) {
        val lensCenterBuffer = FloatBuffer.allocate(2)
        lensCenterBuffer.position(0)
        lensCenterBuffer.put(lensCenter.x)
        lensCenterBuffer.put(lensCenter.y)
        lensCenterBuffer.flip()

        val directionBuffer = FloatBuffer.allocate(2)
        directionBuffer.position(0)
        directionBuffer.put(direction.x)
        directionBuffer.put(direction.y)
        directionBuffer.flip()

        val lensRadiusBuffer = FloatBuffer.allocate(2)
        lensRadiusBuffer.position(0)
        lensRadiusBuffer.put(lensRadii.first)
        lensRadiusBuffer.put(lensRadii.second)
        lensRadiusBuffer.flip()

        // Get attributes and uniforms of the program
        val aPosition = GLES20.glGetAttribLocation(reshapeProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(reshapeProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(reshapeProgram, "uScaleRatio")
        val uOffsetMap = GLES20.glGetUniformLocation(reshapeProgram, "uOffsetMap")
        val uResolution = GLES20.glGetUniformLocation(reshapeProgram, "uResolution")
        val uLensCenter = GLES20.glGetUniformLocation(reshapeProgram, "uLocation")
        val uDirection = GLES20.glGetUniformLocation(reshapeProgram, "uDirection")
        val uLensRadii = GLES20.glGetUniformLocation(reshapeProgram, "uRadii")
        val uRotationAngle = GLES20.glGetUniformLocation(reshapeProgram, "uRotationAngle")
        val uForce = GLES20.glGetUniformLocation(reshapeProgram, "uForce")

        // Bind the given frame buffer and use the program
        GLES20.glViewport(0, 0, getLocalViewportWidth(), getLocalViewportHeight())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFBO.id)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glUseProgram(reshapeProgram)

        // Set parameter to shader uniform
        GlUtils.setupSampler(0, uOffsetMap, textureObject)

        // Set vertex data to the vertex shader
        GLES20.glEnableVertexAttribArray(aPosition)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        // Set texture data to the fragment shader
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoord)

        // Set viewport and draw the texture
        ratioVector.position(0)
        GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)
        GLES20.glUniform2fv(uResolution, 1, resolution)
        GLES20.glUniform2fv(uLensCenter, 1, lensCenterBuffer)
        GLES20.glUniform2fv(uDirection, 1, directionBuffer)
        GLES20.glUniform2fv(uLensRadii, 1, lensRadiusBuffer)
        GLES20.glUniform1f(uRotationAngle, angle)
        GLES20.glUniform1f(uForce, force)

        // Draw
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)

        GLES20.glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())
    }

    /**
     * Renders textureObject through stretchProgram around offsetPoint with one force. Unlike
     * increase and reshape, it does not clear targetFBO before drawing.
     */
    fun stretch(targetFBO: FrameBufferObject, textureObject: TextureObject, offsetPoint: PointF, force: Float) {
        val offsetPointBuffer = FloatBuffer.allocate(2)
        offsetPointBuffer.position(0)
        offsetPointBuffer.put(offsetPoint.x)
        offsetPointBuffer.put(offsetPoint.y)
        offsetPointBuffer.flip()

        // Get attributes and uniforms of the program
        val aPosition = GLES20.glGetAttribLocation(stretchProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(stretchProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(stretchProgram, "uScaleRatio")
        val uOffsetMap = GLES20.glGetUniformLocation(stretchProgram, "uOffsetMap")
        val uResolution = GLES20.glGetUniformLocation(stretchProgram, "uResolution")
        val uCenter = GLES20.glGetUniformLocation(stretchProgram, "uCenter")
        val uForce = GLES20.glGetUniformLocation(stretchProgram, "uForce")

        // Bind the given frame buffer and use the program
        GLES20.glViewport(0, 0, getLocalViewportWidth(), getLocalViewportHeight())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFBO.id)
        GLES20.glUseProgram(stretchProgram)

        // Set parameter to shader uniform
        GlUtils.setupSampler(0, uOffsetMap, textureObject)

        // Set vertex data to the vertex shader
        GLES20.glEnableVertexAttribArray(aPosition)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        // Set texture data to the fragment shader
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoord)

        // Set viewport and draw the texture
        ratioVector.position(0)
        GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)
        GLES20.glUniform2fv(uResolution, 1, resolution)
        GLES20.glUniform2fv(uCenter, 1, offsetPointBuffer)
        GLES20.glUniform1f(uForce, force)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)

        GLES20.glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())
    }

    /**
     * Renders through excludeMaskProgram with the offset map on unit 0 and maskFBO, a plain
     * TextureObject, on unit 1. Like stretch, it draws into targetFBO without clearing it first.
     */
    fun excludeMask(targetFBO: FrameBufferObject, textureObject: TextureObject, maskFBO: TextureObject) {
        // Get attributes and uniforms of the program
        val aPosition = GLES20.glGetAttribLocation(excludeMaskProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(excludeMaskProgram, "aTexCoord")
        val uScaleRatio = GLES20.glGetUniformLocation(excludeMaskProgram, "uScaleRatio")
        val uOffsetMap = GLES20.glGetUniformLocation(excludeMaskProgram, "uOffsetMapTexture")
        val uMask = GLES20.glGetUniformLocation(excludeMaskProgram, "uMaskTexture")

        // Bind the given frame buffer and use the program
        GLES20.glViewport(0, 0, getLocalViewportWidth(), getLocalViewportHeight())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFBO.id)
        GLES20.glUseProgram(excludeMaskProgram)

        // Set parameter to shader uniform
        GlUtils.setupSampler(0, uOffsetMap, textureObject)
        GlUtils.setupSampler(1, uMask, maskFBO)

        // Set vertex data to the vertex shader
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        // Set texture data to the fragment shader
        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

        // Set viewport and draw the texture
        ratioVector.position(0)
        GLES20.glUniform2fv(uScaleRatio, 1, ratioVector)

        // Like draw's combine loop, this rewinds the index buffer before drawing.
        indicesBuffer.position(0)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)

        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)

        // Return viewport size back
        GLES20.glViewport(0, 0, getBaseViewportWidth(), getBaseViewportHeight())
    }

    override
    /**
     * Frees draw's four framebuffers, all eight programs, the storage maps and the bitmaps, so it
     * needs the GL context current. Programs still at 0 are harmless because glDeleteProgram
     * ignores 0. The bitmaps are recycled, so no method may be called afterwards.
     */
    fun release() {
        GlUtils.deleteFrameBufferObject(combineFBO1, false)
        GlUtils.deleteFrameBufferObject(combineFBO2, false)
        GlUtils.deleteFrameBufferObject(warpFBO, false)
        GlUtils.deleteFrameBufferObject(scaleFBO, false)

        GLES20.glDeleteProgram(mainProgram)
        GLES20.glDeleteProgram(increaseProgram)
        GLES20.glDeleteProgram(reshapeProgram)
        GLES20.glDeleteProgram(stretchProgram)
        GLES20.glDeleteProgram(combineProgram)
        GLES20.glDeleteProgram(excludeMaskProgram)
        GLES20.glDeleteProgram(warpProgram)
        GLES20.glDeleteProgram(scaleProgram)

        storage.release()
        faceMaskImage.recycle()
        erasedFaceMaskImage.recycle()
        // Deleted only if a draw made it, so a release never creates one.
        if (blankTextureLazy.isInitialized()) GlUtils.deleteTextureObject(blankTexture)
        blankBitmap.recycle()
    }

    data class PointData(
        val point: PointF,
        val widthPadding: Float,
        val heightPadding: Float
    )

    companion object {
        val MODEL_SIZE = Size(1667, 2500)
        val ASSET_CATEGORY: AssetCategory = AssetCategory.ASSET_PACK_BASE
    }
}
