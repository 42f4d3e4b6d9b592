/*
 * Holds seven face landmark positions as PointF values: both pupils, both cheeks, the nose base
 * and both mouth corners.
 */
package com.telvivo.m2.detection.entities

import android.graphics.PointF

data class BasePoints(
    val leftEyePupil: PointF,
    val rightEyePupil: PointF,
    val leftCheek: PointF,
    val rightCheek: PointF,
    val noseBase: PointF,
    val mouthLeft: PointF,
    val mouthRight: PointF,
) {

}
