/*
 * Adds one optional color texture on unit 2 to the shared skin pass. colorUniformHandle defaults
 * to 0 and must be set to this program's location.
 */
package com.telvivo.m2.rendering.effect.skin

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class SkinSaturationEffect(
    shadersSources: ShadersSources,
    originalSize: Size,
    viewportSize: Size
) : SkinBaseEffect<SkinRenderConfig.Saturation>(shadersSources, originalSize, viewportSize) {

    var colorUniformHandle = 0

    var colorTexture: TextureObject? = null

    /**
     * A null colorTexture skips the bind and the sampler setup. Otherwise the texture goes on unit
     * 2, since units 0 and 1 hold the image and the mask.
     */
    override fun draw(might: Float, framebuffer: Int, texture: Int, maskTexture: Int) {
        draw(framebuffer, texture, maskTexture, might) {
            colorTexture?.let { tex ->
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.id)
                GLES20.glUniform1i(colorUniformHandle, 2)
            }
        }
    }

    /**
     * colorTexture is passed to the delete call even when it is null.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(colorTexture)
    }
}
