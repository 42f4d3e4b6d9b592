/*
 * Renders a stored abs overlay image onto a photo in two OpenGL passes and returns the blended
 * result as a texture. When applyEffect is set, draw uploads absImage, scaled to the base viewport
 * size, and renders it with the effect program into effectFBO. It then clears the flag, so later
 * calls skip that pass and reuse whatever effectFBO already holds. Every call then runs
 * compositeProgram into mainFBO, mixing the original texture with both effectFBO textures at the
 * caller's opacity, and release frees the programs, textures and framebuffers.
 */
package com.telvivo.m2.rendering.effect.muscles

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_utils.toMutable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.MusclesRenderConfig
import com.telvivo.m2.rendering.model.shaders.MusclesAbsSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class MusclesAbsEffect(
    val viewports: ViewportSettings,
    original: Bitmap,
    val absSources: MusclesAbsSources,
    baseSources: ShadersSources
) : MusclesBaseEffect<MusclesRenderConfig.Abs>(
    baseSources, viewports.baseSize, original.size
) {
    // Basic data
    override var program = 0

    // Custom handlers
    var attrVertices = 0
    /**
     * None of these locations is assigned in this class; the effect pass hands whatever they hold
     * straight to the GL calls.
     */
    var attrTextureVertices = 0
    var resolutionHandle = 0
    var absOpacityHandle = 0
    var scaleRatioHandle = 0
    var originalTextureHandle = 0
    var skinMaskHandle = 0
    var absTextureHandle = 0
    var noiseTextureHandle = 0

    // Abs filter part
    var absImage: Bitmap = original
    /**
     * An id of -1 means nothing has been uploaded yet. Each new upload first deletes the previous
     * texture, so the first delete receives this placeholder.
     */
    var absTexture = TextureObject(-1)
    /**
     * Sent only to the effect program. It is separate from the opacity argument of draw, which
     * drives only the composite pass.
     */
    var absOpacity = 0f
    /**
     * A one-shot request: draw runs the effect pass only while this is true and always resets it
     * afterwards, so every change must set it again.
     */
    var applyEffect = false

    // Final composition part
    var effectFBO = TexturedFrameBufferObject.FrameBufferTwoTextureObject(0)
    /**
     * Like effectFBO, this starts with id 0 and is bound exactly as given, so both must hold
     * created framebuffers before the first draw.
     */
    var mainFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)
    /**
     * Linked elsewhere; draw looks up its attribute and uniform locations by name on every call.
     */
    var compositeProgram = 0

    override fun draw(
        originalTexture: TextureObject, maskTexture: TextureObject, opacity: Float,
        noiseTexture: TextureObject
    ): TextureObject {
        // Apply abs effect if required
        if (applyEffect) {

            // Update texture if required
            if (!absImage.isRecycled) {
                // A recycled absImage keeps the previous texture. Otherwise the old texture is
                // deleted before its replacement is created, so textures do not accumulate.
                GlUtils.deleteTextureObject(absTexture)
                // Filtered scaling to the base viewport size, for example a 2000x3000 bitmap
                // resized to a 1080x1620 base.
                absTexture = GlUtils.createTextureObject(
                    Bitmap.createScaledBitmap(
                        absImage.toMutable(), viewports.baseSize.width, viewports.baseSize.height, true
                    )
                )
            }

            // This viewport is set only here, yet it stays in force for the composite pass below.
            GLES20.glViewport(0, 0, viewports.baseSize.width, viewports.baseSize.height)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            // The target is cleared to transparent black, so the blended draw starts from an empty
            // image.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            // Start applying abs on the image
            GLES20.glUseProgram(program)
            // The resolution is sent in pixels of the base viewport, not of the original image.
            GLES20.glUniform2f(
                resolutionHandle, viewports.baseSize.width.toFloat(),
                viewports.baseSize.height.toFloat()
            )
            GLES20.glUniform1f(absOpacityHandle, absOpacity)
            // Pass in the scale ratio uniform
            GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

            // Setup samplers
            GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
            GlUtils.setupSampler(1, skinMaskHandle, maskTexture)
            GlUtils.setupSampler(2, noiseTextureHandle, noiseTexture)
            GlUtils.setupSampler(3, absTextureHandle, absTexture)
            // Blend to render one image with transparent background into another image
            GLES20.glEnable(GLES20.GL_BLEND)
            // This is a premultiplied-alpha "over": result = src + dst*(1-srcAlpha). Over the
            // cleared target dst is 0, so a fragment of 0.4 with alpha 0.5 stays 0.4.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            GLES20.glEnableVertexAttribArray(attrVertices)
            GLES20.glVertexAttribPointer(
                attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer
            )
            // Apply texture coordinates
            GLES20.glEnableVertexAttribArray(attrTextureVertices)
            GLES20.glVertexAttribPointer(
                attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer
            )
            // Draw object
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer
            )

            // Blending is turned off again so the composite pass writes its pixels directly.
            GLES20.glDisable(GLES20.GL_BLEND)

            GLES20.glDisableVertexAttribArray(attrVertices)
            GLES20.glDisableVertexAttribArray(attrTextureVertices)
            GLES20.glUseProgram(0)
        }
        // The flag is reset even when the pass was skipped. Until it is set again, the composite
        // below reads effectFBO as the last effect pass left it.
        applyEffect = false

        // Blend the abs effect with the original
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mainFBO.frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(compositeProgram)
        // A name missing from the shader yields -1; GL ignores uniform calls at location -1.
        val aPosition = GLES20.glGetAttribLocation(compositeProgram, "aPosition")
        val aTexCoord = GLES20.glGetAttribLocation(compositeProgram, "aTexCoord")
        val uScaleRatioHandle = GLES20.glGetUniformLocation(compositeProgram, "uScaleRatio")
        val uOriginalHandle = GLES20.glGetUniformLocation(compositeProgram, "uOriginalTexture")
        val uEffectTextureHandle = GLES20.glGetUniformLocation(compositeProgram, "uEffectTexture")
        val uDilatedMaskHandle = GLES20.glGetUniformLocation(compositeProgram, "uDilatedMask")
        val uOpacityHandle = GLES20.glGetUniformLocation(compositeProgram, "uOpacity")

        // set the textures
        GlUtils.setupSampler(0, uOriginalHandle, originalTexture)
        GlUtils.setupSampler(1, uEffectTextureHandle, effectFBO.texture)
        // The effect framebuffer carries two textures, and the second is sampled here as the
        // dilated mask.
        GlUtils.setupSampler(2, uDilatedMaskHandle, effectFBO.secondTexture)

        // Pass in the scale ratio uniform
        GLES20.glUniform2fv(uScaleRatioHandle, 1, ratioVector)
        // The caller's opacity weights only this blend; absOpacity was applied in the effect pass.
        GLES20.glUniform1f(uOpacityHandle, opacity)

        GLES20.glEnableVertexAttribArray(aPosition)
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoord)
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer
        )
        GLES20.glDisableVertexAttribArray(aPosition)
        GLES20.glDisableVertexAttribArray(aTexCoord)
        GLES20.glUseProgram(0)

        // Every call redraws mainFBO, so a caller that keeps this texture sees it change on the
        // next draw.
        return mainFBO.texture
    }

    override fun release() {
        super.release()
        // The base release has already deleted program. GL ignores glDeleteProgram on id 0, so
        // release may run before setup.
        GlUtils.deleteTextureObject(absTexture)
        GlUtils.deleteFrameBufferTwoTextureObject(effectFBO, false)
        GlUtils.deleteFrameBufferObject(mainFBO, false)
        GLES20.glDeleteProgram(program)
        GLES20.glDeleteProgram(compositeProgram)
    }
}
