/*
 * Renders a push-free legs overlay in two GPU passes and returns the final texture. When
 * applyEffect is set, draw uploads legsImage at the base viewport size and renders it with the
 * original image, skin mask and noise into effectFBO, then clears the flag. Every call then
 * composites the original with effectFBO's two textures into mainFBO at blendFactor opacity and
 * returns mainFBO's texture.
 */
package com.telvivo.m2.rendering.effect.muscles

import android.graphics.Bitmap
import android.opengl.GLES20.*
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_utils.toMutable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.MusclesRenderConfig
import com.telvivo.m2.rendering.model.shaders.MusclesLegsSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

internal class MusclesLegsEffect(
    val viewports: ViewportSettings,
    original: Bitmap,
    val legsSources: MusclesLegsSources,
    baseSources: ShadersSources,
) : MusclesBaseEffect<MusclesRenderConfig.Legs>(
    sources = baseSources,
    viewportSize = viewports.baseSize,
    imageSize = original.size
) {
    /**
     * One-shot request for the effect pass: draw runs the pass only while this is true, so later
     * draws reuse effectFBO's contents and only recomposite.
     */
    var applyEffect = false
    /**
     * Starts at id -1 before any upload; each effect pass deletes and replaces it while legsImage
     * is not recycled.
     */
    var legsTexture = TextureObject(-1)
    /**
     * Its texture feeds uEffectTexture and its secondTexture feeds uDilatedMask in the composite
     * pass.
     */
    var effectFBO: TexturedFrameBufferObject.FrameBufferTwoTextureObject =
        TexturedFrameBufferObject.FrameBufferTwoTextureObject(0)
    var mainFBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        TexturedFrameBufferObject.FrameBufferTextureObject(0)

    /**
     * If this bitmap has been recycled, the effect pass keeps using the previously uploaded
     * legsTexture.
     */
    var legsImage = original
    var legsOpacity = 0f
    override var program = 0

    /**
     * Locations in program used as stored, so they must match program before applyEffect is set.
     */
    var skinMaskHandle = 0
    var noiseTextureHandle = 0
    var originalTextureHandle = 0
    var legsTextureHandle = 0

    var resolutionHandle = 0
    var scaleRatioHandle = 0
    var legsOpacityHandle = 0

    var attrVertices = 0
    var attrTextureVertices = 0

    var compositeProgram = 0

    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(legsTexture)
        GlUtils.deleteFrameBufferTwoTextureObject(effectFBO, false)
        GlUtils.deleteFrameBufferObject(mainFBO, false)
        glDeleteProgram(program)
        glDeleteProgram(compositeProgram)
    }

    override fun draw(
        originalTexture: TextureObject,
        maskTexture: TextureObject,
        blendFactor: Float,
        noiseTexture: TextureObject,
    ): TextureObject {
        if (applyEffect) {

            /* Effect drawing */
            if (!legsImage.isRecycled) {
                // The bitmap is scaled to the base viewport size so its pixels line up with the
                // effect framebuffer; a 1080x1920 base size gives a 1080x1920 texture whatever
                // legsImage's own size.
                GlUtils.deleteTextureObject(legsTexture)
                legsTexture = GlUtils.createTextureObject(
                    Bitmap.createScaledBitmap(
                        legsImage.toMutable(),
                        viewports.baseSize.width,
                        viewports.baseSize.height,
                        true
                    )
                )
            }
            viewports.baseSize.apply { glViewport(0, 0, width, height) }

            // Clearing to transparent black matters because blending is on; stale pixels would
            // otherwise mix into the new result.
            glBindFramebuffer(GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
            glClearColor(0f, 0f, 0f, 0f)
            glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

            glUseProgram(program)

            glUniform2f(resolutionHandle, viewports.baseSize.width.toFloat(), viewports.baseSize.height.toFloat())
            glUniform1f(legsOpacityHandle, legsOpacity)
            glUniform2fv(scaleRatioHandle, 1, ratioVector)

            GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
            GlUtils.setupSampler(1, skinMaskHandle, maskTexture)
            GlUtils.setupSampler(2, noiseTextureHandle, noiseTexture)
            GlUtils.setupSampler(3, legsTextureHandle, legsTexture)

            glEnable(GL_BLEND)
            // Premultiplied-alpha blending: result = src + dst × (1 − src alpha).
            glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            glEnableVertexAttribArray(attrVertices)
            glVertexAttribPointer(attrVertices, 2, GL_FLOAT, false, 0, vertexBuffer)

            glEnableVertexAttribArray(attrTextureVertices)
            glVertexAttribPointer(
                attrTextureVertices,
                2,
                GL_FLOAT,
                false,
                0,
                textureVertexBuffer
            )

            glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

            glDisable(GL_BLEND)

            glDisableVertexAttribArray(attrVertices)
            glDisableVertexAttribArray(attrTextureVertices)
            glUseProgram(0)
        }
        // Reset whether or not the pass ran, so one request yields exactly one effect pass.
        applyEffect = false


        /* Composite */
        glBindFramebuffer(GL_FRAMEBUFFER, mainFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

        glUseProgram(compositeProgram)

        val aPositionLoc = glGetAttribLocation(compositeProgram, "aPosition")
        val aTexCoordLoc = glGetAttribLocation(compositeProgram, "aTexCoord")
        val uScaleRatio = glGetUniformLocation(compositeProgram, "uScaleRatio")
        val uOriginalTexture = glGetUniformLocation(compositeProgram, "uOriginalTexture")
        val uEffectTexture = glGetUniformLocation(compositeProgram, "uEffectTexture")
        val uDilatedMask = glGetUniformLocation(compositeProgram, "uDilatedMask")
        val uOpacity = glGetUniformLocation(compositeProgram, "uOpacity")

        GlUtils.setupSampler(0, uOriginalTexture, originalTexture)
        GlUtils.setupSampler(1, uEffectTexture, effectFBO.texture)
        GlUtils.setupSampler(2, uDilatedMask, effectFBO.secondTexture)

        glUniform2fv(uScaleRatio, 1, ratioVector)
        // blendFactor, not legsOpacity, sets the composite opacity, so it can change per frame
        // without rerunning the effect pass.
        glUniform1f(uOpacity, blendFactor)

        glEnableVertexAttribArray(aPositionLoc)
        glVertexAttribPointer(aPositionLoc, 2, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(aTexCoordLoc)
        glVertexAttribPointer(
            aTexCoordLoc,
            2,
            GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )

        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)

        glDisableVertexAttribArray(aPositionLoc)
        glDisableVertexAttribArray(aTexCoordLoc)
        glUseProgram(0)

        // Owned by mainFBO: the next draw overwrites it and release frees it.
        return mainFBO.texture
    }

}
