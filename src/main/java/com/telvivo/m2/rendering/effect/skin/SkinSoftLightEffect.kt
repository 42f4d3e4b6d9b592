/*
 * Soft light skin effect: each draw goes through the base class's shared draw routine and adds
 * colorTexture on sampler unit 1 plus the baseMight strength uniform, and release deletes
 * colorTexture after the base resources.
 */
package com.telvivo.m2.rendering.effect.skin

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class SkinSoftLightEffect(
    sources: ShadersSources,
    originalSize: Size,
    viewportSize: Size
) : SkinBaseEffect<SkinRenderConfig.SoftLight>(sources, originalSize, viewportSize) {

    /**
     * Assigned when the drawer is initialised; until then it holds id -1, so a drawer that was never initialised
     * (no surface) is still released.
     */
    var colorTexture: TextureObject = TextureObject(-1)
    var colorUniformHandle = 0

    var baseMight = 0f
    var baseMightHandle = 0

    override fun draw(
        might: Float,
        framebuffer: Int,
        texture: Int,
        maskTexture: Int
    ) {
        draw(
            framebuffer,
            texture,
            maskTexture,
            might
        ) {
            // baseMight starts at 0 and is sent as it is, while the per-call might goes separately
            // to the base routine.
            GlUtils.setupSampler(1, colorUniformHandle, colorTexture)
            GLES20.glUniform1f(baseMightHandle, baseMight)
        }
    }

    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(colorTexture)
    }
}
