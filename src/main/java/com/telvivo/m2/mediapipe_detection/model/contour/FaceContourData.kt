/*
 * Pairs one contour type with its ordered list of points.
 */
package com.telvivo.m2.mediapipe_detection.model.contour

import android.graphics.PointF

data class FaceContourData(
    val contourType: FaceContourType,
    val points: List<PointF>,
)
