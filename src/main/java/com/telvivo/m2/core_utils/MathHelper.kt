package com.telvivo.m2.core_utils

import android.graphics.PointF
import kotlin.math.cos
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
}
