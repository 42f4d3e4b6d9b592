/*
 * Draws the renderer's current main grid each frame with no touch handling.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer

internal class SimpleRenderFrame() : BaseDrawFrame {
    override fun drawFrame(renderer: MainSurfaceRenderer) {
        renderer.currentMainGrid.draw()
    }
}
