/*
 * Draws a belly overlay onto a photo in two GPU passes. An effect pass runs only when applyEffect
 * is set: it renders the overlay with the original, skin mask and noise textures into effectFBO. A
 * composite pass runs on every draw: it blends effectFBO's two textures with the original into
 * mainFBO at the given opacity. effectFBO is cleared only inside the effect pass, so later draws
 * recomposite its last contents, for example when only opacity changes. draw uses program,
 * compositeProgram, both FBOs and the effect-pass locations as they stand, so these must be set up
 * before it is called; release deletes them.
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
import com.telvivo.m2.rendering.model.shaders.MusclesBellySources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class MusclesBellyEffect(
    val viewports: ViewportSettings,
    original: Bitmap,
    val bellySources: MusclesBellySources,
    baseSources: ShadersSources
) : MusclesBaseEffect<MusclesRenderConfig.Belly>(
    baseSources,
    viewports.baseSize,
    original.size
) {

    /**
     * One-shot request: set it to true to rebuild effectFBO on the next draw, which reads it and
     * then resets it to false.
     */
    var applyEffect = false

    /**
     * Overlay source, rescaled and uploaded on each effect pass; once it is recycled, the last
     * uploaded bellyTexture keeps being used.
     */
    var bellyImage: Bitmap = original
    /**
     * Holds id -1 until the first effect pass uploads bellyImage; every later effect pass deletes
     * and replaces it.
     */
    var bellyTexture: TextureObject = TextureObject(-1)
    /**
     * Written only by the effect pass; the composite pass reads texture as the effect image and
     * secondTexture as the dilated mask.
     */
    var effectFBO = TexturedFrameBufferObject.FrameBufferTwoTextureObject(0)
    /**
     * Target of the composite pass; its texture is what draw returns, and the next draw overwrites
     * it.
     */
    var mainFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    override var program = 0
    var compositeProgram = 0

    /**
     * Locations in program used by the effect pass; they must hold that program's locations before
     * an effect pass runs.
     */
    var originalTextureHandle = 0
    var bellyTextureHandle = 0
    var noiseTextureHandle = 0
    var skinMaskHandle = 0
    var resolutionHandle = 0
    var bellyOpacityHandle = 0
    var scaleRatioHandle = 0
    var attrVertices = 0
    var attrTextureVertices = 0

    /**
     * Uploaded to program's opacity uniform; it is separate from draw's opacity argument, which
     * only the composite pass uses.
     */
    var bellyOpacity = 0f

    /**
     * GL ignores glDeleteProgram(0), so programs that were never assigned add nothing here.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(bellyTexture)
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
        // Reads the flag once into a local; the property itself is cleared below whichever branch
        // ran.
        val applyEffect = applyEffect

        if (applyEffect) {
            // Re-upload the belly overlay scaled to the base viewport
            if (!bellyImage.isRecycled) {
                GlUtils.deleteTextureObject(bellyTexture)
                // The overlay is scaled to the base size before upload; for example, a 2000×3000
                // image with a 1000×1500 base becomes 1000×1500, matching the viewport set below.
                bellyTexture = GlUtils.createTextureObject(
                    Bitmap.createScaledBitmap(bellyImage.toMutable(), viewports.baseSize.width, viewports.baseSize.height, true))
            }
            val viewport = viewports.baseSize
            glViewport(0, 0, viewport.width, viewport.height)
            glBindFramebuffer(GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
            glClearColor(0f, 0f, 0f, 0f)
            // The transparent clear is what the blend below works against: ONE,
            // ONE_MINUS_SRC_ALPHA over zero stores the shader output unchanged, so (0.4, 0.2, 0.1,
            // 0.5) stays (0.4, 0.2, 0.1, 0.5).
            glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

            glUseProgram(program)
            glUniform2f(resolutionHandle, viewport.width.toFloat(), viewport.height.toFloat())
            glUniform1f(bellyOpacityHandle, bellyOpacity)
            glUniform2fv(scaleRatioHandle, 1, ratioVector)

            // Units: 0 original, 1 skin mask, 2 noise, 3 overlay.
            GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
            GlUtils.setupSampler(1, skinMaskHandle, maskTexture)
            GlUtils.setupSampler(2, noiseTextureHandle, noiseTexture)
            GlUtils.setupSampler(3, bellyTextureHandle, bellyTexture)

            // Blending and vertices
            glEnable(GL_BLEND)
            glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)

            glEnableVertexAttribArray(attrVertices)
            glVertexAttribPointer(attrVertices, 2, GL_FLOAT, false, 0, vertexBuffer)
            glEnableVertexAttribArray(attrTextureVertices)
            glVertexAttribPointer(attrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)

            // Six unsigned-short indices make two triangles covering the quad.
            glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
            glDisable(GL_BLEND)

            // Cleanup
            glDisableVertexAttribArray(attrVertices)
            glDisableVertexAttribArray(attrTextureVertices)
            glUseProgram(0)
        }

        // The effect pass runs only once per request
        this.applyEffect = false

        // Composite the effect
        glBindFramebuffer(GL_FRAMEBUFFER, mainFBO.frameBuffer.id)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

        glUseProgram(compositeProgram)

        // Composite locations are looked up by name on each draw, so these names must match the
        // composite shader; a uniform that is not found gives -1, which glUniform calls ignore.
        val positionHandle = glGetAttribLocation(compositeProgram, "aPosition")
        val texCoordHandle = glGetAttribLocation(compositeProgram, "aTexCoord")
        val scaleRatioHandle = glGetUniformLocation(compositeProgram, "uScaleRatio")
        val originalTextureHandle = glGetUniformLocation(compositeProgram, "uOriginalTexture")
        val effectTextureHandle = glGetUniformLocation(compositeProgram, "uEffectTexture")
        val maskTextureHandle = glGetUniformLocation(compositeProgram, "uDilatedMask")
        val opacityHandle = glGetUniformLocation(compositeProgram, "uOpacity")

        // Bind textures
        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
        // The maskTexture argument is not used here; unit 2 takes effectFBO's second texture
        // instead.
        GlUtils.setupSampler(1, effectTextureHandle, effectFBO.texture)
        GlUtils.setupSampler(2, maskTextureHandle, effectFBO.secondTexture)
        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform1f(opacityHandle, opacity)

        glEnableVertexAttribArray(positionHandle)
        glVertexAttribPointer(positionHandle, 2, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(texCoordHandle)
        glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false, 0, textureVertexBuffer)
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indicesBuffer)
        glDisableVertexAttribArray(positionHandle)
        glDisableVertexAttribArray(texCoordHandle)
        glUseProgram(0)

        // The same texture object is returned on every call, so a caller that keeps it sees the
        // next draw's result.
        return mainFBO.texture
    }
}
