/*
 * Bundles the main renderer with its GL surface view and touch-data source so they can be passed
 * together.
 */
package com.telvivo.m2.holder

import android.opengl.GLSurfaceView

import com.telvivo.m2.opengl.TouchDataGetter
import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer

data class SurfaceRendererWrapper(
    val renderer: MainSurfaceRenderer,
    val surfaceView: GLSurfaceView,
    val touchDataGetter: TouchDataGetter
)
