/*
 * Declares the zoom operations of an editor surface: reading the current zoom, configuring the
 * zoom listener for an editor category, animated moves to a point, and framing a face from its
 * contours within the target image size.
 */
package com.telvivo.m2.ui.manager

import android.util.Size

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.face.FaceContoursData
import com.otaliastudios.zoom.AbsolutePoint

interface SurfaceZoomManager {
    val zoom: Float

    fun configureZoomListener(
        type: EditorCategoryTypes,
        enabledAfterConfiguringForCurrentFace: Boolean
    )

    fun moveTo(
        zoom: Float,
        point: AbsolutePoint,
        duration: Long = 200L
    )

    fun zoomToFace(
        contoursData: FaceContoursData,
        targetImageSize: Size,
        zoom: Float = 1f,
        delay: ZoomDelay = ZoomDelay.DELAY500
    )

    /**
     * Animates back to zoom 1 over duration.
     */
    fun resetZoom(duration: Long = 300L)
}
