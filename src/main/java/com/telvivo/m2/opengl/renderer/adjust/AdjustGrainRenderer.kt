/*
 * Works like the colour adjust renderer: two extra textures are made when the renderer is built,
 * bound in the block handed to the base draw, and deleted in clear. Both start as colour-cube
 * texture objects until a caller assigns others through the public vars.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

/**
 * Soft-light blends two grain textures over the image.
 */
class AdjustGrainRenderer(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    private val firstBackgroundHandle = GLES20.glGetUniformLocation(program, "grainBg1")
    private val secondBackgroundHandle = GLES20.glGetUniformLocation(program, "grainBg2")

    var firstBackgroundTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    var secondBackgroundTexture: TextureObject = GlUtils.createColorCubeTextureObject()

    /**
     * Deletes only the two textures the vars hold now. A texture replaced earlier through a setter
     * is not deleted here, so the caller must delete it.
     */
    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(firstBackgroundTexture)
        GlUtils.deleteTextureObject(secondBackgroundTexture)
    }

    override fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {
            GlUtils.textureUnit0(firstBackgroundHandle, firstBackgroundTexture)
            GlUtils.textureUnit1(secondBackgroundHandle, secondBackgroundTexture)
        }
    }
}
