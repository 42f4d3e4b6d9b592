/*
 * Immutable value holding nose center, tip and size, plus a relative center and rectangle.
 */
package com.telvivo.m2.core_common.model.face

import android.graphics.PointF
import android.graphics.RectF

data class Nose(
    val center: PointF,
    val tip: PointF,
    val height: Float,
    val width: Float,
    val relativeCenter: PointF,
    val relativeRectangle: RectF
)
