/*
 * Sets up the bags pass: uniform handles on the base program, two color cube textures built from
 * the render data, and the resolution vector, all read by BagsDrawAction when it binds its inputs.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.types.floatBuffer

internal class BeautifyBagsRenderer(
    sources: ShadersSources,
    width: Int,
    height: Int,
    scale: Pair<Float, Float>,
    data: BeautifyRenderData.Bags?
) : BaseBeautifyRenderer(sources, scale) {

    val maskUniformHandle = GLES20.glGetUniformLocation(program, "uBagsMask")
    val maskColorUniformHandle = GLES20.glGetUniformLocation(program, "uMaskColor")
    val median30UniformHandle = GLES20.glGetUniformLocation(program, "uMedian30")
    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")
    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")

    /**
     * One-element arrays so glDeleteTextures can take them with offset 0; they stay 0 when data is
     * null, and release then skips them.
     */
    val maskColorHandle = IntArray(1)
    val colorHandle = IntArray(1)
    /**
     * flip leaves position 0 and limit 2, e.g. 1080 by 1920 yields (1080.0, 1920.0) for
     * uResolution.
     */
    val resolution = floatBuffer(2).apply {
        rewind()
        put(width.toFloat())
        put(height.toFloat())
        flip()
    }

    init {
        if (data != null) {
            maskColorHandle[0] = TextureHelper.createColorCubeTexture(data.maskColor)
            colorHandle[0] = TextureHelper.createColorCubeTexture(data.resultColor)
        }
    }

    final override fun release() {
        super.release()
        deleteTexture(maskColorHandle)
        deleteTexture(colorHandle)
    }
}
