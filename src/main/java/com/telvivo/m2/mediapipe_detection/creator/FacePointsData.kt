/*
 * Pairs a list of face points with the face angle in degrees.
 */
package com.telvivo.m2.mediapipe_detection.creator

import android.graphics.PointF

import java.util.ArrayList

data class FacePointsData(
    val facePoints: ArrayList<PointF>,
    val faceAngleDegrees: Float
)
