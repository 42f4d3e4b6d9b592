package com.telvivo.m2.core_utils.tools

import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Example: from (0,0) to (-1,-1), atan2 gives -135, then ceil(135/360) = 1 adds 360, giving 225.
 */
fun PointF.calcRotationAngleInDegrees(targetPt: PointF): Float {
    // calculate the angle theta from the deltaY and deltaX values
    // (atan2 returns radians values from [-PI,PI])
    // 0 currently points EAST.
    // NOTE: By preserving Y and X param order to atan2,  we are expecting
    // a CLOCKWISE angle direction.
    val theta =
        Math.toDegrees(atan2((targetPt.y - y).toDouble(), (targetPt.x - x).toDouble())).toFloat()

    // shift negative angles by a full turn so the result lies in [0, 360)
    return theta + (ceil(-theta / 360.0) * 360).toFloat()
}
/**
 * Swapping the two points gives the same result, since both differences are squared.
 */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    val x = x1 - x2
    val y = y1 - y2
    return sqrt(x * x + y * y)
}
@JvmName("distanceBetween")
fun distance(a: PointF, b: PointF): Float = distance(a.x, a.y, b.x, b.y)
fun PointF.distance(toPoint: PointF): Float {
    return distance(x, y, toPoint.x, toPoint.y)
}
