/*
 * Extends the base effect with handles for a teeth-mask sampler and a colour uniform. Callers bind
 * values to them while the program is in use.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.shaders.ShadersSources

class BeautifyWhitenEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
) : BeautifyBaseEffect(width, height, imageSize, sources) {

    // Uniform
    val maskUniformHandle = GLES20.glGetUniformLocation(program, "uTeethMask")
    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")

}
