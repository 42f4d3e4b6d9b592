/*
 * Shifts a mesh point, stored as x and y in a flat array, along a direction set by the face angle
 * and widthPadding. The shift is weighted by a Gaussian of the point's distance from start, with
 * radius distortionRadius. Both methods apply the same formula to coordinates read before any
 * write. distortionA builds the direction from −widthPadding and distortionB from +widthPadding,
 * so they push in opposite directions.
 */
package com.telvivo.m2.math.sculpt.eyes

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

class EyesPositionUp : FormulaEffect() {

    init {
        prioritySort = 0
    }

    override fun distortionA(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        start: Vector
    ) {
        val vx = array[xIndex]
        val vy = array[yIndex]

        val mem = (-baseSculptConfig.widthPadding * 1)
        val power = baseSculptConfig.distortionMight
        val wSize = baseSculptConfig.distortionRadius

        val sufkf = start.x + cos(baseSculptConfig.faceAngle.toDouble()).toFloat() * mem
        val sufeyf = start.y - sin(baseSculptConfig.faceAngle.toDouble()).toFloat() * mem

        val centerX = start.x
        val centerY = start.y

        // With faceAngle 0 and widthPadding 10, vect is (−10, 0) here and (10, 0) in distortionB.
        // A point on start gets smooth 1, so with power 0.1 it moves 1 unit left here and 1 unit
        // right there.
        val vectX = sufkf- centerX
        val vectY = sufeyf - centerY

        val length = MathHelper.distance(vx, vy, centerX, centerY)

        // Gaussian falloff with the distance from the eye center
        val smooth = exp((-length * length).toDouble() / (wSize * wSize)).toFloat()

        // Besides the base shift, each coordinate gets a term from the point's offset to start on
        // the other axis. x grows with vectX times (centerY − vy), and y shrinks with vectY times
        // (centerX − vx).
        array[xIndex] = vectX * smooth * power + vx - vectX * power * -(centerY - vy) * smooth
        array[yIndex] = vectY * smooth * power + vy - vectY * power * (centerX - vx) * smooth
    }

    override fun distortionB(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        start: Vector
    ) {
        val power = baseSculptConfig.distortionMight
        val mem2 =baseSculptConfig.widthPadding
        val wSize = baseSculptConfig.distortionRadius

        val sufkf = start.x + cos(baseSculptConfig.faceAngle.toDouble()).toFloat() * mem2
        val sufeyf = start.y - sin(baseSculptConfig.faceAngle.toDouble()).toFloat() * mem2

        val centerX = start.x
        val centerY = start.y

        val vectX = sufkf- centerX
        val vectY = sufeyf - centerY

        val vx2 = array[xIndex]
        val vy2 = array[yIndex]

        val length = MathHelper.distance(vx2, vy2, centerX, centerY)

        // Gaussian falloff with the distance from the eye center
        val smooth = exp((-length * length).toDouble() / (wSize * wSize)).toFloat()

        array[xIndex] += vectX * smooth * power
        array[yIndex] += vectY * smooth * power
        array[xIndex] -= vectX * power * -(centerY - vy2) * smooth
        array[yIndex] -= vectY * power * (centerX - vx2) * smooth
    }
}
