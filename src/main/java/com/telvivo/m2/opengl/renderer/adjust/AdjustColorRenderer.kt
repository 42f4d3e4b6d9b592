/*
 * Adds two colour-cube textures to the base adjust pass. Both are created when the renderer is
 * built, bound in a block handed to the base draw overload, and deleted in clear. The plus cube
 * always goes through textureUnit0 and the minus cube through textureUnit1.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

/**
 * Shifts colour through a plus and a negative colour cube, picked by the sign of the value.
 */
class AdjustColorRenderer(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    /**
     * Property initialisers run after the base constructor has set program, so the lookup sees the
     * linked program and needs a current GL context. A name the shader lacks yields -1, and GL
     * ignores uniform calls made on -1.
     */
    private val colorPlusHandle = GLES20.glGetUniformLocation(program, "colorPlus")
    private val colorNegativeHandle = GLES20.glGetUniformLocation(program, "colorNegative")

    var colorMinusTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    var colorPlusTexture: TextureObject = GlUtils.createColorCubeTextureObject()

    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(colorPlusTexture)
        GlUtils.deleteTextureObject(colorMinusTexture)
    }

    override fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {
            GlUtils.textureUnit0(colorPlusHandle, colorPlusTexture)
            GlUtils.textureUnit1(colorNegativeHandle, colorMinusTexture)
        }
    }
}
