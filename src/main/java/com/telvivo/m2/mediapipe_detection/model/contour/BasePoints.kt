/*
 * Groups seven named face points as PointF values: both pupils, both cheeks, the nose base and
 * both mouth corners.
 */
package com.telvivo.m2.mediapipe_detection.model.contour

import android.graphics.PointF

data class BasePoints(
    val leftEyePupil: PointF,
    val rightEyePupil: PointF,
    val leftCheek: PointF,
    val rightCheek: PointF,
    val noseBase: PointF,
    val leftMouth: PointF,
    val rightMouth: PointF,
)
