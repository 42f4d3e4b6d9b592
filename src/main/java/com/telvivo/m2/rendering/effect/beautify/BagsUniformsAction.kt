/*
 * Binds the bags effect's extra inputs while BeautifyBaseEffect.draw runs. Passed as the
 * extraAction, it runs after the program is in use. It attaches four textures to units 1 to 4,
 * since unit 0 holds the base texture, then sets the resolution and blur radius from the effect.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils

class BagsUniformsAction(
    private val effect: BeautifyBagsEffect,
    private val maskTexture: TextureObject,
    private val median30Texture: TextureObject,
    private val maskColorTexture: TextureObject,
    private val colorTexture: TextureObject
): () -> Unit {

    override fun invoke() {
        GlUtils.setupSampler(1, effect.maskUniformHandle, maskTexture)
        GlUtils.setupSampler(2, effect.median30UniformHandle, median30Texture)
        GlUtils.setupSampler(3, effect.maskColorUniformHandle, maskColorTexture)
        GlUtils.setupSampler(4, effect.colorUniformHandle, colorTexture)

        GLES20.glUniform2fv(effect.resolutionUniformHandle, 1, effect.resolution)
        GLES20.glUniform1f(effect.blurRadiusHandle, effect.blurRadius)
    }
}
