/*
 * Reuses the base effect's program setup and draw, adding only the eyebrow mask and color sampler
 * locations, which EyebrowsUniformsAction binds. It has no resolution or blur uniforms.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.shaders.ShadersSources

class BeautifyEyebrowsEffect(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
): BeautifyBaseEffect(
    viewportWidth = viewportWidth,
    viewportHeight = viewportHeight,
    imageSize = imageSize,
    sources = sources
) {
    val maskUniformHandle = GLES20.glGetUniformLocation(program, "uEyebrowsMask")
    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")
}
