package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper

/**
 * Local contrast from the difference to a blurred copy, which the grid renders into blurTexture.
 */
class AdjustClarityRenderer(
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    private val blurTextureHandle = GLES20.glGetUniformLocation(program, "uBlurTexture")
    private val resolutionHandle = GLES20.glGetUniformLocation(program, "resolution")

    /**
     * Owned by the grid's blur framebuffer; -1 until the grid sets it.
     */
    var blurTexture = TextureObject(-1)

    override fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {
            GlUtils.textureUnit0(blurTextureHandle, blurTexture)
            RenderingHelper.useResolutionVector(resolutionHandle, viewportWidth, viewportHeight)
        }
    }
}
