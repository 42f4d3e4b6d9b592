/*
 * Draws the renderer's main grid copy each frame instead of the current main grid.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer

internal class MainCopyRenderFrame : BaseDrawFrame {
    override fun drawFrame(renderer: MainSurfaceRenderer) {
        renderer.mainGridCopy.draw()
    }
}
