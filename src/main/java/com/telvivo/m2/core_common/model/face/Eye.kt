package com.telvivo.m2.core_common.model.face

import android.graphics.PointF
import android.graphics.RectF

/** An eye of a face: its pupil, its size and the points of its contour, relative to the image. */
data class Eye(
    val pupil: PointF,
    val width: Float,
    val height: Float,
    val relativePoints: List<PointF>,
) {
    /** The bounds of [relativePoints]; empty when there are none. */
    fun relativeBoundingBox(): RectF {
        if (relativePoints.isEmpty()) return RectF()
        return RectF(
            relativePoints.minOf { it.x },
            relativePoints.minOf { it.y },
            relativePoints.maxOf { it.x },
            relativePoints.maxOf { it.y },
        )
    }
}
