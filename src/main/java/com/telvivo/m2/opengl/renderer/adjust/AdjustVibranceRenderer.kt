/*
 * Runs the same adjust pass as the tint renderer but with two color-cube textures: the plus
 * uniform gets unit 0 and the minus uniform gets unit 1. Clear frees both after the base
 * resources.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class AdjustVibranceRenderer(viewportWidth: Int, viewportHeight: Int, imageSize: Size, sources: ShadersSources) :
    AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    val colorPlusUniformHandle = GLES20.glGetUniformLocation(program, "vibrancePlus")
    val colorMinusUniformHandle = GLES20.glGetUniformLocation(program, "vibranceNegative")

    /**
     * Both textures come from the same factory call; they are var, so whatever is assigned when
     * clear runs is what gets deleted.
     */
    var colorMinusTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    var colorPlusTexture: TextureObject = GlUtils.createColorCubeTextureObject()

    override fun clear() {
        super.clear()

        GlUtils.deleteTextureObject(colorPlusTexture)
        GlUtils.deleteTextureObject(colorMinusTexture)
    }

    override fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {
            GlUtils.textureUnit0(colorPlusUniformHandle, colorPlusTexture)

            GlUtils.textureUnit1(colorMinusUniformHandle, colorMinusTexture)
        }
    }
}
