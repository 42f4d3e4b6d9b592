/*
 * Pulls points toward two spots offset by widthPadding from each anchor along the face angle,
 * weighted by a Gaussian of the distance to the anchor. distortionA uses the negative offset with
 * distortionRadiusA and distortionB the positive offset with distortionRadiusB.
 */
package com.telvivo.m2.math.sculpt.lips

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

class LipsWidthUp : FormulaEffect() {

    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {
        val value = -baseSculptConfig.widthPadding
        val mightDef = baseSculptConfig.distortionMight
        val distanceT = baseSculptConfig.distortionRadiusA

        val cx = array[x]
        val cy = array[y]

        // With faceAngle 0 and widthPadding 10, cutX is -10 and cutY is 0 here, versus +10 and 0
        // in distortionB.
        val rx = start.x + value * cos(baseSculptConfig.faceAngle)
        val ry = start.y - value * sin(baseSculptConfig.faceAngle)

        val cutX = rx - start.x
        val cutY = ry - start.y

        val dis = MathHelper.distance(array[x], array[y], start.x, start.y)

        // t is 1 at the anchor and e^-1 ≈ 0.37 at a distance of distanceT.
        val t = exp((-dis * dis).toDouble() / (distanceT * distanceT)).toFloat()

        val dx = cutX * t
        val dy = cutY * t

        array[x] += dx * mightDef
        array[y] += dy * mightDef

        // ddx and ddy come from cx and cy, which were captured before the first shift, so both
        // terms use the original position.
        val ddx = -(start.y - cy);
        val ddy = start.x - cx;
        array[x] -= cutX * mightDef * ddx * t;
        array[y] -= cutY * mightDef * ddy * t;
    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, start: Vector) {
        val value = baseSculptConfig.widthPadding
        val mightDef = baseSculptConfig.distortionMight
        val distanceT = baseSculptConfig.distortionRadiusB

        val cx = array[x]
        val cy = array[y]

        val rx = start.x + value * cos(baseSculptConfig.faceAngle)
        val ry = start.y - value * sin(baseSculptConfig.faceAngle)

        val cutX = rx - start.x
        val cutY = ry - start.y

        val dis = MathHelper.distance(array[x], array[y], start.x, start.y)

        val t = exp((-dis * dis).toDouble() / (distanceT * distanceT)).toFloat()

        val dx = cutX * t
        val dy = cutY * t

        array[x] += dx * mightDef
        array[y] += dy * mightDef

        val ddx = -(start.y - cy)
        val ddy = start.x - cx
        array[x] -= cutX * mightDef * ddx * t
        array[y] -= cutY * mightDef * ddy * t
    }

}
