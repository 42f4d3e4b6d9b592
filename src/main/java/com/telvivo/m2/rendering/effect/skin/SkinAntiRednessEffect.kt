/*
 * Adds a base-might float and two optional color textures to the shared pass of SkinBaseEffect.
 * The extra values are pushed to the program inside the base draw's hook. The three extra handles
 * default to 0 and are public vars, so they must be set to this program's locations before
 * drawing.
 */
package com.telvivo.m2.rendering.effect.skin

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class SkinAntiRednessEffect(
    shadersSources: ShadersSources,
    originalSize: Size,
    viewportSize: Size
) : SkinBaseEffect<SkinRenderConfig.AntiRedness>(shadersSources, originalSize, viewportSize) {

    var mainColorUniformHandle = 0
    var baseColorUniformHandle = 0
    var baseMightHandle = 0

    var mainColorTexture: TextureObject? = null
    var baseColorTexture: TextureObject? = null

    var baseMight: Float = 0f

    /**
     * Uses texture units 2 and 3 because the base pass takes units 0 and 1 for the image and the
     * mask. A null texture skips its bind and sampler setup.
     */
    override fun draw(might: Float, framebuffer: Int, texture: Int, maskTexture: Int) {
        draw(framebuffer, texture, maskTexture, might) {
            GLES20.glUniform1f(baseMightHandle, baseMight)

            mainColorTexture?.let { tex ->
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.id)
                GLES20.glUniform1i(mainColorUniformHandle, 2)
            }

            baseColorTexture?.let { tex ->
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.id)
                GLES20.glUniform1i(baseColorUniformHandle, 3)
            }
        }
    }

    /**
     * The program is deleted first, then both textures, which may still be null.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(baseColorTexture)
        GlUtils.deleteTextureObject(mainColorTexture)
    }
}
