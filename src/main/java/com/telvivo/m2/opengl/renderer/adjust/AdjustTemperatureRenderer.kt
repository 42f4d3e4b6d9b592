/*
 * Draws like the simple renderer but stores negated opacity for the temperature shader.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.util.Size
import com.telvivo.m2.rendering.model.shaders.ShadersSources

class AdjustTemperatureRenderer(
    width: Int,
    height: Int,
    size: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(width, height, size, sources) {
    override fun draw(frameBuffer: Int, texture: Int) {
        this.draw(frameBuffer, texture) {}
    }

    // The temperature shader expects the inverted value
    override fun setOpacity(opacity: Float) {
        // For example, setOpacity(0.4f) stores -0.4f, and setOpacity(-0.2f) stores 0.2f.
        this.opacity = -opacity
    }
}
