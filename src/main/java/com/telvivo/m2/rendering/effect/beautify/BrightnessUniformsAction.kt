/*
 * Passed as extraAction to the brightness effect's draw. It binds the eye mask, color and
 * saturation-color textures to units 1 to 3, above the base unit 0, then uploads the effect's
 * resolution and blur radius.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils

class BrightnessUniformsAction(
    private val effect: BeautifyBrightnessEffect,
    private val maskTexture: TextureObject,
    private val colorTexture: TextureObject,
    private val saturationColorTexture: TextureObject
): () -> Unit {

    override fun invoke() {
        GlUtils.setupSampler(1, effect.maskUniformHandle, maskTexture)

        GlUtils.setupSampler(2, effect.colorUniformHandle, colorTexture)
        GlUtils.setupSampler(3, effect.saturationColorUniformHandle, saturationColorTexture)

        GLES20.glUniform2fv(effect.resolutionUniformHandle, 1, effect.resolution)
        GLES20.glUniform1f(effect.blurRadiusHandle, effect.blurRadius)
    }
}
