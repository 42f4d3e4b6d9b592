/*
 * Immutable record of face measurements: overall, cheek and chin sizes, cheek, chin and jaw
 * points, the contour and the bounding box, with equality and copy covering all fifteen
 * properties.
 */
package com.telvivo.m2.detection.entities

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
    val faceContour: List<PointF>,
    val faceBoundingBox: RectF,
)
