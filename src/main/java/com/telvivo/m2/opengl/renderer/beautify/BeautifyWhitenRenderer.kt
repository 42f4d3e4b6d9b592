/*
 * Prepares the teeth-whitening pass. It resolves the mask and color uniform locations and, when
 * whiten data is given, builds a color-cube texture from its color. `release` deletes that texture
 * after the base release.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.utilities.TextureHelper

class BeautifyWhitenRenderer(
    sources: ShadersSources,
    scale : Pair<Float, Float>,
    whiten : BeautifyRenderData.Whiten?
) : BaseBeautifyRenderer(sources, scale){

    val maskUniformHandle : Int = GLES20.glGetUniformLocation(program, "uTeethMask")
    val colorUniformHandle : Int = GLES20.glGetUniformLocation(program, "uColor")

    /**
     * This stays 0 when `whiten` is null. `WhitenDrawAction` binds slot 0 to texture unit 2.
     */
    val colorHandle = IntArray(1)
    init {
        if(whiten != null) {
            colorHandle[0] =
                TextureHelper.createColorCubeTexture(whiten.color)
        }
    }

    override fun release() {
        super.release()
        deleteTexture(colorHandle)
    }
}
