/*
 * Contract for a per-frame drawing step that runs against the renderer.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer

interface BaseDrawFrame {
    fun drawFrame(renderer: MainSurfaceRenderer)
}
