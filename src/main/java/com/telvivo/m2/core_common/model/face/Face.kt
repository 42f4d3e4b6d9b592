/*
 * Holds immutable face geometry: overall, cheek and chin sizes, the cheek, chin and jaw points, a
 * bounding box, a contour with its center, and a small-face flag.
 */
package com.telvivo.m2.core_common.model.face

import android.graphics.PointF
import android.graphics.RectF

data class Face(
    val width: Float,
    val height: Float,

    val leftCheekWidth: Float,
    val leftCheekHeight: Float,
    val rightCheekWidth: Float,
    val rightCheekHeight: Float,

    val leftCheek: PointF,
    val rightCheek: PointF,
    val chin: PointF,

    val chinWidth: Float,
    val chinHeight: Float,

    val leftJaw: PointF,
    val rightJaw: PointF,

    val faceRelativeBoundingBox: RectF,

    val isSmallFace: Boolean,
    val relativeFaceContour: List<PointF>,
    val relativeFaceCenter: PointF,
)
