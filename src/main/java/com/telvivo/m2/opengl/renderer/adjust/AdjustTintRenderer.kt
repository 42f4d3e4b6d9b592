/*
 * Runs the shared adjust pass with one color-cube texture: the uniform is looked up once at
 * construction, the texture is bound on unit 0 on each draw, and clear frees it after the base
 * resources.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class AdjustTintRenderer(viewportWidth: Int, viewportHeight: Int, imageSize: Size, sources: ShadersSources) :
    AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    /**
     * Property initializers run after the base constructor, so program already exists here; GL
     * returns -1 if the shader has no uCube.
     */
    val colorCubeUniformHandle = GLES20.glGetUniformLocation(program, "uCube")

    var colorCubeTexture: TextureObject = GlUtils.createColorCubeTextureObject()

    override fun clear() {
        super.clear()

        GlUtils.deleteTextureObject(colorCubeTexture)
    }

    override fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {
            GlUtils.textureUnit0(colorCubeUniformHandle, colorCubeTexture)
        }
    }
}
