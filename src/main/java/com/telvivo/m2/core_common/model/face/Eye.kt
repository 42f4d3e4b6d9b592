package com.telvivo.m2.core_common.model.face

import android.graphics.PointF

/** An eye of a face: its pupil, its size and the points of its contour, relative to the image. */
data class Eye(
    val pupil: PointF,
    val width: Float,
    val height: Float,
    val relativePoints: List<PointF>,
)
