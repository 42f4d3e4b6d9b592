/*
 * Draws a full-body muscles overlay onto a photo in two GPU passes. An effect pass runs only while
 * applyEffect is true: it renders the overlay, original, skin mask and noise into effectFBO. A
 * composite pass runs on every call: it combines effectFBO's two textures with the original into
 * mainFBO using the opacity argument. Because effectFBO is cleared only inside the effect pass,
 * its result persists and later draws just recomposite it. program, compositeProgram, the FBOs and
 * the effect-pass locations must be set before draw is called; release deletes them.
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
import com.telvivo.m2.rendering.model.shaders.MusclesFullBodySources
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class MusclesFullBodyEffect(
    val viewports: ViewportSettings,
    original: Bitmap,
    val fullBodySources: MusclesFullBodySources,
    baseSources: ShadersSources
) : MusclesBaseEffect<MusclesRenderConfig.FullBody>(
    baseSources,
    viewports.baseSize,
    original.size
) {

    /**
     * Read once at the start of draw and then reset to false, so setting it requests a single
     * rebuild of effectFBO.
     */
    var applyEffect = false

    /**
     * Rescaled and re-uploaded on each effect pass; while it is recycled, the last musclesTexture
     * is reused.
     */
    var musclesImage: Bitmap = original
    /**
     * Id -1 until the first effect pass; every later effect pass deletes and recreates it.
     */
    var musclesTexture: TextureObject = TextureObject(-1)
    /**
     * Only the effect pass writes it; the composite reads texture as the effect image and
     * secondTexture as the dilated mask.
     */
    var effectFBO = TexturedFrameBufferObject.FrameBufferTwoTextureObject(0)
    /**
     * Composite output; its texture is returned by draw and overwritten by the next call.
     */
    var mainFBO = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    override var program = 0
    var compositeProgram = 0

    /**
     * Locations in program for the effect pass; they need to hold that program's locations before
     * applyEffect is set.
     */
    var originalTextureHandle = 0
    var musclesTextureHandle = 0
    var noiseTextureHandle = 0
    var skinMaskHandle = 0
    var resolutionHandle = 0
    var musclesOpacityHandle = 0
    var scaleRatioHandle = 0
    var attrVertices = 0
    var attrTextureVertices = 0

    /**
     * Feeds program's opacity uniform; draw's opacity argument affects only the composite pass.
     */
    var musclesOpacity = 0f

    /**
     * glDeleteProgram(0) is ignored by GL, so an effect whose programs were never assigned adds
     * nothing here.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(musclesTexture)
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
        // Shadows the property with a one-time read; the property is cleared below in both
        // branches.
        val applyEffect = applyEffect

        if (applyEffect) {
            // Re-upload the muscles overlay scaled to the base viewport
            if (!musclesImage.isRecycled) {
                GlUtils.deleteTextureObject(musclesTexture)
                // Scaled to the base size before upload; for example, 3000×2000 with a 1500×1000
                // base uploads at 1500×1000, matching the viewport below.
                musclesTexture = GlUtils.createTextureObject(
                    Bitmap.createScaledBitmap(musclesImage.toMutable(), viewports.baseSize.width, viewports.baseSize.height, true))
            }
            val viewport = viewports.baseSize
            glViewport(0, 0, viewport.width, viewport.height)
            glBindFramebuffer(GL_FRAMEBUFFER, effectFBO.frameBuffer.id)
            glClearColor(0f, 0f, 0f, 0f)
            // The transparent clear makes the ONE, ONE_MINUS_SRC_ALPHA blend store the shader
            // output unchanged: (0.5, 0.1, 0.1, 0.8) stays (0.5, 0.1, 0.1, 0.8).
            glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

            glUseProgram(program)
            glUniform2f(resolutionHandle, viewport.width.toFloat(), viewport.height.toFloat())
            glUniform1f(musclesOpacityHandle, musclesOpacity)
            glUniform2fv(scaleRatioHandle, 1, ratioVector)

            // Unit 0 original, 1 skin mask, 2 noise, 3 overlay.
            GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
            GlUtils.setupSampler(1, skinMaskHandle, maskTexture)
            GlUtils.setupSampler(2, noiseTextureHandle, noiseTexture)
            GlUtils.setupSampler(3, musclesTextureHandle, musclesTexture)

            // Blending and vertices
            glEnable(GL_BLEND)
            glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)

            glEnableVertexAttribArray(attrVertices)
            glVertexAttribPointer(attrVertices, 2, GL_FLOAT, false, 0, vertexBuffer)
            glEnableVertexAttribArray(attrTextureVertices)
            glVertexAttribPointer(attrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)

            // Six unsigned-short indices form the quad's two triangles.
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

        // Fetched by name each draw, so the composite shader must declare these names; a uniform
        // that is not found returns -1, which glUniform ignores.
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
        // Unit 2 gets effectFBO's second texture as the dilated mask; maskTexture is not used in
        // this pass.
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

        // The same texture object comes back on every call, holding the latest composite.
        return mainFBO.texture
    }

}
