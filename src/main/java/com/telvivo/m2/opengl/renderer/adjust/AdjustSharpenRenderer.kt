package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class AdjustSharpenRenderer(
    val viewportWidth: Int,
    val viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    /**
     * Uniform locations are looked up once at construction, so a GL context must be current and
     * the base program must already exist.
     */
    val resolutionHandle = GLES20.glGetUniformLocation(program, "resolution")
    val blurTexHandle = GLES20.glGetUniformLocation(program, "uBlurTexture")


    /**
     * -1 marks that no blur texture has been created yet.
     */
    var blurTexture = TextureObject(-1)


    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(blurTexture)
    }

    override fun draw(frameBuffer: Int, texture: Int) {
        this.draw(frameBuffer, texture) {
            // Passes the viewport resolution and the blur texture unit to the shader
            GLES20.glUniform2f(resolutionHandle, viewportWidth.toFloat(), viewportHeight.toFloat())
            // The sampler reads texture unit 1, where the blur texture is bound.
            GlUtils.textureUnit1(blurTexHandle, blurTexture)
        }
    }
}
