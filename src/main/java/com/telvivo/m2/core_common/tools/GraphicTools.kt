/*
 * Planar point helpers for distance and direction angle, each offered as an extension and as a
 * two-argument top-level function.
 */
package com.telvivo.m2.core_common.tools

import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.sqrt

fun PointF.calcRotationAngleInDegrees(targetPt: PointF): Float {
    val ang = Math.toDegrees(
        atan2(
            (targetPt.y - y).toDouble(),
            (targetPt.x - x).toDouble()
        )
    ).toFloat()
    // Maps atan2's range into [0, 360): -90 gives ceil(0.25)=1, so 270; 45 gives ceil(-0.125)=0,
    // so stays 45.
    return ang + (ceil(-ang / 360.0) * 360.0).toFloat()
}

fun PointF.distance(toPoint: PointF): Float {
    val dx: Float = x - toPoint.x
    val dy: Float = y - toPoint.y
    return sqrt(dx * dx + dy * dy)
}

/** The two-point call form that the callers use. */
@JvmName("distanceBetween")
fun distance(from: PointF, to: PointF): Float = from.distance(to)

@JvmName("rotationAngleInDegrees")
fun calcRotationAngleInDegrees(from: PointF, to: PointF): Float = from.calcRotationAngleInDegrees(to)
