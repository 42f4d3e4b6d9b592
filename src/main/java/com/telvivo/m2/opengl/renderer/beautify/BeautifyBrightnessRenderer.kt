/*
 * Sets up the brightness pass: eyes-mask, color and saturation color uniform handles on the base
 * program, two color cube textures from the render data, and the resolution vector that
 * BrightnessDrawAction binds.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.types.floatBuffer

internal class BeautifyBrightnessRenderer(
    sources: ShadersSources,
    width: Int,
    height: Int,
    scale: Pair<Float, Float>,
    data: BeautifyRenderData.Brightness?
) : BaseBeautifyRenderer(sources, scale) {

    val maskUniformHandle = GLES20.glGetUniformLocation(program, "uEyesMask")
    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")
    val saturationColorUniformHandle = GLES20.glGetUniformLocation(program, "uSaturationColor")
    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")

    /**
     * Held in one-element arrays for glDeleteTextures; left at 0 when data is null, so release
     * deletes nothing for them.
     */
    val colorHandle = IntArray(1)
    val saturationColorHandle = IntArray(1)
    val resolution = floatBuffer(2).apply {
        rewind()
        put(width.toFloat())
        put(height.toFloat())
        flip()
    }

    init {
        if (data != null) {
            colorHandle[0] = TextureHelper.createColorCubeTexture(data.color)
            saturationColorHandle[0] = TextureHelper.createColorCubeTexture(data.saturationColor)
        }
    }

    /**
     * final stops further overrides; super.release deletes the program first, then both textures.
     */
    final override fun release() {
        super.release()
        deleteTexture(colorHandle)
        deleteTexture(saturationColorHandle)
    }
}
