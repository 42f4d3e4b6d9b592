package com.telvivo.m2.core_utils

import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

object MathHelper {

    /**
     * Angle is in radians, with 0 pointing along +x. yScale multiplies only the vertical step.
     */
    fun move(point: PointF, distance: Float, angle: Float, yScale: Float): PointF {
        val dx = distance * cos(angle.toDouble()).toFloat()
        val dy = distance * sin(angle.toDouble()).toFloat()
        return PointF(point.x + dx, point.y + dy * yScale)
    }


    /**
     * The lower bound is fixed at 0. NaN fails both checks and is returned unchanged.
     */
    fun clamp(value: Float, max: Float): Float {
        return when {
            value < 0 -> 0f
            value > max -> max
            else -> value
        }
    }

    /** The straight-line distance between (x1, y1) and (x2, y2). */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    /** Hermite smoothstep of t on 0..1: 0 at or below 0, 1 at or above 1, 3t² - 2t³ between. */
    fun smoothStep(t: Float): Float {
        val x = t.coerceIn(0f, 1f)
        return x * x * (3f - 2f * x)
    }
}
