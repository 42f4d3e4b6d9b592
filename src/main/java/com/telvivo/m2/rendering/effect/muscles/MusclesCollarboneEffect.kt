/*
 * Draws a collarbone overlay onto a photo in two GPU passes. When applyEffect is set, the overlay,
 * original, skin mask and noise textures are rendered into effectFBO with premultiplied-alpha
 * blending. Then, on every call, the composite program mixes effectFBO's colour and mask textures
 * with the original into mainFBO, scaled by the opacity argument. effectFBO keeps its contents
 * between draws because it is cleared only in the effect pass, so changing opacity alone needs no
 * new effect pass. The programs, FBOs and effect-pass locations are fields that must be set up
 * before draw; release frees them.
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
import com.telvivo.m2.rendering.model.shaders.MusclesCollarboneSources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class MusclesCollarboneEffect(
    val viewports: ViewportSettings,
    original: Bitmap,
    val collarboneSources: MusclesCollarboneSources,
    baseSources: ShadersSources
) : MusclesBaseEffect<MusclesRenderConfig.Collarbone>(
    baseSources,
    viewports.baseSize,
    original.size
) {

        /**
         * Cleared by every draw after being read, so each true value triggers at most one effect
         * pass.
         */
        var applyEffect = false

        /**
         * Rescaled and uploaded on each effect pass; when it has been recycled, the previous
         * collarboneTexture stays bound instead.
         */
        var collarboneImage: Bitmap = original
        /**
         * Starts as id -1; each effect pass deletes the current texture and uploads a fresh one.
         */
        var collarboneTexture: TextureObject = TextureObject(-1)
        /**
         * Holds the effect pass output: texture feeds the composite's effect sampler and
         * secondTexture its dilated-mask sampler.
         */
        var effectFBO = TexturedFrameBufferObject.FrameBufferTwoTextureObject(0)
        /**
         * Composite target whose texture draw returns; it is overwritten on every draw.
         */
        var mainFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

        override var program = 0
        var compositeProgram = 0

        /**
         * Effect-pass locations in program; draw passes them to GL unchanged, so they must already
         * be that program's locations when applyEffect is true.
         */
        var originalTextureHandle = 0
        var collarboneTextureHandle = 0
        var noiseTextureHandle = 0
        var skinMaskHandle = 0
        var resolutionHandle = 0
        var collarboneOpacityHandle = 0
        var scaleRatioHandle = 0
        var attrVertices = 0
        var attrTextureVertices = 0

        /**
         * Opacity for the effect pass's own uniform, independent of the opacity that draw receives
         * for compositing.
         */
        var collarboneOpacity = 0f

        /**
         * Frees the overlay texture, both FBOs and both programs after the base cleanup; a program
         * id still at 0 is ignored by glDeleteProgram.
         */
        override fun release() {
                super.release()
                GlUtils.deleteTextureObject(collarboneTexture)
                GlUtils.deleteFrameBufferTwoTextureObject(effectFBO, false)
                GlUtils.deleteFrameBufferObject(mainFBO, false)
                glDeleteProgram(program)
                glDeleteProgram(compositeProgram)
        }

        override fun draw(
                originalTexture: TextureObject,
                maskTexture: TextureObject,
                opacity: Float,
                noiseTexture: TextureObject
        ): TextureObject {
                // Local copy of the flag, so that clearing the property later does not change
                // which branch this call took.
                val applyEffect = applyEffect

                if (applyEffect) {
                        // apply collarbone paints
                        if (!collarboneImage.isRecycled) {
                                GlUtils.deleteTextureObject(collarboneTexture)
                                // Scaling to viewports.baseSize before upload makes the overlay
                                // match the viewport set next; for example, 1200×900 with a
                                // 600×450 base uploads at 600×450.
                                collarboneTexture = GlUtils.createTextureObject(
                                        Bitmap.createScaledBitmap(collarboneImage.toMutable(), viewports.baseSize.width, viewports.baseSize.height, true))
                        }
                        val viewport = viewports.baseSize
                        glViewport(0, 0, viewport.width, viewport.height)
                        glBindFramebuffer(GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
                        glClearColor(0f, 0f, 0f, 0f)
                        // Starting from transparent black means blending with ONE,
                        // ONE_MINUS_SRC_ALPHA leaves exactly the shader output, e.g. (0.3, 0.3,
                        // 0.3, 0.6) is stored as is.
                        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

                        glUseProgram(program)
                        glUniform2f(resolutionHandle, viewport.width.toFloat(), viewport.height.toFloat())
                        glUniform1f(collarboneOpacityHandle, collarboneOpacity)
                        // glUniform2fv with count 1 reads two floats from ratioVector.
                        glUniform2fv(scaleRatioHandle, 1, ratioVector)

                        // Unit 0 original, 1 skin mask, 2 noise, 3 overlay.
                        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
                        GlUtils.setupSampler(1, skinMaskHandle, maskTexture)
                        GlUtils.setupSampler(2, noiseTextureHandle, noiseTexture)
                        GlUtils.setupSampler(3, collarboneTextureHandle, collarboneTexture)

                        // Blending and vertices
                        glEnable(GL_BLEND)
                        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)

                        glEnableVertexAttribArray(attrVertices)
                        glVertexAttribPointer(attrVertices, 2, GL_FLOAT, false, 0, vertexBuffer)
                        glEnableVertexAttribArray(attrTextureVertices)
                        glVertexAttribPointer(attrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)

                        // Two triangles from six unsigned-short indices cover the full quad.
                        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
                        glDisable(GL_BLEND)

                        // Cleanup
                        glDisableVertexAttribArray(attrVertices)
                        glDisableVertexAttribArray(attrTextureVertices)
                        glUseProgram(0)
                }
                this.applyEffect = false

                // Composite the effect
                glViewport(0, 0, viewports.baseSize.width, viewports.baseSize.height)
                glBindFramebuffer(GL_FRAMEBUFFER, mainFBO.frameBuffer.id)
                glClearColor(0f, 0f, 0f, 0f)
                glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

                glUseProgram(compositeProgram)

                // Looked up by name every draw; each name must exist in the composite shader, and
                // a missing uniform yields -1, which glUniform silently ignores.
                val positionHandle = glGetAttribLocation(compositeProgram, "aPosition")
                val texCoordHandle = glGetAttribLocation(compositeProgram, "aTexCoord")
                val scaleRatioHandle = glGetUniformLocation(compositeProgram, "uScaleRatio")
                val originalTextureHandle = glGetUniformLocation(compositeProgram, "uOriginalTexture")
                val effectTextureHandle = glGetUniformLocation(compositeProgram, "uEffectTexture")
                val maskTextureHandle = glGetUniformLocation(compositeProgram, "uDilatedMask")
                val opacityHandle = glGetUniformLocation(compositeProgram, "uOpacity")

                // Bind textures
                GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
                GlUtils.setupSampler(1, effectTextureHandle, effectFBO.texture)
                // The dilated mask comes from effectFBO's second texture, not from the maskTexture
                // argument.
                GlUtils.setupSampler(2, maskTextureHandle, effectFBO.secondTexture)
                glUniform2fv(scaleRatioHandle, 1, ratioVector)
                // Only this composite step uses draw's opacity.
                glUniform1f(opacityHandle, opacity)

                glEnableVertexAttribArray(positionHandle)
                glVertexAttribPointer(positionHandle, 2, GL_FLOAT, false, 0, vertexBuffer)
                glEnableVertexAttribArray(texCoordHandle)
                glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false, 0, textureVertexBuffer)
                glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
                glDisableVertexAttribArray(positionHandle)
                glDisableVertexAttribArray(texCoordHandle)
                glUseProgram(0)

                // Returns the same texture object each call; its contents change on the next draw.
                return mainFBO.texture
        }
}
