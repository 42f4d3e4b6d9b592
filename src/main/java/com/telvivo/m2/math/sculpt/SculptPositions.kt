/*
 * Copies the float coordinates of two PointF into Vector fields, right point first.
 */
package com.telvivo.m2.math.sculpt

import android.graphics.PointF

import com.telvivo.m2.core_common.model.Vector

class SculptPositions(rightPos: PointF, leftPos: PointF) {

    @JvmField val rightCenter = Vector(rightPos.x, rightPos.y)
    @JvmField val leftCenter = Vector(leftPos.x, leftPos.y)
}
