/*
 * Used as the eyebrows effect's extraAction. It binds the mask to unit 1 and the color texture to
 * unit 2, leaving unit 0 to the base texture.
 */
package com.telvivo.m2.rendering.effect.beautify

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils

class EyebrowsUniformsAction(
    private val effect: BeautifyEyebrowsEffect,
    private val maskTexture: TextureObject,
    private val colorTexture: TextureObject
): () -> Unit {

    override fun invoke() {
        GlUtils.setupSampler(1, effect.maskUniformHandle, maskTexture)
        GlUtils.setupSampler(2, effect.colorUniformHandle, colorTexture)
    }

}
