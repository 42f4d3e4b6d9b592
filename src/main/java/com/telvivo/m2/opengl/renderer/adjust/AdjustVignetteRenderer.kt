/*
 * Adjust pass that binds one color-cube texture on unit 0 and, on every draw, also uploads the
 * viewport size as the resolution uniform.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper

/**
 * Width and height are kept as properties here, unlike in the other adjust renderers, because draw
 * still needs them after construction.
 */
class AdjustVignetteRenderer(val viewportWidth: Int, val viewportHeight: Int, imageSize: Size, sources: ShadersSources) :
    AdjustBaseRenderer(viewportWidth, viewportHeight, imageSize, sources) {
    val colorCubeUniformHandle = GLES20.glGetUniformLocation(program, "uCubePlus")
    val resolutionHandle = GLES20.glGetUniformLocation(program, "resolution")

    var colorCubeTexture: TextureObject = GlUtils.createColorCubeTextureObject()

    override fun clear() {
        super.clear()

        GlUtils.deleteTextureObject(colorCubeTexture)
    }

    override fun draw(frameBuffer: Int, texture: Int) {
        draw(frameBuffer, texture) {
            GlUtils.textureUnit0(colorCubeUniformHandle, colorCubeTexture)

            // Sent on every draw from the constructor values, so a changed viewport needs a new
            // renderer instance.
            RenderingHelper.useResolutionVector(resolutionHandle, viewportWidth, viewportHeight)
        }
    }
}
