/*
 * Runs OpenGL ES 2.0 passes that build a warp offset map and apply it to an image. applyEffects
 * blends the offset texture of each tool with a nonzero intensity into a running map, alternating
 * between two render targets. It then runs a size pass into targetD and an intensity pass that
 * samples the source image through that map into targetC, whose texture it returns. Each draw
 * method renders one full-screen quad with one shader program into the caller's framebuffer,
 * reading an offset map on texture unit 0. These methods widen the viewport to the target size for
 * the draw and set it back to the source size afterwards.
 */
package unnamed

import com.telvivo.m2.core_utils.Releasable

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.nio.FloatBuffer
import com.telvivo.m2.rendering.model.FrameBufferObject as Framebuffer
import com.telvivo.m2.rendering.model.TextureObject as GlTexture

/**
 * Every method issues GLES20 calls directly, so a GL context must be current on the calling
 * thread. The target and source sizes used for drawing come from viewport. The constructor's
 * targetSize feeds only scaleBuffer and resolutionBuffer.
 */
class GlEffectRenderer(
    val context: AssetLoader,
    val viewport: FrameInfo,
    val targetSize: Size,
    val resources: ShapeDetectedData,
    val settings: BufferFactory
) : Releasable {

    private val shaderSet = WarpShaderCache.shaders.value

    /**
     * Quad geometry shared by every pass: two floats per vertex, and six unsigned-short indices
     * drawn as two triangles. GLES20 reads a client buffer from its current position, which is why
     * most passes rewind these buffers to 0 before pointing GL at them.
     */
    private val quadVertices = BufferFactory2.quadVertexBuffer()
    private val quadTexCoords = BufferFactory2.quadTexCoordBuffer()
    private val quadIndices = BufferFactory2.quadIndexBuffer()

    /**
     * Program handles that each pass queries by attribute and uniform name; release deletes all
     * eight.
     */
    private var copyProgram = 0
    private var lensProgram = 0
    private var rippleProgram = 0
    private var bulgeProgram = 0
    private var blendProgram = 0
    private var maskProgram = 0
    private var intensityProgram = 0
    private var sizeProgram = 0

    /**
     * Two floats computed from the source size and the constructor's targetSize, uploaded as
     * uScaleRatio in every pass. The source size is read through viewport, which is already set
     * when this initializer runs.
     */
    private val scaleBuffer: FloatBuffer = BufferFactory2.scaleBuffer(sourceWidth, sourceHeight, targetSize)
    /**
     * Target width and height from the constructor's Size; drawLens, drawRipple and drawBulge
     * upload it as uResolution.
     */
    val resolutionBuffer = BufferFactory2.resolutionBuffer(targetSize.width, targetSize.height)

    /**
     * Sixteen render targets; applyEffects looks up a tool's offset texture here through forTool,
     * using the tool type and its sign. release frees the whole set.
     */
    private val passTargets = WarpBuffers().apply {
        firstTarget = RenderTarget()
        secondTarget = RenderTarget()
        thirdTarget = RenderTarget()
        fourthTarget = RenderTarget()
        fifthTarget = RenderTarget()
        sixthTarget = RenderTarget()
        seventhTarget = RenderTarget()
        eighthTarget = RenderTarget()
        ninthTarget = RenderTarget()
        tenthTarget = RenderTarget()
        eleventhTarget = RenderTarget()
        twelfthTarget = RenderTarget()
        thirteenthTarget = RenderTarget()
        fourteenthTarget = RenderTarget()
        fifteenthTarget = RenderTarget()
        sixteenthTarget = RenderTarget()
    }

    /**
     * targetA and targetB take turns as blend-pass outputs. targetD receives the size pass and
     * targetC the final result of applyEffects. Each call to applyEffects draws over all four.
     */
    private var targetA: RenderTarget = RenderTarget()
    private var targetB: RenderTarget = RenderTarget()
    private var targetC: RenderTarget = RenderTarget()
    private var targetD: RenderTarget = RenderTarget()

    /**
     * When this is non-null, drawTexture draws through drawMasked with this texture as the mask;
     * release deletes it and sets it back to null.
     */
    private var pendingFilter: GlTexture? = null
    private var maskSource: SvgRenderer? = null
    private var lastOutput: RenderTarget? = null
    /**
     * A 1x1 bitmap that each applyEffects call copies into a fresh texture to serve as the
     * starting offset map; release recycles it.
     */
    private var blankBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * Read from viewport on every access rather than cached, so these getters always report
     * viewport's current sizes.
     */
    val sourceWidth: Int
        get() = viewport.sourceSize.width

    val sourceHeight: Int
        get() = viewport.sourceSize.height

    val targetWidth: Int
        get() = viewport.targetSize.width

    val targetHeight: Int
        get() = viewport.targetSize.height

    /**
     * Built on the first getDefaultSize call with LazyThreadSafetyMode.NONE, which uses no
     * locking, so concurrent first calls may each build a Size. The value equals DEFAULT_SIZE.
     */
    private val defaultSize = lazy(LazyThreadSafetyMode.NONE) { Size(1667, 2500) }

    companion object {
        val DEFAULT_SIZE = Size(1667, 2500)
        val DEFAULT_PACK = AssetPack.ASSET_PACK_BASE

        /**
         * Copies texture into target with copyProgram, clearing target first and setting uFlipY to
         * 0. Unlike the other passes it does not rewind the geometry and scale buffers, so it
         * depends on their positions already being 0.
         */
        fun drawQuad(renderer: GlEffectRenderer, target: Framebuffer, texture: GlTexture) {
            val positionLoc = GLES20.glGetAttribLocation(renderer.copyProgram, "aPosition")
            val texCoordLoc = GLES20.glGetAttribLocation(renderer.copyProgram, "aTexCoord")
            val scaleRatioLoc = GLES20.glGetUniformLocation(renderer.copyProgram, "uScaleRatio")
            val textureLoc = GLES20.glGetUniformLocation(renderer.copyProgram, "uTexture")
            val flipYLoc = GLES20.glGetUniformLocation(renderer.copyProgram, "uFlipY")
            GLES20.glViewport(0, 0, renderer.targetWidth, renderer.targetHeight)
            GLES20.glBindFramebuffer(36160, target.id)
            GLES20.glClear(16640)
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glUseProgram(renderer.copyProgram)
            ImageGlUtils.bindTextureObjectToUnit(0, textureLoc, texture)
            GLES20.glEnableVertexAttribArray(positionLoc)
            GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, renderer.quadVertices)
            GLES20.glEnableVertexAttribArray(texCoordLoc)
            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, renderer.quadTexCoords)
            GLES20.glUniform2fv(scaleRatioLoc, 1, renderer.scaleBuffer)
            GLES20.glUniform1i(flipYLoc, 0)
            GLES20.glDrawElements(4, 6, 5123, renderer.quadIndices)
            GLES20.glDisableVertexAttribArray(positionLoc)
            GLES20.glDisableVertexAttribArray(texCoordLoc)
            GLES20.glUseProgram(0)
            GLES20.glViewport(0, 0, renderer.sourceWidth, renderer.sourceHeight)
        }
    }

    fun getDefaultSize(): Size {
        return defaultSize.value
    }

    /**
     * pendingFilter is read twice here, so it must not change between the null check and the
     * drawMasked call.
     */
    fun drawTexture(target: Framebuffer, offsetMap: GlTexture) {
        if (pendingFilter != null) {
            drawMasked(target, offsetMap, pendingFilter!!)
        } else {
            drawQuad(this, target, offsetMap)
        }
    }

    /**
     * Returns targetC's texture, which this renderer owns: the next call draws over it and release
     * frees it. For example, {A: 0.5, B: 0, C: -0.3} gives two blend passes. A reads the blank
     * seed and writes targetA. C is then looked up as negative, reads targetA's texture and writes
     * targetB, whose texture feeds the size pass. If no intensity is nonzero, the size pass reads
     * the blank seed directly.
     */
    fun applyEffects(source: GlTexture, intensities: Map<EditorToolTypes, Number>): GlTexture {
        var isPositive = true
        val initialOffsets = ImageGlUtils.createTextureFromBitmapCopy(blankBitmap)
        var currentOffsets = initialOffsets
        var currentTarget = targetA
        // The blend passes draw at target size. The viewport switches to source size before the
        // size and intensity passes.
        GLES20.glViewport(0, 0, targetWidth, targetHeight)
        // Zero intensities are dropped here. The LinkedHashMap keeps the iteration order of
        // intensities, and that order decides the order of the blends.
        val activeIntensities = LinkedHashMap<EditorToolTypes, Number>()
        for (entry in intensities.entries) {
            if (entry.value.toFloat() != 0f) {
                activeIntensities.put(entry.key, entry.value)
            }
        }
        val iterator = activeIntensities.entries.iterator()
        // Accumulates each tool's offset map, ping-ponging between targetA and targetB
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            val entry = iterator.next()
            val toolType = entry.key
            val intensity = entry.value.toFloat()
            // A NaN intensity passes the zero filter but fails this test, so it counts as
            // negative. isPositive goes back to true after every pass, so each tool's sign is
            // judged on its own.
            if (!(intensity >= 0f)) {
                isPositive = false
            }
            // The selected offset texture is blended onto the running map, with uIntensity set to
            // the raw signed value.
            val toolOffsets: GlTexture = this.passTargets.forTool(toolType, isPositive).texture
            val framebuffer = currentTarget.framebuffer
            val positionLoc = GLES20.glGetAttribLocation(blendProgram, "aPosition")
            val texCoordLoc = GLES20.glGetAttribLocation(blendProgram, "aTexCoord")
            val scaleRatioLoc = GLES20.glGetUniformLocation(blendProgram, "uScaleRatio")
            val sourceOffsetMapLoc = GLES20.glGetUniformLocation(blendProgram, "uSourceOffsetMapTexture")
            val offsetMapLoc = GLES20.glGetUniformLocation(blendProgram, "uOffsetMapTexture")
            val intensityLoc = GLES20.glGetUniformLocation(blendProgram, "uIntensity")
            GLES20.glBindFramebuffer(36160, framebuffer.id)
            GLES20.glUseProgram(blendProgram)
            ImageGlUtils.bindTextureObjectToUnit(0, sourceOffsetMapLoc, currentOffsets)
            ImageGlUtils.bindTextureObjectToUnit(1, offsetMapLoc, toolOffsets)
            GLES20.glUniform1f(intensityLoc, intensity)
            quadVertices.position(0)
            GLES20.glEnableVertexAttribArray(positionLoc)
            GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, quadVertices)
            quadTexCoords.position(0)
            GLES20.glEnableVertexAttribArray(texCoordLoc)
            GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, quadTexCoords)
            scaleBuffer.position(0)
            GLES20.glUniform2fv(scaleRatioLoc, 1, scaleBuffer)
            quadIndices.position(0)
            GLES20.glDrawElements(4, 6, GLES20.GL_UNSIGNED_SHORT, quadIndices)
            GlDrawUtils.disableAttribs(positionLoc, texCoordLoc, 0)
            // The texture just written becomes the next pass's source, and the next pass writes to
            // the other target. This way no pass reads and writes the same texture.
            currentOffsets = currentTarget.texture
            currentTarget = if (currentTarget == targetA) targetB else targetA
            isPositive = true
        }
        // From here on the viewport stays at source size, and applyEffects returns with it set
        // that way.
        GLES20.glViewport(0, 0, sourceWidth, sourceHeight)
        val scaledFramebuffer = targetD.framebuffer
        val textureSize = viewport.targetSize
        val sizePositionLoc = GLES20.glGetAttribLocation(sizeProgram, "aPosition")
        val sizeTexCoordLoc = GLES20.glGetAttribLocation(sizeProgram, "aTexCoord")
        val sizeScaleRatioLoc = GLES20.glGetUniformLocation(sizeProgram, "uScaleRatio")
        val sizeTextureLoc = GLES20.glGetUniformLocation(sizeProgram, "uTexture")
        val textureSizeLoc = GLES20.glGetUniformLocation(sizeProgram, "uTextureSize")
        // uTextureSize takes viewport.targetSize, not the constructor's targetSize. flip sets the
        // limit to 2 and the position to 0, so GL reads both floats.
        val textureSizeBuffer = FloatBuffer.allocate(2)
        textureSizeBuffer.position(0)
        textureSizeBuffer.put(textureSize.width.toFloat())
        textureSizeBuffer.put(textureSize.height.toFloat())
        textureSizeBuffer.flip()
        GLES20.glBindFramebuffer(36160, scaledFramebuffer.id)
        GLES20.glUseProgram(sizeProgram)
        ImageGlUtils.bindTextureObjectToUnit(0, sizeTextureLoc, currentOffsets)
        GLES20.glUniform2fv(textureSizeLoc, 1, textureSizeBuffer)
        GLES20.glEnableVertexAttribArray(sizePositionLoc)
        GLES20.glVertexAttribPointer(sizePositionLoc, 2, 5126, false, 0, quadVertices)
        GLES20.glEnableVertexAttribArray(sizeTexCoordLoc)
        GLES20.glVertexAttribPointer(sizeTexCoordLoc, 2, 5126, false, 0, quadTexCoords)
        GLES20.glUniform2fv(sizeScaleRatioLoc, 1, scaleBuffer)
        GLES20.glDrawElements(4, 6, GLES20.GL_UNSIGNED_SHORT, quadIndices)
        GlDrawUtils.disableAttribs(sizePositionLoc, sizeTexCoordLoc, 0)
        // The final pass samples source, bound by its raw id, through targetD's texture into
        // targetC, with uIntensity fixed at 0.015 and uDrawBorder turned off.
        val outputFramebuffer = targetC.framebuffer
        val scaledOffsets = targetD.texture
        val outPositionLoc = GLES20.glGetAttribLocation(intensityProgram, "aPosition")
        val outTexCoordLoc = GLES20.glGetAttribLocation(intensityProgram, "aTexCoord")
        val outScaleRatioLoc = GLES20.glGetUniformLocation(intensityProgram, "uScaleRatio")
        val originalTextureLoc = GLES20.glGetUniformLocation(intensityProgram, "uOriginalTexture")
        val outOffsetMapLoc = GLES20.glGetUniformLocation(intensityProgram, "uOffsetMapTexture")
        val outIntensityLoc = GLES20.glGetUniformLocation(intensityProgram, "uIntensity")
        val drawBorderLoc = GLES20.glGetUniformLocation(intensityProgram, "uDrawBorder")
        GLES20.glBindFramebuffer(36160, outputFramebuffer.id)
        GLES20.glUseProgram(intensityProgram)
        ImageGlUtils.bindTextureToUnit(0, originalTextureLoc, source.id)
        ImageGlUtils.bindTextureObjectToUnit(1, outOffsetMapLoc, scaledOffsets)
        GLES20.glUniform1f(outIntensityLoc, 0.015f)
        GLES20.glUniform1i(drawBorderLoc, 0)
        GLES20.glEnableVertexAttribArray(outPositionLoc)
        GLES20.glVertexAttribPointer(outPositionLoc, 2, 5126, false, 0, quadVertices)
        GLES20.glEnableVertexAttribArray(outTexCoordLoc)
        GLES20.glVertexAttribPointer(outTexCoordLoc, 2, 5126, false, 0, quadTexCoords)
        GLES20.glUniform2fv(outScaleRatioLoc, 1, scaleBuffer)
        GLES20.glDrawElements(4, 6, GLES20.GL_UNSIGNED_SHORT, quadIndices)
        GlDrawUtils.disableAttribs(outPositionLoc, outTexCoordLoc, 0)
        // The seed texture is deleted only after every pass that could read it has been issued.
        ImageGlUtils.deleteTexture(initialOffsets)
        return targetC.texture
    }

    /**
     * Draws offsetMap through maskProgram into target, with mask bound on unit 1. Unlike drawQuad,
     * drawLens and drawRipple, it does not clear target first. drawTexture calls it whenever
     * pendingFilter is set.
     */
    fun drawMasked(target: Framebuffer, offsetMap: GlTexture, mask: GlTexture) {
        val positionLoc = GLES20.glGetAttribLocation(maskProgram, "aPosition")
        val texCoordLoc = GLES20.glGetAttribLocation(maskProgram, "aTexCoord")
        val scaleRatioLoc = GLES20.glGetUniformLocation(maskProgram, "uScaleRatio")
        val offsetMapLoc = GLES20.glGetUniformLocation(maskProgram, "uOffsetMapTexture")
        val maskLoc = GLES20.glGetUniformLocation(maskProgram, "uMaskTexture")
        GLES20.glViewport(0, 0, targetWidth, targetHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.id)
        GLES20.glUseProgram(maskProgram)
        ImageGlUtils.bindTextureObjectToUnit(0, offsetMapLoc, offsetMap)
        ImageGlUtils.bindTextureObjectToUnit(1, maskLoc, mask)
        quadVertices.position(0)
        GLES20.glEnableVertexAttribArray(positionLoc)
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, quadVertices)
        quadTexCoords.position(0)
        GLES20.glEnableVertexAttribArray(texCoordLoc)
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, quadTexCoords)
        scaleBuffer.position(0)
        GLES20.glUniform2fv(scaleRatioLoc, 1, scaleBuffer)
        quadIndices.position(0)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, quadIndices)
        GLES20.glDisableVertexAttribArray(positionLoc)
        GLES20.glDisableVertexAttribArray(texCoordLoc)
        GLES20.glUseProgram(0)
        GLES20.glViewport(0, 0, sourceWidth, sourceHeight)
    }

    /**
     * Renders a lens warp of offsetMap into target, clearing the target first. center, radii and
     * the two forces each go to the shader as a two-float vector, and the resolution comes from
     * resolutionBuffer.
     */
    fun drawLens(target: Framebuffer, offsetMap: GlTexture, center: PointF, radii: Pair<Float, Float>, rotationAngle: Float, firstForce: Float, secondForce: Float) {
        val positionLoc = GLES20.glGetAttribLocation(lensProgram, "aPosition")
        val texCoordLoc = GLES20.glGetAttribLocation(lensProgram, "aTexCoord")
        val scaleRatioLoc = GLES20.glGetUniformLocation(lensProgram, "uScaleRatio")
        val offsetMapLoc = GLES20.glGetUniformLocation(lensProgram, "uOffsetMap")
        val resolutionLoc = GLES20.glGetUniformLocation(lensProgram, "uResolution")
        val lensCenterLoc = GLES20.glGetUniformLocation(lensProgram, "uLensCenter")
        val lensRadiiLoc = GLES20.glGetUniformLocation(lensProgram, "uLensRadii")
        val forcesLoc = GLES20.glGetUniformLocation(lensProgram, "uForces")
        val rotationAngleLoc = GLES20.glGetUniformLocation(lensProgram, "uRotationAngle")
        val centerBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(center.x)
            put(center.y)
            flip()
        }
        val radiiBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(radii.first)
            put(radii.second)
            flip()
        }
        val forcesBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(firstForce)
            put(secondForce)
            flip()
        }

        GLES20.glViewport(0, 0, targetWidth, targetHeight)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.id)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glClearColor(0f, 0f, 0f, 0f)

        GLES20.glUseProgram(lensProgram)

        ImageGlUtils.bindTextureObjectToUnit(0, offsetMapLoc, offsetMap)

        GLES20.glEnableVertexAttribArray(positionLoc)

        quadVertices.position(0)

        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, quadVertices)

        quadTexCoords.position(0)

        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, quadTexCoords)

        GLES20.glEnableVertexAttribArray(texCoordLoc)

        scaleBuffer.position(0)

        GLES20.glUniform2fv(scaleRatioLoc, 1, scaleBuffer)

        GLES20.glUniform2fv(lensCenterLoc, 1, centerBuffer)

        GLES20.glUniform2fv(resolutionLoc, 1, resolutionBuffer)

        GLES20.glUniform2fv(lensRadiiLoc, 1, radiiBuffer)

        GLES20.glUniform2fv(forcesLoc, 1, forcesBuffer)

        // The angle is negated before upload, while drawRipple uploads its angle unchanged, so
        // callers must pass opposite sign conventions to the two methods.
        GLES20.glUniform1f(rotationAngleLoc, -rotationAngle)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, quadIndices)

        GLES20.glDisableVertexAttribArray(positionLoc)

        GLES20.glDisableVertexAttribArray(texCoordLoc)

        GLES20.glUseProgram(0)

        GLES20.glViewport(0, 0, sourceWidth, sourceHeight)
    }

    /**
     * Renders a ripple warp of offsetMap into target, clearing the target first. location,
     * direction and radii go in as two-float vectors; rotationAngle and force go in as scalars.
     */
    fun drawRipple(target: Framebuffer, offsetMap: GlTexture, location: PointF, direction: VectorF, radii: Pair<Float, Float>, rotationAngle: Float, force: Float) {
        val positionLoc = GLES20.glGetAttribLocation(rippleProgram, "aPosition")
        val texCoordLoc = GLES20.glGetAttribLocation(rippleProgram, "aTexCoord")
        val scaleRatioLoc = GLES20.glGetUniformLocation(rippleProgram, "uScaleRatio")
        val offsetMapLoc = GLES20.glGetUniformLocation(rippleProgram, "uOffsetMap")
        val resolutionLoc = GLES20.glGetUniformLocation(rippleProgram, "uResolution")
        val locationLoc = GLES20.glGetUniformLocation(rippleProgram, "uLocation")
        val directionLoc = GLES20.glGetUniformLocation(rippleProgram, "uDirection")
        val radiiLoc = GLES20.glGetUniformLocation(rippleProgram, "uRadii")
        val rotationAngleLoc = GLES20.glGetUniformLocation(rippleProgram, "uRotationAngle")
        val forceLoc = GLES20.glGetUniformLocation(rippleProgram, "uForce")
        val locationBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(location.x)
            put(location.y)
            flip()
        }
        val directionBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(direction.x)
            put(direction.y)
            flip()
        }
        val radiiBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(radii.first)
            put(radii.second)
            flip()
        }

        GLES20.glViewport(0, 0, targetWidth, targetHeight)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.id)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glClearColor(0f, 0f, 0f, 0f)

        GLES20.glUseProgram(rippleProgram)

        ImageGlUtils.bindTextureObjectToUnit(0, offsetMapLoc, offsetMap)

        GLES20.glEnableVertexAttribArray(positionLoc)

        quadVertices.position(0)

        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, quadVertices)

        quadTexCoords.position(0)

        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, quadTexCoords)

        GLES20.glEnableVertexAttribArray(texCoordLoc)

        scaleBuffer.position(0)

        GLES20.glUniform2fv(scaleRatioLoc, 1, scaleBuffer)

        GLES20.glUniform2fv(resolutionLoc, 1, resolutionBuffer)

        GLES20.glUniform2fv(locationLoc, 1, locationBuffer)

        GLES20.glUniform2fv(directionLoc, 1, directionBuffer)

        GLES20.glUniform2fv(radiiLoc, 1, radiiBuffer)

        GLES20.glUniform1f(rotationAngleLoc, rotationAngle)

        GLES20.glUniform1f(forceLoc, force)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, quadIndices)

        GLES20.glDisableVertexAttribArray(positionLoc)

        GLES20.glDisableVertexAttribArray(texCoordLoc)

        GLES20.glUseProgram(0)

        GLES20.glViewport(0, 0, sourceWidth, sourceHeight)
    }

    /**
     * Renders a bulge warp of offsetMap around center into target. Unlike drawLens and drawRipple
     * it does not clear the target first, and only the center and a single force set its shape.
     */
    fun drawBulge(target: Framebuffer, offsetMap: GlTexture, center: PointF, force: Float) {
        val positionLoc = GLES20.glGetAttribLocation(bulgeProgram, "aPosition")
        val texCoordLoc = GLES20.glGetAttribLocation(bulgeProgram, "aTexCoord")
        val scaleRatioLoc = GLES20.glGetUniformLocation(bulgeProgram, "uScaleRatio")
        val offsetMapLoc = GLES20.glGetUniformLocation(bulgeProgram, "uOffsetMap")
        val resolutionLoc = GLES20.glGetUniformLocation(bulgeProgram, "uResolution")
        val centerLoc = GLES20.glGetUniformLocation(bulgeProgram, "uCenter")
        val forceLoc = GLES20.glGetUniformLocation(bulgeProgram, "uForce")
        val centerBuffer = FloatBuffer.allocate(2).apply {
            position(0)
            put(center.x)
            put(center.y)
            flip()
        }

        GLES20.glViewport(0, 0, targetWidth, targetHeight)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.id)

        GLES20.glUseProgram(bulgeProgram)

        ImageGlUtils.bindTextureObjectToUnit(0, offsetMapLoc, offsetMap)

        GLES20.glEnableVertexAttribArray(positionLoc)

        quadVertices.position(0)

        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, quadVertices)

        quadTexCoords.position(0)

        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, quadTexCoords)

        GLES20.glEnableVertexAttribArray(texCoordLoc)

        scaleBuffer.position(0)

        GLES20.glUniform2fv(scaleRatioLoc, 1, scaleBuffer)

        GLES20.glUniform2fv(resolutionLoc, 1, resolutionBuffer)

        GLES20.glUniform2fv(centerLoc, 1, centerBuffer)

        GLES20.glUniform1f(forceLoc, force)

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, quadIndices)

        GLES20.glDisableVertexAttribArray(positionLoc)

        GLES20.glDisableVertexAttribArray(texCoordLoc)

        GLES20.glUseProgram(0)

        // Like the other draw methods, it ends with the viewport at source size, the same state in
        // which applyEffects returns.
        GLES20.glViewport(0, 0, sourceWidth, sourceHeight)
    }

    /**
     * Frees targets A to D, the mask source, the last output, all eight programs, the pass
     * targets, the blank bitmap and pendingFilter. It must run with the same GL context current.
     */
    override fun release() {
        ImageGlUtils.releaseRgbaTarget(targetA, false)
        ImageGlUtils.releaseRgbaTarget(targetB, false)
        ImageGlUtils.releaseRgbaTarget(targetC, false)
        ImageGlUtils.releaseRgbaTarget(targetD, false)
        maskSource?.release()
        // maskSource, lastOutput and pendingFilter are set to null after release, so a later call
        // skips them.
        maskSource = null
        lastOutput?.let { ImageGlUtils.releaseRgbaTarget(it, false) }
        lastOutput = null
        GLES20.glDeleteProgram(copyProgram)
        GLES20.glDeleteProgram(lensProgram)
        GLES20.glDeleteProgram(rippleProgram)
        GLES20.glDeleteProgram(bulgeProgram)
        GLES20.glDeleteProgram(blendProgram)
        GLES20.glDeleteProgram(maskProgram)
        GLES20.glDeleteProgram(intensityProgram)
        GLES20.glDeleteProgram(sizeProgram)
        passTargets.release()
        blankBitmap.recycle()
        pendingFilter?.let { ImageGlUtils.deleteTexture(it) }
        pendingFilter = null
    }
}
