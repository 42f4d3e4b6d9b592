/*
 * Carries a detected nose's bounding rectangle, center and tip points, and its overall and tip
 * dimensions.
 */
package com.telvivo.m2.detection.entities

import android.graphics.PointF
import android.graphics.RectF

data class Nose(

    val rectangle: RectF,

    val center: PointF,
    val tip: PointF,

    val height: Float,
    val width: Float,

    val tipHeight: Float
)
