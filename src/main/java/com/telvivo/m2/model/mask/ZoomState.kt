/*
 * Groups a zoom level, pan point and zoom correction so a view can be restored later.
 */
package com.telvivo.m2.model.mask

import com.otaliastudios.zoom.AbsolutePoint

data class ZoomState(
    val zoomValue: Float,
    val panValue: AbsolutePoint,
    val zoomCorrection: Float,
)
