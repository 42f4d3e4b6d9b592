/*
 * Sets up the eyebrows pass: looks up the mask and color uniforms on the base program and, when
 * data is given, builds one color cube texture that EyebrowsDrawAction binds and release deletes.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.utilities.TextureHelper

internal class BeautifyEyebrowsRenderer(
    sources: ShadersSources,
    scale: Pair<Float, Float>,
    data : BeautifyRenderData.Eyebrows?
) : BaseBeautifyRenderer(sources, scale) {

    val maskUniformHandle = GLES20.glGetUniformLocation(program, "uEyebrowsMask")
    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")

    /**
     * Stays 0 without data.
     */
    val colorHandle : IntArray = IntArray(1)

    init {
        if (data != null) {
            colorHandle[0] = TextureHelper.createColorCubeTexture(data.color)
        }
    }

    final override fun release() {
        super.release()
        deleteTexture(colorHandle)
    }
}
