/*
 * Pulls points sideways toward two spots set widthPadding to either side of each anchor, weighted
 * by a Gaussian of the distance to that anchor. distortionA handles the left spot using
 * distortionRadiusA and distortionB the right spot using distortionRadiusB; both edit the array in
 * place.
 */
package com.telvivo.m2.math.sculpt.face

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.exp

class FaceJawUp : FormulaEffect() {

    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {
        val pxL = start.x - baseSculptConfig.widthPadding
        val pyL = start.y

        // pyL equals start.y, so cutY is zero and neither step below changes array[y].
        val cutX = pxL - start.x
        val cutY = pyL - start.y
        val px = array[x]
        val py = array[y]
        val dis = MathHelper.distance(px, py, start.x, start.y)

        var t = exp((-dis * dis).toDouble() / (baseSculptConfig.distortionRadiusA * baseSculptConfig.distortionRadiusA)).toFloat()

        array[x] += cutX * t * baseSculptConfig.distortionMight
        array[y] += cutY * t * baseSculptConfig.distortionMight

        val ddx = -(start.y - py)
        val ddy = start.x - px
        // The net x change is might*t*cutX*(1 - ddx); for example, widthPadding 10, might 0.5, t 1
        // and py equal to start.y move x by -5 on this side.
        array[x] -= baseSculptConfig.distortionMight * cutX * ddx * t
        array[y] -= baseSculptConfig.distortionMight * cutY * ddy * t

    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, start: Vector) {
        val pxL = start.x + baseSculptConfig.widthPadding
        val pyL = start.y

        val cutX = pxL - start.x
        val cutY = pyL - start.y
        val px = array[x]
        val py = array[y]
        val dis = MathHelper.distance(px, py, start.x, start.y)

        var t = exp((-dis * dis).toDouble() / (baseSculptConfig.distortionRadiusB * baseSculptConfig.distortionRadiusB)).toFloat()

        array[x] += cutX * t * baseSculptConfig.distortionMight
        array[y] += cutY * t * baseSculptConfig.distortionMight

        val ddx = -(start.y - py)
        val ddy = start.x - px
        array[x] -= baseSculptConfig.distortionMight * cutX * ddx * t
        array[y] -= baseSculptConfig.distortionMight * cutY * ddy * t
    }


}
