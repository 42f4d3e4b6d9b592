/*
 * Callable that binds the shiny-hair textures and uploads that effect's uniform values. glUniform
 * applies to the current program, so it must run while the effect's program is bound.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils

class BeautifyShinyHairSamplers(
    val effect: BeautifyShinyHairEffect,
    val hairMask: TextureObject,
    val median30: TextureObject,
    val color1: TextureObject,
    val color2: TextureObject
): () -> Unit {

    override fun invoke() {
        // The textures use units 1 through 4. Each sampler needs its own unit, so a new texture
        // needs an unused number.
        GlUtils.setupSampler(1, effect.hairMaskUniformHandle, hairMask)
        GlUtils.setupSampler(2, effect.median30UniformHandle, median30)

        GlUtils.setupSampler(3, effect.color1UniformHandle, color1)
        GlUtils.setupSampler(4, effect.color2UniformHandle, color2)

        // Reads the shared resolution buffer from its position without moving it, so repeated
        // calls upload the same two floats.
        GLES20.glUniform2fv(effect.resolutionUniformHandle, 1, effect.resolution)

        GLES20.glUniform1f(effect.blurRadius1Handle, effect.blurRadius1)
        GLES20.glUniform1f(effect.blurRadius2Handle, effect.blurRadius2)
        GLES20.glUniform1f(effect.blurRadius3Handle, effect.blurRadius3)
    }
}
