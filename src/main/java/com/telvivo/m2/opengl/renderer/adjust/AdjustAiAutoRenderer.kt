package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

/**
 * Mixes toward the AI auto-adjusted image, which the grid renders into aiAutoTexture.
 */
class AdjustAiAutoRenderer(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    private val aiAutoTextureHandle = GLES20.glGetUniformLocation(program, "uAiAutoTexture")

    /**
     * Owned by the grid's framebuffer; -1 until the grid sets it.
     */
    var aiAutoTexture = TextureObject(-1)

    override fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {
            GlUtils.textureUnit0(aiAutoTextureHandle, aiAutoTexture)
        }
    }
}
