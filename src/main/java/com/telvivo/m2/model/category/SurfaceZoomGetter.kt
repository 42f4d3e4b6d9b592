/*
 * Adapts a SurfaceZoomManager to the ZoomGetter interface by reading its zoom on each call.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.rendering.effect.ZoomGetter
import com.telvivo.m2.ui.manager.SurfaceZoomManager

internal class SurfaceZoomGetter(private val manager: SurfaceZoomManager) : ZoomGetter {
    override fun getZoom(): Float = manager.zoom
}
