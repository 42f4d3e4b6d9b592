/*
 * Builds a per-image warp from offset maps with OpenGL ES 2.0 and applies it to a source texture.
 * The single-region passes (drawMain, increase, stretch, reshape, excludeMask) each draw one
 * six-index quad into a framebuffer the caller supplies. They run at the offset-map viewport and
 * then put back the base viewport. draw blends the stored region maps by their intensities,
 * alternating between two combine framebuffers, then rescales the result into scaleFBO and warps
 * the original texture with it into warpFBO. Every call needs a current GL context, and the
 * program handles and framebuffers must already hold real GL objects; release frees them along
 * with the stored region maps.
 */
package com.telvivo.m2.rendering.effect.shape

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_common.model.detection.ShapeDetectedData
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
 * ShapeOffsetMapManager keeps the quad geometry, scale vectors and render targets that all passes
 * share. Each method only picks a program, binds inputs and a target, and draws. The constructor
 * parameters are kept as properties, and the viewport getters read viewports each time they are
 * used.
 */
@Suppress("NestedBlockDepth")
class ShapeOffsetMapManager(
    private val assetHelper: AssetHelper,
    val viewports: ViewportSettings,
    val imageSize: Size,
    val detectedData: ShapeDetectedData,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : Releasable {

    /**
     * These are GL program handles, one per pass, and each starts at 0, which GL treats as "no
     * program". A linked program has to be assigned before the matching method runs. release
     * passes each one to glDeleteProgram, and GL ignores a delete of 0.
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
     * This is quad geometry shared by every pass: two-float positions, two-float texture
     * coordinates, and six unsigned-short indices that glDrawElements reads as two triangles.
     */
    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * This is computed once, at construction, from the base viewport size and the image size, and
     * every pass sends it as uScaleRatio. viewports is a constructor parameter, so the
     * baseViewportWidth and baseViewportHeight getters already work during this initializer.
     */
    private val ratioVector =
        RenderingHelper.getRatioVector(baseViewportWidth, baseViewportHeight, imageSize)
    /**
     * This is the image size as a two-float vector, sent as uResolution by increase, stretch and
     * reshape. Like ratioVector, it is fixed for the life of the instance, even if viewports
     * changes later.
     */
    private val resolution =
        RenderingHelper.getResolutionVector(imageSize.width, imageSize.height)
    /**
     * These are the per-region offset maps, each built with id 0. draw finds one through
     * storage.get by tool type and by whether the intensity is positive, so both the chest and
     * hips regions have separate Plus and Minus entries. release frees all of them through
     * storage.release.
     */
    val storage = ShapeOffsetMapStorage().apply {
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
     * draw alternates between combineFBO1 and combineFBO2 so that a combine pass never samples the
     * texture it is rendering into. scaleFBO and warpFBO hold the last two stages, and warpFBO's
     * texture is what draw returns.
     */
    var combineFBO1 = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var combineFBO2 = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var warpFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    var scaleFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    /**
     * The base size is the size of the final output and is used by the scale and warp stages. The
     * offset-map size is the working size for the region passes and the combine loop. Because both
     * getters read viewports on every call, a change there affects the next pass, but it does not
     * affect the vectors already computed at construction.
     */
    val baseViewportWidth: Int
        get() = viewports.baseSize.width
    val baseViewportHeight: Int
        get() = viewports.baseSize.height
    val localViewportWidth: Int
        get() = viewports.offsetMapSize.width
    val localViewportHeight: Int
        get() = viewports.offsetMapSize.height

    /**
     * Both bitmaps start as 1x1 ARGB_8888 images so they are never null, and release recycles
     * whatever bitmap each one holds at that moment.
     */
    var faceMaskImage: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    var erasedFaceMaskImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * This is kept as a Lazy object rather than only a delegate so that release can ask
     * isInitialized. The 1x1 texture is created on the first access in draw and is the first input
     * of the combine chain.
     */
    private val seedTextureLazy = lazy {
        GlUtils.createTextureObject(
            Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            )
        )
    }
    private val seedTexture by seedTextureLazy

    /**
     * PointData pairs a point with separate width and height padding values.
     */
    data class PointData(
        val point: PointF,
        val widthPadding: Float,
        val heightPadding: Float
    )

    /**
     * drawMain copies texture into frameBuffer through mainProgram at the offset-map size, with
     * uFlipY set to 0. It uses the same attribute, uniform and draw order as the other passes.
     */
    fun drawMain(
        frameBuffer: FrameBufferObject,
        texture: TextureObject
    ) {
        /**
         * Locations are looked up by name on every call. If the program has no uniform of a given
         * name, the lookup returns -1, and GL silently ignores uniform uploads to -1.
         */
        val programHandle = mainProgram
        val positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        val textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
        val scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
        val textureUniformLoc = GLES20.glGetUniformLocation(programHandle, "uTexture")
        val flipYUniformLoc = GLES20.glGetUniformLocation(programHandle, "uFlipY")

        // Initialization of rendering
        GLES20.glViewport(0, 0, localViewportWidth, localViewportHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        /**
         * The bound target is cleared before the quad is drawn, so it holds only what this pass
         * writes.
         */
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        GLES20.glUseProgram(programHandle)
        /**
         * The source goes on texture unit 0, and that is the only sampler this program uses.
         */
        GlUtils.setupSampler(0, textureUniformLoc, texture)

        // Set texture and vertex buffers
        GLES20.glEnableVertexAttribArray(positionAttribLoc)
        GLES20.glVertexAttribPointer(
            positionAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)
        GLES20.glVertexAttribPointer(
            textureCoordsAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )

        // Apply uniforms
        GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)
        /**
         * A value of 0 leaves the shader's vertical flip off for this copy.
         */
        GLES20.glUniform1i(flipYUniformLoc, 0)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable attributes
        GLES20.glDisableVertexAttribArray(positionAttribLoc)
        GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)
        /**
         * Putting back the base viewport leaves GL in the state the base-size stages expect. Every
         * single-region method ends this way.
         */
        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)
    }

    /**
     * increase renders offsetMapTexture through increaseProgram into frameBuffer. It passes an
     * elliptical lens: a center point, radii as (first, second), a rotation, and separate x and y
     * forces. The target is cleared first, so frameBuffer must not be the framebuffer that
     * offsetMapTexture is attached to; in GL, sampling a texture while rendering into it gives
     * undefined results.
     */
    fun increase(
        frameBuffer: FrameBufferObject,
        offsetMapTexture: TextureObject,
        point: PointF,
        radii: Pair<Float, Float>,
        rotation: Float,
        xForce: Float,
        yForce: Float
    ) {
        val programHandle = increaseProgram
        val positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        val textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
        val scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
        val offsetMapUniformLoc = GLES20.glGetUniformLocation(programHandle, "uOffsetMap")
        val resolutionUniformLoc = GLES20.glGetUniformLocation(programHandle, "uResolution")
        val centerUniformLoc = GLES20.glGetUniformLocation(programHandle, "uLensCenter")
        val radiiUniformLoc = GLES20.glGetUniformLocation(programHandle, "uLensRadii")
        val forcesUniformLoc = GLES20.glGetUniformLocation(programHandle, "uForces")
        val rotationUniformLoc = GLES20.glGetUniformLocation(programHandle, "uRotationAngle")

        // Each vector goes into a new heap FloatBuffer. flip sets the limit to 2 and the position
        // to 0, so glUniform2fv reads both values from the start. For example, a point of (0.4,
        // 0.6) is sent as uLensCenter [0.4, 0.6].
        val centerVector = FloatBuffer.allocate(2)
        centerVector.position(0)
        centerVector.put(point.x)
        centerVector.put(point.y)
        centerVector.flip()
        val radiiVector = FloatBuffer.allocate(2)
        radiiVector.position(0)
        radiiVector.put(radii.first)
        radiiVector.put(radii.second)
        radiiVector.flip()
        val force = FloatBuffer.allocate(2)
        force.position(0)
        force.put(xForce)
        force.put(yForce)
        force.flip()

        // Initialization of rendering
        GLES20.glViewport(0, 0, localViewportWidth, localViewportHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        // Apply effect on offsetMapTexture
        GLES20.glUseProgram(programHandle)
        GlUtils.setupSampler(0, offsetMapUniformLoc, offsetMapTexture)

        // Set texture and vertex buffers

        GLES20.glEnableVertexAttribArray(positionAttribLoc)
        // The shared buffers are reset to position 0 because the Buffer form of
        // glVertexAttribPointer reads from the buffer's current position. Without the reset, any
        // code that moved the position would shift the quad.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            textureCoordsAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        // The texture-coordinate array is enabled after its pointer is set, which is allowed
        // because both only need to be in place before glDrawElements.
        GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)

        // Apply uniforms
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)
        GLES20.glUniform2fv(centerUniformLoc, 1, centerVector)
        GLES20.glUniform2fv(resolutionUniformLoc, 1, resolution)
        GLES20.glUniform2fv(radiiUniformLoc, 1, radiiVector)
        GLES20.glUniform2fv(forcesUniformLoc, 1, force)
        // The rotation is negated before upload, so 0.3 reaches uRotationAngle as -0.3. reshape
        // sends its angle unchanged.
        GLES20.glUniform1f(rotationUniformLoc, -rotation)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable attributes
        GLES20.glDisableVertexAttribArray(positionAttribLoc)
        GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)
        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)
    }

    /**
     * stretch renders offsetMapTexture through stretchProgram with a center point and one scalar
     * force. Unlike increase and reshape, it binds frameBuffer without clearing it first.
     */
    fun stretch(
        frameBuffer: FrameBufferObject,
        offsetMapTexture: TextureObject,
        point: PointF,
        value: Float
    ) {
        val programHandle = stretchProgram
        val positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        val textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
        val scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
        val offsetMapUniformLoc = GLES20.glGetUniformLocation(programHandle, "uOffsetMap")
        val resolutionUniformLoc = GLES20.glGetUniformLocation(programHandle, "uResolution")
        val centerUniformLoc = GLES20.glGetUniformLocation(programHandle, "uCenter")
        val forceUniformLoc = GLES20.glGetUniformLocation(programHandle, "uForce")

        // This is packed the same way as the vectors in increase: two floats, then flip, so the
        // upload starts at index 0.
        val pointVector = FloatBuffer.allocate(2)
        pointVector.position(0)
        pointVector.put(point.x)
        pointVector.put(point.y)
        pointVector.flip()

        // Initialization of rendering
        GLES20.glViewport(0, 0, localViewportWidth, localViewportHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)

        // Apply effect on offsetMapTexture
        GLES20.glUseProgram(programHandle)
        GlUtils.setupSampler(0, offsetMapUniformLoc, offsetMapTexture)

        // Set texture and vertex buffers
        GLES20.glEnableVertexAttribArray(positionAttribLoc)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            textureCoordsAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)

        // Apply uniforms
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)
        GLES20.glUniform2fv(resolutionUniformLoc, 1, resolution)
        GLES20.glUniform2fv(centerUniformLoc, 1, pointVector)
        // The force is a single float here, while increase takes separate x and y forces.
        GLES20.glUniform1f(forceUniformLoc, value)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable attributes
        GLES20.glDisableVertexAttribArray(positionAttribLoc)
        GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)
        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)
    }

    /**
     * reshape renders offsetMapTexture through reshapeProgram. It passes a location, a direction
     * taken from the x and y of a Vector, elliptical radii, a rotation angle and a scalar force.
     * The target is cleared before the draw, so the output holds only this pass.
     */
    fun reshape(
        frameBuffer: FrameBufferObject,
        offsetMapTexture: TextureObject,
        location: PointF,
        direction: Vector,
        radii: Pair<Float, Float>,
        rotationAngle: Float,
        force: Float
    ) {
        val programHandle = reshapeProgram
        val positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        val textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
        val scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
        val offsetMapUniformLoc = GLES20.glGetUniformLocation(programHandle, "uOffsetMap")
        val resolutionUniformLoc = GLES20.glGetUniformLocation(programHandle, "uResolution")
        val locationUniformLoc = GLES20.glGetUniformLocation(programHandle, "uLocation")
        val directionUniformLoc = GLES20.glGetUniformLocation(programHandle, "uDirection")
        val radiiUniformLoc = GLES20.glGetUniformLocation(programHandle, "uRadii")
        val rotationUniformLoc = GLES20.glGetUniformLocation(programHandle, "uRotationAngle")
        val forceUniformLoc = GLES20.glGetUniformLocation(programHandle, "uForce")

        // The location, direction and radii are packed as separate two-float buffers. For example,
        // radii of (0.2, 0.1) are sent as uRadii [0.2, 0.1].
        val locationVector = FloatBuffer.allocate(2)
        locationVector.position(0)
        locationVector.put(location.x)
        locationVector.put(location.y)
        locationVector.flip()
        val directionVector = FloatBuffer.allocate(2)
        directionVector.position(0)
        directionVector.put(direction.x)
        directionVector.put(direction.y)
        directionVector.flip()
        val radiiVector = FloatBuffer.allocate(2)
        radiiVector.position(0)
        radiiVector.put(radii.first)
        radiiVector.put(radii.second)
        radiiVector.flip()

        // Initialization of rendering
        GLES20.glViewport(0, 0, localViewportWidth, localViewportHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        // Apply effect on offsetMapTexture
        GLES20.glUseProgram(programHandle)
        GlUtils.setupSampler(0, offsetMapUniformLoc, offsetMapTexture)

        // Set texture and vertex buffers

        GLES20.glEnableVertexAttribArray(positionAttribLoc)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            textureCoordsAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)

        // Apply uniforms
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)
        GLES20.glUniform2fv(resolutionUniformLoc, 1, resolution)
        GLES20.glUniform2fv(locationUniformLoc, 1, locationVector)
        GLES20.glUniform2fv(directionUniformLoc, 1, directionVector)
        GLES20.glUniform2fv(radiiUniformLoc, 1, radiiVector)
        // Unlike in increase, the angle is sent with its sign unchanged.
        GLES20.glUniform1f(rotationUniformLoc, rotationAngle)
        GLES20.glUniform1f(forceUniformLoc, force)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable attributes
        GLES20.glDisableVertexAttribArray(positionAttribLoc)
        GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)
        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)
    }

    /**
     * excludeMask combines an offset map with a mask texture into frameBuffer. It issues no clear
     * and sets no uniform other than the scale ratio.
     */
    fun excludeMask(
        frameBuffer: FrameBufferObject,
        offsetMapTexture: TextureObject,
        maskTexture: TextureObject
    ) {
        val programHandle = excludeMaskProgram
        val positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        val textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
        val scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
        val offsetMapUniformLoc = GLES20.glGetUniformLocation(programHandle, "uOffsetMapTexture")
        val maskUniformLoc = GLES20.glGetUniformLocation(programHandle, "uMaskTexture")

        // Initialization of rendering
        GLES20.glViewport(0, 0, localViewportWidth, localViewportHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        GLES20.glUseProgram(programHandle)

        // Apply effect
        GlUtils.setupSampler(0, offsetMapUniformLoc, offsetMapTexture)
        // The offset map goes on unit 0 and the mask on unit 1. Each sampler needs its own unit,
        // because two textures bound to one unit would replace each other.
        GlUtils.setupSampler(1, maskUniformLoc, maskTexture)

        // Set texture and vertex buffers
        GLES20.glEnableVertexAttribArray(positionAttribLoc)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            textureCoordsAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)

        // Apply uniforms
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)

        // Draw
        indicesBuffer.position(0)
        // The index buffer position was reset just before this draw, as was done for the vertex
        // and texture buffers.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable attributes
        GLES20.glDisableVertexAttribArray(positionAttribLoc)
        GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)
        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)
    }

    /**
     * draw blends the offset map of each tool with a non-zero intensity in mights, rescales the
     * result to the base viewport, and warps originalTexture with it. The combine order follows
     * the map's iteration order. The returned texture belongs to warpFBO, so the next draw
     * overwrites it and release deletes it.
     */
    fun draw(originalTexture: TextureObject, mights: Map<EditorToolTypes, Float>): TextureObject {
        // The chain starts from the 1x1 seed texture. Calling draw creates that texture on first
        // use.
        var currentTexture = seedTexture
        var currentFbo: TexturedFrameBufferObject.FrameBufferTextureObject = combineFBO1

        GLES20.glViewport(0, 0, localViewportWidth, localViewportHeight)

        // Combine every non-zero offset map, alternating between the two combine buffers
        mights
            .filter { it.value != 0.0f }
            .forEach { (type, intensity) ->
                val isPositive = intensity >= 0.0f
                // Zero intensities were filtered out just above, so isPositive is true only for
                // strictly positive values and picks the positive-direction map. The `!!` throws a
                // NullPointerException if storage has no map for that type and sign.
                val modelTexture = storage.get(type, isPositive)!!.texture

                // The render target is whichever combine buffer is not holding the previous
                // result.
                val frameBuffer = currentFbo.frameBuffer

                // Locations for the combine program are looked up on every iteration, even though
                // the program does not change.
                val programHandle = combineProgram
                val positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
                val textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
                val scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
                val lastModelUniformLoc =
                    GLES20.glGetUniformLocation(programHandle, "uSourceOffsetMapTexture")
                val modelUniformLoc =
                    GLES20.glGetUniformLocation(programHandle, "uOffsetMapTexture")
                val intensityUniformLoc =
                    GLES20.glGetUniformLocation(programHandle, "uIntensity")

                // Initialization of rendering
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)

                // Apply effect on offsetMapTexture
                GLES20.glUseProgram(programHandle)
                // The previous result goes on unit 0 and the region map on unit 1, with the signed
                // intensity. For example, if mights holds type A at 0.5 and type B at -0.3, the
                // first pass reads the seed and A's positive map into combineFBO1. The second pass
                // reads combineFBO1 and B's negative map, with -0.3, into combineFBO2.
                GlUtils.setupSampler(0, lastModelUniformLoc, currentTexture)
                GlUtils.setupSampler(1, modelUniformLoc, modelTexture)
                GLES20.glUniform1f(intensityUniformLoc, intensity)

                // Set texture and vertex buffers

                vertexBuffer.position(0)
                GLES20.glEnableVertexAttribArray(positionAttribLoc)
                GLES20.glVertexAttribPointer(
                    positionAttribLoc,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    vertexBuffer
                )
                textureBuffer.position(0)
                GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)
                GLES20.glVertexAttribPointer(
                    textureCoordsAttribLoc,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    textureBuffer
                )

                // Apply uniforms
                ratioVector.position(0)
                GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)

                // Draw
                indicesBuffer.position(0)
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES,
                    6,
                    GLES20.GL_UNSIGNED_SHORT,
                    indicesBuffer
                )

                // Disable attributes
                GLES20.glDisableVertexAttribArray(positionAttribLoc)
                GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)

                // This pass's output becomes the next input, and the target flips to the other
                // combine buffer. If no entry survives the filter, currentTexture is still the
                // seed when the loop ends, and the scale stage samples the seed.
                currentTexture = currentFbo.texture
                currentFbo = if (currentFbo == combineFBO1) combineFBO2 else combineFBO1
            }

        // The remaining stages render at the base viewport size. The combine loop does not put
        // this viewport back itself.
        GLES20.glViewport(0, 0, baseViewportWidth, baseViewportHeight)

        // Scale the combined offset map to the base viewport
        currentFbo = scaleFBO
        var frameBuffer = currentFbo.frameBuffer

        // uTextureSize is the size of the source offset map, not the target. For example, a
        // 512x768 offset-map size is sent as [512, 768].
        var imageResolution = viewports.offsetMapSize
        var programHandle = scaleProgram
        var positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        var textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
        var scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
        var textureUniformLoc = GLES20.glGetUniformLocation(programHandle, "uTexture")
        var textureSizeUniformLoc = GLES20.glGetUniformLocation(programHandle, "uTextureSize")

        var textureSize = FloatBuffer.allocate(2)

        // Initialization of rendering
        textureSize.position(0)
        textureSize.put(imageResolution.width.toFloat())
        textureSize.put(imageResolution.height.toFloat())
        textureSize.flip()

        // The scale stage does not clear scaleFBO; it draws the full quad over whatever is there.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)

        // Apply effect on offsetMapTexture
        GLES20.glUseProgram(programHandle)
        // The input here is the last combine output, or the seed texture if nothing was combined.
        GlUtils.setupSampler(0, textureUniformLoc, currentTexture)
        GLES20.glUniform2fv(textureSizeUniformLoc, 1, textureSize)

        // Set texture and vertex buffers

        GLES20.glEnableVertexAttribArray(positionAttribLoc)
        GLES20.glVertexAttribPointer(
            positionAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)
        GLES20.glVertexAttribPointer(
            textureCoordsAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )

        // Apply uniforms
        GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable attributes
        GLES20.glDisableVertexAttribArray(positionAttribLoc)
        GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)

        // Warp the original texture with the scaled offset map
        currentFbo = warpFBO
        frameBuffer = currentFbo.frameBuffer
        // The warp reads the rescaled map from scaleFBO, not the combine buffers, so the offset
        // map matches the base-size output.
        currentTexture = scaleFBO.texture

        programHandle = warpProgram
        positionAttribLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        textureCoordsAttribLoc = GLES20.glGetAttribLocation(programHandle, "aTexCoord")
        scaleRatioUniformLoc = GLES20.glGetUniformLocation(programHandle, "uScaleRatio")
        val originalTextureUniformLoc =
            GLES20.glGetUniformLocation(programHandle, "uOriginalTexture")
        val offsetMapTextureUniformLoc =
            GLES20.glGetUniformLocation(programHandle, "uOffsetMapTexture")
        val intensityUniformLoc = GLES20.glGetUniformLocation(programHandle, "uIntensity")
        val drawBorderUniformLoc = GLES20.glGetUniformLocation(programHandle, "uDrawBorder")

        // Initialization of rendering

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)

        // Apply offset map to the original texture
        GLES20.glUseProgram(programHandle)
        // originalTexture goes on unit 0 and the offset map on unit 1. uIntensity is fixed at
        // 0.015 and does not depend on mights, and uDrawBorder is 0, which turns the border off.
        GlUtils.setupSampler(0, originalTextureUniformLoc, originalTexture)
        GlUtils.setupSampler(1, offsetMapTextureUniformLoc, currentTexture)
        GLES20.glUniform1f(intensityUniformLoc, 0.015f)
        GLES20.glUniform1i(drawBorderUniformLoc, 0)

        // Set texture and vertex buffers

        GLES20.glEnableVertexAttribArray(positionAttribLoc)
        GLES20.glVertexAttribPointer(
            positionAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordsAttribLoc)
        GLES20.glVertexAttribPointer(
            textureCoordsAttribLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )

        // Apply uniforms
        GLES20.glUniform2fv(scaleRatioUniformLoc, 1, ratioVector)

        // Draw
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disable attributes
        GLES20.glDisableVertexAttribArray(positionAttribLoc)
        GLES20.glDisableVertexAttribArray(textureCoordsAttribLoc)

        // This is the same texture object on every call, so a caller that keeps it across draws
        // will see its contents replaced by the next draw.
        return warpFBO.texture
    }

    /**
     * release deletes the four stage framebuffers, the eight programs and the stored region maps,
     * then recycles both bitmaps. After it returns, the instance must not draw again.
     */
    override fun release() {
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
        if (seedTextureLazy.isInitialized()) GlUtils.deleteTextureObject(seedTexture)
    }

    companion object {
        val MODEL_SIZE = Size(1667, 2500)
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }
}
