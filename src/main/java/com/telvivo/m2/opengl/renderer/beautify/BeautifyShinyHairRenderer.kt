/*
 * Prepares the shiny-hair pass: it finds its extra uniform locations in the base program, builds
 * two color textures at construction, and packs the output size for the shader;
 * BeautifyShinyHairRendererDrawLambda reads these fields at draw time.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.FloatBuffer

class BeautifyShinyHairRenderer(
    width: Int,
    height: Int,
    sources: ShadersSources,
    scale: Pair<Float, Float>,
    hair: BeautifyRenderData.ShinyHair?,
) : BaseBeautifyRenderer(sources, scale) {
    val hairMaskUniformHandle = GLES20.glGetUniformLocation(program, "uHairMaskTexture")
    val median30UniformHandle = GLES20.glGetUniformLocation(program, "uMedian30")
    val color1UniformHandle = GLES20.glGetUniformLocation(program, "uColor1")
    /**
     * Stays 0 when hair is null, because init only fills it for non-null data.
     */
    val color1Handle = IntArray(1)
    val color2UniformHandle = GLES20.glGetUniformLocation(program, "uColor2")
    val color2Handle = IntArray(1)
    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    /**
     * Flip leaves position 0 and limit 2, so glUniform2fv reads both values; for example, 1080 by
     * 1920 gives [1080.0, 1920.0].
     */
    val resolution: FloatBuffer = floatBuffer(2).apply {
        rewind()
        put(width.toFloat())
        put(height.toFloat())
        flip()
    }

    init {
        hair?.let {
            color1Handle[0] = TextureHelper.createColorCubeTexture(it.color1)
            color2Handle[0] = TextureHelper.createColorCubeTexture(it.color2)
        }
    }

    override fun release() {
        super.release()
        deleteTexture(color1Handle)
        deleteTexture(color2Handle)
    }
}
