/*
 * Bundles one face's contour results: the angle in two units, eye, nose and lips parts, Face
 * geometry, mouth corners, a bounding box and two untyped lists.
 */
package com.telvivo.m2.core_common.model.face

import android.graphics.PointF
import android.graphics.RectF

data class FaceContoursData(
    val faceAngleDegrees: Float,
    val faceAngleRadians: Float,
    val leftEye: Eye,
    val rightEye: Eye,
    val nose: Nose,
    val lips: Lips,
    val faceData: Face,
    val mouthLeft: PointF,
    val mouthRight: PointF,
    val relativeBoundingBox: RectF,
    val eyebrowTopLine: ArrayList<*>,
    val contourTeeth: ArrayList<*>,
)
