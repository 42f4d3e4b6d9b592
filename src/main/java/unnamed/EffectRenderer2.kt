/*
 * Renders a source bitmap through a chain of per-tool GL effect passes and draws the result to the
 * default framebuffer. initialize must run, with a current GL context, before renderFrame. It
 * links the display program, uploads the source texture and fills the ToolPreviewRenderer pipeline
 * with mask and effect managers, mask buffers and render targets. Each renderFrame does one of
 * three things: it redraws the input texture unchanged, serves a pending capture, or composes the
 * effects taken from effectValues, which it reads under lock. release frees the pipeline, the
 * source texture and the program.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import java.util.LinkedHashMap
import com.telvivo.m2.rendering.model.TextureObject as GlTexture
import com.telvivo.m2.rendering.model.shaders.ShadersSources as ShaderSource

/**
 * A [FrameProcessor] that draws the source image with per-tool effect strengths applied.
 *
 * Effect passes are rendered through [ToolPreviewRenderer]; the result is drawn to the default framebuffer.
 */
class EffectRenderer2(
    width: Int,
    height: Int,
    sourceBitmap: Bitmap,
    contours: FaceContours,
    maskingMaskBitmap: Bitmap,
    config: BufferConfig,
    factory: BufferFactory,
    offsetConfig: OffsetMapConfig,
) : FrameProcessor {
    val sourceBitmap: Bitmap = sourceBitmap
    val maskingMaskBitmap: Bitmap = maskingMaskBitmap
    val bufferConfig: BufferConfig = config
    val bufferFactory: BufferFactory = factory
    val faceMeshContext: FaceMeshContext = contours.meshContext

    /**
     * The display program's sources come from the shared PreviewShaders value. They are linked in
     * initialize, not at construction.
     */
    val shaderSource: ShaderSource = PreviewShaders.previewShader.value

    /**
     * This is the input of every frame. It holds id -1 until initialize uploads the source bitmap,
     * and release deletes it.
     */
    var currentTexture: GlTexture = GlTexture(-1)
    /**
     * This is the last output of the effect path, which a capture frame shows again. After
     * initialize it is the same texture as currentTexture.
     */
    var previousTexture: GlTexture = GlTexture(-1)

    // region Geometry and Buffers.
    // Scale ratio for the output size and the source bitmap size.
    val vertexBuffer: FloatBuffer

    // Buffer for vertex positions.
    val texCoordBuffer: FloatBuffer = GlBuffers.createPositions()

    // Buffer for texture coordinates.
    val flippedTexCoordBuffer: FloatBuffer = GlBuffers.createTexCoords()

    // Buffer for indexing
    val indexBuffer: ShortBuffer = GlBuffers.createIndices()
    // endregion Geometry and Buffers.

    // Share the OpenGL program instance between renders.
    var programId = 0
    /**
     * Holds the targets, mask buffers and managers. Its fields are assigned in initialize and
     * freed by pipeline.release.
     */
    val pipeline = ToolPreviewRenderer(width, height, offsetConfig, bufferFactory)

    // When set, the current texture is drawn without running the effect passes.
    var hasPendingFrame = false

    // The frame data requested for capture. Null when no capture is requested.
    var pendingFrame: CaptureRequest? = null

    // Invoked once after the GL resources are initialized.
    var onReady: InitCallback? = null

    init {
        // vertexBuffer holds the scale ratio of the output size to the source bitmap size.
        // renderFrame uploads it to uScaleRatio.
        vertexBuffer = GlBuffers.createScaleRatio(width, height, BitmapUtils.getSize(sourceBitmap))
    }

    /**
     * Initializes OpenGL resources for the lifecycle-aware engine.
     */
    override fun initialize() {
        // Prepare the program.
        programId = ProgramUtils.linkProgram(shaderSource)

        // Create the original texture from the source image
        previousTexture = ImageGlUtils.createTextureFromBitmapCopy(sourceBitmap)
        // Both fields point at one texture, so release deletes it once, through currentTexture.
        currentTexture = previousTexture

        // The face mesh and the effect manager are sized from the source bitmap. The targets below
        // use the pipeline's output size, except the ping and pong targets, which use effectSize.
        val faceMeshActualSize = BitmapUtils.getSize(sourceBitmap)
        val effectSize = pipeline.effectSize
        pipeline.faceMaskManager = FaceMaskFactory.createManager(
            faceMeshContext,
            pipeline.width,
            pipeline.height,
            faceMeshActualSize,
            pipeline.maskConfig,
            bufferConfig,
        )
        val targetWidth = pipeline.width
        val targetHeight = pipeline.height
        pipeline.effectManager = EffectManager(targetWidth, targetHeight, faceMeshActualSize)
        pipeline.maskBuffer = ImageGlUtils.createMaskBuffer(targetWidth, targetHeight)
        pipeline.blendedMaskBuffer = ImageGlUtils.createMaskBuffer(targetWidth, targetHeight)
        // The initial mask is drawn from maskingMaskBitmap into maskBuffer. maskBuffer later
        // serves as the last mask input of the final blend.
        FaceMaskManager.drawInitialMask(pipeline.faceMaskManager, pipeline.maskBuffer, maskingMaskBitmap)
        // Two targets of the same size let the effect passes alternate. Each pass reads one target
        // and writes the other, so no pass samples the texture it is rendering into.
        pipeline.pingTarget = ImageGlUtils.createSizedTarget(effectSize)
        pipeline.pongTarget = ImageGlUtils.createSizedTarget(effectSize)
        // Created with GL_LINEAR filtering. It receives the final blend that the display pass
        // samples.
        pipeline.outputTarget = ImageGlUtils.createFilteredTarget(targetWidth, targetHeight, GLES20.GL_LINEAR)
        pipeline.effectTarget = ImageGlUtils.createTarget(targetWidth, targetHeight)
        // A 1x1 transparent texture is the starting input of the effect chain. When no effect
        // applies, it is what renderEffect receives.
        pipeline.emptyTexture =
            ImageGlUtils.createTextureFromBitmapCopy(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

        // onReady fires once and is then cleared, so a later initialize does not call it again.
        onReady?.invoke()
        onReady = null
    }

    /**
     * Must run with the GL context used by initialize. previousTexture is not deleted here. It is
     * either currentTexture or a pipeline target texture, so it is freed through currentTexture or
     * the pipeline.
     */
    override fun release() {
        pipeline.release()
        ImageGlUtils.deleteTexture(currentTexture)
        GLES20.glDeleteProgram(programId)
    }

    override fun renderFrame() {
        // The attribute and uniform locations are looked up from programId on every frame rather
        // than cached.
        val glGetAttribLocation =
            GLES20.glGetAttribLocation(
                programId,
                "aPosition",
            )
        val glGetAttribLocation2 =
            GLES20.glGetAttribLocation(
                programId,
                "aTexCoord",
            )
        val pattern = GLES20.glGetUniformLocation(programId, "uScaleRatio")
        val patternHandle = GLES20.glGetUniformLocation(programId, "uOriginalTexture")

        // This snapshot serves two purposes: it is the pass-through output, and it is the
        // untouched base of the final blend.
        val latestInputTexture = currentTexture

        // Read once into a local, so the null check and the use below see the same request.
        val internalLatestFrame = pendingFrame
        // The cases are checked in priority order. hasPendingFrame shows the input unchanged. A
        // capture request renders the capture and shows previousTexture. Otherwise the effect
        // chain runs.
        val outputTexture: GlTexture =
            if (hasPendingFrame) {
                latestInputTexture
            } else if (internalLatestFrame != null) {
                // For captures, each frame is processed individually.
                try {
                    // If renderCapture throws, complete is skipped, but the finally block still
                    // clears pendingFrame, so the request is not rendered again.
                    pipeline.renderCapture(internalLatestFrame.params)
                    internalLatestFrame.callback.complete()
                } finally {
                    pendingFrame = null
                }
                previousTexture
            } else {
                // The strengths are copied under lock, so the passes below iterate a stable
                // snapshot while effectValues may change.
                val currentEffects =
                    synchronized(lock) {
                        val map = mutableMapOf<EditorToolTypes, Float>()
                        map += (effectValues)
                        map
                    }

                // Apply every non-zero effect in turn, ping-ponging between two targets.
                var sourceTexture = pipeline.emptyTexture
                var target = pipeline.pingTarget
                val effectSize = pipeline.effectSize
                GLES20.glViewport(0, 0, effectSize.width, effectSize.height)
                // Zero strengths are dropped. The copy keeps the insertion order of effectValues,
                // so passes run in the order the tools were first added.
                val activeEffects = LinkedHashMap<EditorToolTypes, Float>()
                for ((tool, strength) in currentEffects) {
                    if (strength == 0.0f) {
                        continue
                    }
                    activeEffects[tool] = strength
                }
                for ((tool, strength) in activeEffects) {
                    // Each tool maps to a pair: first is used for negative strength and second for
                    // positive. For example, -0.3 picks first and 0.5 picks second. A tool with no
                    // pair, or a null texture, runs no pass and does not swap targets.
                    val pair = pipeline.effectTextures.texturesByTool[tool]
                    var effectTexture: EffectTexture?
                    if (pair != null) {
                        effectTexture = pair.first
                        val positiveTexture = pair.second
                        if (strength > 0.0f) {
                            effectTexture = positiveTexture
                        }
                    } else {
                        effectTexture = null
                    }
                    if (effectTexture != null) {
                        val effectManager = pipeline.effectManager
                        val framebuffer = target.framebuffer
                        val effectSource = effectTexture.texture
                        val scaleRatio = pipeline.scaleRatio
                        // Casting to BlendProgram throws ClassCastException if the manager holds
                        // another program type.
                        val program = effectManager.blendProgram as BlendProgram
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.id)
                        GLES20.glUseProgram(program.programId)
                        // Unit 0 gets the previous pass's result, or the empty texture on the
                        // first pass. Unit 1 gets the tool's effect texture. The strength becomes
                        // the blend intensity.
                        ImageGlUtils.bindTextureIdToUnit(0, program.baseTextureLocation, sourceTexture.id)
                        ImageGlUtils.bindTextureIdToUnit(1, program.effectTextureLocation, effectSource.id)
                        GLES20.glUniform1f(program.intensityLocation, strength)
                        program.positions.position(0)
                        val positionLocation = program.positionLocation
                        GLES20.glEnableVertexAttribArray(positionLocation)
                        GLES20.glVertexAttribPointer(
                            program.positionLocation,
                            2,
                            GLES20.GL_FLOAT,
                            false,
                            0,
                            program.positions,
                        )
                        program.texCoords.position(0)
                        val texCoordLocation = program.texCoordLocation
                        GLES20.glEnableVertexAttribArray(texCoordLocation)
                        GLES20.glVertexAttribPointer(
                            program.texCoordLocation,
                            2,
                            GLES20.GL_FLOAT,
                            false,
                            0,
                            program.texCoords,
                        )
                        scaleRatio.position(0)
                        GLES20.glUniform2fv(program.scaleRatioLocation, 1, scaleRatio)
                        val indices = program.indices
                        indices.position(0)
                        // The six indices draw the two triangles of a quad.
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indices)
                        GlAttribUtils.disableAttributes(positionLocation, texCoordLocation, 0)
                        // The pass output becomes the next source, and the other target becomes
                        // the next destination. With three passes, the writes go to ping, pong,
                        // then ping, and the chain ends on ping's texture.
                        sourceTexture = target.texture
                        target = if (target == pipeline.pingTarget) pipeline.pongTarget else pipeline.pingTarget
                    }
                }
                // Restores the full output viewport after the passes ran at effectSize.
                GLES20.glViewport(0, 0, pipeline.width, pipeline.height)
                // Draws the chain result into effectTarget, scaled by the settings strength.
                pipeline.effectManager.renderEffect(
                    pipeline.effectTarget.framebuffer,
                    sourceTexture,
                    pipeline.settings.strength,
                )
                val faceMaskManager = pipeline.faceMaskManager
                // Renders the face mask into blendedMaskBuffer from the effect texture, at the
                // manager's current opacity.
                faceMaskManager.renderMask(
                    pipeline.blendedMaskBuffer,
                    pipeline.effectTarget.texture,
                    faceMaskManager.maskOpacity(),
                )
                // The final blend into outputTarget mixes the untouched input with the masked
                // effect, using both mask textures.
                pipeline.effectManager.blend(
                    pipeline.outputTarget.framebuffer,
                    latestInputTexture,
                    pipeline.blendedMaskBuffer.maskTexture,
                    pipeline.maskBuffer.maskTexture,
                    2.0f,
                )
                val result = pipeline.outputTarget.texture
                // Stored so that a following capture frame shows this output.
                previousTexture = result
                result
            }

        // Bind the output texture to unit 0 and draw it to the default framebuffer.
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER,
            0,
        )
        // This display pass draws whichever output was chosen to the default framebuffer with the
        // display program.
        GLES20.glUseProgram(programId)
        ImageGlUtils.bindTextureObjectToUnit(
            0,
            patternHandle,
            // Use the output texture from the pipeline, not the base texture.
            outputTexture,
        )

        // Prepare for position attribute.
        GLES20.glEnableVertexAttribArray(glGetAttribLocation)
        texCoordBuffer.position(0)
        // texCoordBuffer feeds aPosition, and flippedTexCoordBuffer below feeds aTexCoord.
        GLES20.glVertexAttribPointer(
            glGetAttribLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            texCoordBuffer,
        )

        // Prepare for texture coordinates attribute.

        flippedTexCoordBuffer.position(0)
        GLES20.glVertexAttribPointer(
            glGetAttribLocation2,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            flippedTexCoordBuffer,
        )
        GLES20.glEnableVertexAttribArray(glGetAttribLocation2)

        // Apply the scale ratio.
        vertexBuffer.position(0)
        // uScaleRatio receives one vec2 from vertexBuffer: the ratio computed in the initializer.
        GLES20.glUniform2fv(
            pattern,
            1,
            vertexBuffer,
        )

        // Draw primitives in index buffer
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer,
        )
        GlAttribUtils.disableAttributes(
            glGetAttribLocation,
            glGetAttribLocation2,
            0,
        )
    }


    // Effect strengths per tool; guarded by lock.
    val lock = Any()
    /**
     * Holds the strengths per tool in insertion order, which renderFrame keeps when it runs the
     * passes. renderFrame reads this map only inside synchronized(lock), so writers should hold
     * the same lock.
     */
    val effectValues = LinkedHashMap<EditorToolTypes, Float>()

}
