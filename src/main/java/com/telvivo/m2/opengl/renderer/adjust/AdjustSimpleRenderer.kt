/*
 * Runs an adjustment shader through the base renderer's block-based draw with an empty block, so
 * it adds no shader setup of its own.
 */
package com.telvivo.m2.opengl.renderer.adjust

import android.util.Size
import com.telvivo.m2.rendering.model.shaders.ShadersSources

class AdjustSimpleRenderer(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
) : AdjustBaseRenderer(width, height, imageSize, sources) {
    override fun draw(frameBuffer: Int, texture: Int) {
        this.draw(frameBuffer, texture) {}
    }
}
