/*
 * Render frame whose drawing step does nothing, so no grid is drawn.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.renderer.BaseSurfaceRender

class EmptyRenderFrame: BaseDrawFrame() {

    override fun drawFrame(renderer: BaseSurfaceRender) {}

}
