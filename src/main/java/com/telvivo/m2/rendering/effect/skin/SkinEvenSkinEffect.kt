/*
 * Renders a skin-evening image once on the GPU, then hands it to the base skin effect on every
 * draw. On the first draw, glare, shadow and skin passes each render the original texture with the
 * incoming skin mask into temporary framebuffers. A shared Gaussian blur softens each result, and
 * a body composite merges them. When both a face mesh and face masks are present, a face composite
 * also mixes in a blurred and a median-filtered copy of the original. The result stays in
 * effectFBO, the temporaries are freed, and later draws only rescale might and bind that cached
 * texture.
 */
package com.telvivo.m2.rendering.effect.skin

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.filter.blur.GaussBlurFilterV2Impl
import com.telvivo.m2.rendering.filter.median.MedianFilterV2Impl
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.SkinEvenSkinSources
import com.telvivo.m2.rendering.sources.filter.gaussBlurFilterV2Sources
import com.telvivo.m2.rendering.sources.filter.medianFilterV2Sources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.FloatBuffer

/**
 * The texture fields and effectFBO start as placeholder handles, yet the first draw samples or
 * writes them and release deletes them, so callers assign them before the first draw.
 */
class SkinEvenSkinEffect(
    val faceMesh: FaceMeshData<*>?,
    private val sources: SkinEvenSkinSources,
    private val viewports: ViewportSettings,
    val initialOriginal: Bitmap,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
): SkinBaseEffect<SkinRenderConfig.EvenSkin>(sources.resultSources, initialOriginal.getSize(), viewports.baseSize) {

    /**
     * Uploaded as uEffectMight to the body composite only, and only during the first draw, so
     * later changes do not reach the cached image.
     */
    var effectMight = 0.7f

    /**
     * Gaussian radii read only on the first draw. Skin and high-pass blurs both read the same skin
     * pass output and differ only in radius, 50 versus 5 by default.
     */
    var blurRadiusGlare = 20f
    var blurRadiusShadow = 50f
    var blurRadiusSkin = 50f
    var blurRadiusHighPass = 5f

    /**
     * Used only when the face composite runs: the radius of the Gaussian blur of the original and
     * the offset passed to both median passes.
     */
    var faceBlurRadius = 25f
    var faceMedianRadius = 20f

    /**
     * Uploaded as a vec4 in RGBA order to the glare and shadow passes; the default from
     * Color.valueOf(0) has all four float components at 0.
     */
    var averageColor = Color.valueOf(0)

    /**
     * Cleared only after the whole offscreen chain has run, so that chain runs at most once per
     * instance.
     */
    private var effectNotDrawn = true

    /**
     * Fetched once at construction with the DEFAULT type and used only to rescale might in draw.
     */
    val faceMeshModel: FaceMeshModel = faceMeshModelProvider.get(FaceMeshModelType.DEFAULT)

    /**
     * The -1 handles are placeholders: all four textures are sampled by the passes and deleted in
     * release.
     */
    var initialOriginalTexture = TextureObject(-1)
    var glareCubeTexture = TextureObject(-1)
    var shadowCubeTexture = TextureObject(-1)
    var highPassCubeTexture = TextureObject(-1)

    /**
     * Together with a non-null faceMesh this enables the face composite, and it alone decides
     * whether release deletes the three face mask textures.
     */
    var hasFaceMasks = false

    var faceMask1Texture = TextureObject(-1)
    var faceMask2Texture = TextureObject(-1)
    var faceMask3Texture = TextureObject(-1)

    /**
     * Final target of the first draw, written by the body composite or by the face composite, then
     * bound on texture unit 2 by every draw.
     */
    var effectFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    /**
     * Passed as the uniform location when the draw lambda binds effectFBO's texture; it stays 0
     * unless a caller assigns it.
     */
    var effectTextureHandle: Int = 0

    /**
     * Every pass renders at viewports.baseSize, the size each temporary framebuffer is created
     * with, and clears to transparent black so nothing from a target's earlier contents shows
     * through.
     */
    private fun bindAndClear(frameBuffer: FrameBufferObject) {
        GLES20.glViewport(0, 0, viewports.baseSize.width, viewports.baseSize.height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    private fun bindAverageColor(location: Int) {
        // A heap buffer of four floats, filled in red, green, blue, alpha order to match the vec4
        // uniform.
        val averageColorBuffer = FloatBuffer.allocate(4)
        averageColorBuffer.put(averageColor.red())
        averageColorBuffer.put(averageColor.green())
        averageColorBuffer.put(averageColor.blue())
        averageColorBuffer.put(averageColor.alpha())
        // Rewinding moves the position back from 4 to 0; otherwise the upload would start after
        // the last component.
        averageColorBuffer.rewind()
        GLES20.glUniform4fv(location, 1, averageColorBuffer)
    }

    /**
     * Both attributes read two floats per vertex, tightly packed (stride 0), from the base class's
     * client-side buffers; each pass disables them again after drawing.
     */
    private fun bindGeometry(positionLocation: Int, textureCoordinateLocation: Int) {
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(textureCoordinateLocation)
        GLES20.glVertexAttribPointer(
            textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer
        )
    }

    private fun drawElements() {
        // Six unsigned-short indices make two triangles, which form one quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
    }

    /**
     * Runs after the base cleanup. Temporary framebuffers and filters are already freed inside the
     * first draw, so only the long-lived textures and effectFBO remain.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(initialOriginalTexture)
        GlUtils.deleteTextureObject(glareCubeTexture)
        GlUtils.deleteTextureObject(shadowCubeTexture)
        GlUtils.deleteTextureObject(highPassCubeTexture)

        // Face mask textures are deleted only when flagged, even if faceMesh was null and the face
        // composite never used them.
        if (hasFaceMasks) {
            GlUtils.deleteTextureObject(faceMask1Texture)
            GlUtils.deleteTextureObject(faceMask2Texture)
            GlUtils.deleteTextureObject(faceMask3Texture)
        }

        GlUtils.deleteFrameBufferObject(effectFBO, false)
    }

    /**
     * might only reaches the base draw at the end. The cached passes never read it, so changing
     * might needs no re-render.
     */
    override fun draw(might: Float, framebuffer: Int, texture: Int, maskTexture: Int) {
        // The effect is rendered once into effectFBO and reused on later draws
        if (effectNotDrawn) {
            val original = initialOriginalTexture
            // maskTexture serves as the skin mask only on the first draw. Later draws reuse
            // effectFBO even when a different texture arrives.
            val skinMask = TextureObject(maskTexture)

            // Eight temporaries at baseSize. bodyFBO is created even when the body result goes
            // straight to effectFBO, and all eight are deleted at the end of this block.
            val glareFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
            val blurredGlareFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
            val shadowFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
            val blurredShadowFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
            val skinFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
            val blurredSkinFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
            val blurredHighPassFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
            val bodyFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

            // One blur instance serves the four body blurs and the face blur, and it is released
            // once after all of them.
            val blurFilter = GaussBlurFilterV2Impl(
                viewports.baseSize.width, viewports.baseSize.height, gaussBlurFilterV2Sources
            )

            // Each pass builds its program, draws once into its own target and deletes the
            // program. This glare pass uses units 0 to 2 and uploads the average color.
            ShaderHelper.createAndLinkProgram(sources.glareStepSources).let { program ->
                val positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
                val textureCoordinateLocation = GLES20.glGetAttribLocation(program, "aTexCoord")

                val scaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")
                val originalLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                val skinMaskLocation = GLES20.glGetUniformLocation(program, "uSkinMask")
                val glareCubeLocation = GLES20.glGetUniformLocation(program, "uGlareCube")
                val averageColorLocation = GLES20.glGetUniformLocation(program, "uAverageColor")

                bindAndClear(glareFBO.frameBuffer)
                // The program must be in use before the sampler and uniform calls below, since
                // glUniform calls apply to the current program.
                GLES20.glUseProgram(program)

                GlUtils.setupSampler(0, originalLocation, original)
                GlUtils.setupSampler(1, skinMaskLocation, skinMask)
                GlUtils.setupSampler(2, glareCubeLocation, glareCubeTexture)
                bindGeometry(positionLocation, textureCoordinateLocation)
                GLES20.glUniform2fv(scaleRatioLocation, 1, ratioVector)

                bindAverageColor(averageColorLocation)

                drawElements()

                GLES20.glDisableVertexAttribArray(positionLocation)
                GLES20.glDisableVertexAttribArray(textureCoordinateLocation)

                GLES20.glUseProgram(0)
                GLES20.glDeleteProgram(program)
            }

            // Reads the glare result and writes blurredGlareFBO, which the body composite samples
            // on unit 2.
            blurFilter.apply(
                blurredGlareFBO.frameBuffer, glareFBO.texture, blurRadiusGlare
            )

            // Same shape as the glare pass, but it samples the shadow cube on unit 2 and writes
            // shadowFBO.
            ShaderHelper.createAndLinkProgram(sources.shadowStepSources).let { program ->
                val positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
                val textureCoordinateLocation = GLES20.glGetAttribLocation(program, "aTexCoord")

                val scaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")
                val originalLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                val skinMaskLocation = GLES20.glGetUniformLocation(program, "uSkinMask")
                val shadowCubeLocation = GLES20.glGetUniformLocation(program, "uShadowCube")
                val averageColorLocation = GLES20.glGetUniformLocation(program, "uAverageColor")

                bindAndClear(shadowFBO.frameBuffer)
                GLES20.glUseProgram(program)

                GlUtils.setupSampler(0, originalLocation, original)
                GlUtils.setupSampler(1, skinMaskLocation, skinMask)
                GlUtils.setupSampler(2, shadowCubeLocation, shadowCubeTexture)
                bindGeometry(positionLocation, textureCoordinateLocation)
                GLES20.glUniform2fv(scaleRatioLocation, 1, ratioVector)

                bindAverageColor(averageColorLocation)

                drawElements()

                GLES20.glDisableVertexAttribArray(positionLocation)
                GLES20.glDisableVertexAttribArray(textureCoordinateLocation)

                GLES20.glUseProgram(0)
                GLES20.glDeleteProgram(program)
            }

            // The shadow result gets the wider default radius, 50 against 20 for glare.
            blurFilter.apply(
                blurredShadowFBO.frameBuffer, shadowFBO.texture, blurRadiusShadow
            )

            // The skin pass samples only the original and the mask, with no cube texture or
            // average color.
            ShaderHelper.createAndLinkProgram(sources.skinStepSources).let { program ->
                val positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
                val textureCoordinateLocation = GLES20.glGetAttribLocation(program, "aTexCoord")

                val scaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")
                val originalLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                val skinMaskLocation = GLES20.glGetUniformLocation(program, "uSkinMask")

                bindAndClear(skinFBO.frameBuffer)
                GLES20.glUseProgram(program)

                GlUtils.setupSampler(0, originalLocation, original)
                GlUtils.setupSampler(1, skinMaskLocation, skinMask)
                bindGeometry(positionLocation, textureCoordinateLocation)
                GLES20.glUniform2fv(scaleRatioLocation, 1, ratioVector)

                drawElements()

                GLES20.glDisableVertexAttribArray(positionLocation)
                GLES20.glDisableVertexAttribArray(textureCoordinateLocation)

                GLES20.glUseProgram(0)
                GLES20.glDeleteProgram(program)
            }

            // A wide blur of the skin pass output, sampled by the body composite on unit 4.
            blurFilter.apply(
                blurredSkinFBO.frameBuffer, skinFBO.texture, blurRadiusSkin
            )

            // The same skin texture blurred again at a small radius into a separate target,
            // sampled on unit 5.
            blurFilter.apply(
                blurredHighPassFBO.frameBuffer, skinFBO.texture, blurRadiusHighPass
            )

            // With face masks the body pass goes to an intermediate target that the face pass composites
            val effectNeedFaceComposite = faceMesh != null && hasFaceMasks
            // Example: faceMesh is present but hasFaceMasks is false, so this picks effectFBO and
            // the body composite becomes the final image.
            val bodyPipelineFBO = (if (effectNeedFaceComposite) bodyFBO else effectFBO).frameBuffer
            val blurredGlareTexture = blurredGlareFBO.texture
            val blurredShadowTexture = blurredShadowFBO.texture
            val blurredSkinTexture = blurredSkinFBO.texture
            val blurredHighPassTexture = blurredHighPassFBO.texture

            // The body composite binds seven textures on units 0 to 6: the original, the mask, the
            // four blurred results and the high-pass cube.
            ShaderHelper.createAndLinkProgram(sources.bodyCompositeSources).let { program ->
                val positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
                val textureCoordinateLocation = GLES20.glGetAttribLocation(program, "aTexCoord")

                val scaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")
                val originalLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                val skinMaskLocation = GLES20.glGetUniformLocation(program, "uSkinMask")
                val blurredGlareLocation =
                    GLES20.glGetUniformLocation(program, "uBlurredGlare")
                val blurredShadowLocation =
                    GLES20.glGetUniformLocation(program, "uBlurredShadow")
                val blurredSkinLocation = GLES20.glGetUniformLocation(program, "uBlurredSkin")
                val blurredHighPassLocation =
                    GLES20.glGetUniformLocation(program, "uBlurredHighPass")

                val highPassCubeLocation =
                    GLES20.glGetUniformLocation(program, "uHighPassCube")
                val effectMightLocation = GLES20.glGetUniformLocation(program, "uEffectMight")

                bindAndClear(bodyPipelineFBO)
                GLES20.glUseProgram(program)

                GlUtils.setupSampler(0, originalLocation, original)
                GlUtils.setupSampler(1, skinMaskLocation, skinMask)
                GlUtils.setupSampler(2, blurredGlareLocation, blurredGlareTexture)
                GlUtils.setupSampler(3, blurredShadowLocation, blurredShadowTexture)
                GlUtils.setupSampler(4, blurredSkinLocation, blurredSkinTexture)
                GlUtils.setupSampler(5, blurredHighPassLocation, blurredHighPassTexture)
                GlUtils.setupSampler(6, highPassCubeLocation, highPassCubeTexture)
                bindGeometry(positionLocation, textureCoordinateLocation)
                GLES20.glUniform2fv(scaleRatioLocation, 1, ratioVector)

                // The only place effectMight reaches the shaders.
                GLES20.glUniform1f(effectMightLocation, effectMight)

                drawElements()

                GLES20.glDisableVertexAttribArray(positionLocation)
                GLES20.glDisableVertexAttribArray(textureCoordinateLocation)

                GLES20.glUseProgram(0)
                GLES20.glDeleteProgram(program)
            }

            if (effectNeedFaceComposite) {
                // Face-stage targets exist only inside this branch and are freed before it ends.
                val faceBlurredFBO = GlUtils.createFrameBufferObject(viewports.baseSize)
                val medianFBO = GlUtils.createFrameBufferObject(viewports.baseSize)

                // This blurs the untouched original texture, not the body composite.
                blurFilter.apply(
                    faceBlurredFBO.frameBuffer, initialOriginalTexture, faceBlurRadius
                )

                val medianFilter = MedianFilterV2Impl(
                    viewports.baseSize.width, viewports.baseSize.height, medianFilterV2Sources
                )
                val offset = faceMedianRadius
                val horizontalTarget = medianFilter.horizontalFBO

                // Separable median: horizontal pass, then vertical pass
                medianFilter.drawPass(
                    horizontalTarget.frameBuffer.id, initialOriginalTexture, offset, 1f, 0f
                )

                // The vertical pass reads the horizontal result from the filter's own
                // horizontalFBO, so the filter is released only after the composite below. The
                // direction arguments are (1, 0) and then (0, 1).
                medianFilter.drawPass(
                    medianFBO.frameBuffer.id, horizontalTarget.texture, offset, 0f, 1f
                )

                // The face composite binds eight textures on units 0 to 7 and writes the final
                // image into effectFBO.
                ShaderHelper.createAndLinkProgram(sources.faceCompositeSources).let { program ->
                    val positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
                    val textureCoordinateLocation = GLES20.glGetAttribLocation(program, "aTexCoord")

                    val scaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")
                    val bodyTextureLocation = GLES20.glGetUniformLocation(program, "uBodyTexture")
                    val originalLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture")
                    val blurredLocation = GLES20.glGetUniformLocation(program, "uBlurredTexture")
                    val medianLocation = GLES20.glGetUniformLocation(program, "uMedianTexture")
                    val skinMaskLocation = GLES20.glGetUniformLocation(program, "uSkinMask")

                    val faceMask1Location = GLES20.glGetUniformLocation(program, "uFaceMask1")
                    val faceMask2Location = GLES20.glGetUniformLocation(program, "uFaceMask2")
                    val faceMask3Location = GLES20.glGetUniformLocation(program, "uFaceMask3")

                    bindAndClear(effectFBO.frameBuffer)
                    GLES20.glUseProgram(program)

                    // Unit 0 gets the body composite, because bodyPipelineFBO was bodyFBO in this
                    // branch.
                    GlUtils.setupSampler(0, bodyTextureLocation, bodyFBO.texture)
                    GlUtils.setupSampler(1, originalLocation, initialOriginalTexture)
                    GlUtils.setupSampler(2, blurredLocation, faceBlurredFBO.texture)
                    GlUtils.setupSampler(3, medianLocation, medianFBO.texture)
                    GlUtils.setupSampler(4, skinMaskLocation, skinMask)
                    GlUtils.setupSampler(5, faceMask1Location, faceMask1Texture)
                    GlUtils.setupSampler(6, faceMask2Location, faceMask2Texture)
                    GlUtils.setupSampler(7, faceMask3Location, faceMask3Texture)
                    bindGeometry(positionLocation, textureCoordinateLocation)
                    GLES20.glUniform2fv(scaleRatioLocation, 1, ratioVector)

                    drawElements()

                    GLES20.glDisableVertexAttribArray(positionLocation)
                    GLES20.glDisableVertexAttribArray(textureCoordinateLocation)

                    GLES20.glUseProgram(0)
                    GLES20.glDeleteProgram(program)
                }


                // Only the face-stage targets are freed here; the shared temporaries are deleted
                // after this branch.
                GlUtils.deleteFrameBufferObject(faceBlurredFBO, false)
                GlUtils.deleteFrameBufferObject(medianFBO, false)
                medianFilter.release()
            }

            // These deletions come after both composites because those passes sample the blurred
            // textures held here.
            GlUtils.deleteFrameBufferObject(glareFBO, false)
            GlUtils.deleteFrameBufferObject(blurredGlareFBO, false)
            GlUtils.deleteFrameBufferObject(shadowFBO, false)
            GlUtils.deleteFrameBufferObject(blurredShadowFBO, false)
            GlUtils.deleteFrameBufferObject(skinFBO, false)
            GlUtils.deleteFrameBufferObject(blurredSkinFBO, false)
            GlUtils.deleteFrameBufferObject(blurredHighPassFBO, false)
            GlUtils.deleteFrameBufferObject(bodyFBO, false)
            blurFilter.release()

            // Set last, so a draw that ends early inside the chain leaves the flag true.
            effectNotDrawn = false
        }

        // Runs on every call, whether or not the chain just ran, passing the caller's target,
        // texture and mask through to the base draw.
        this.draw(
            framebuffer = framebuffer,
            texture = texture,
            maskTexture = maskTexture,
            might = (faceMesh?.getRelativeBoundingBox(faceMeshModelProvider)?.let {
                // If faceMesh is null or no bounding box is returned, might passes through
                // unchanged; otherwise scaleByModel's result replaces it.
                faceMeshModel.scaleByModel(it, might)
            }) ?: might
        ) { GlUtils.setupSampler(2, effectTextureHandle, effectFBO.texture) }
    }
}
