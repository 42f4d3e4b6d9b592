/*
 * Pushes points away from an anchor with a smooth elliptical falloff, and only through
 * distortionA, since distortionB is empty. Both oval tests return the negation of the base test,
 * so points the base class counts as inside are reported as outside, and the reverse.
 */
package com.telvivo.m2.math.sculpt.face

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.exp
import kotlin.math.sqrt

class FaceWidthUp : FormulaEffect() {
    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {
        val cutX = start.x - array[x]
        val cutY = start.y - array[y]

        // Rotates the offset by the face angle; the lens sizes then stretch each axis before the
        // length is taken.
        var r1 = cosFaceAngle * cutX - sinFaceAngle * cutY
        var r2 = cosFaceAngle * cutY + sinFaceAngle * cutX

        r1 = baseSculptConfig.lensSizeWidthA * r1
        r2 = baseSculptConfig.lensSizeHeightA * r2

        r1 = sqrt(r1 * r1 + r2 * r2)

        var t = exp(-r1 * r1 / distSquareA).toFloat()
        t = MathHelper.smoothStep(t)

        val dis = t * t * baseSculptConfig.distortionMight

        val dx = cutX * dis
        val dy = cutY * dis
        val disX = rotateStrenghtMatrix2x2[0][0] * dx + rotateStrenghtMatrix2x2[0][1] * dy
        val disY = rotateStrenghtMatrix2x2[1][0] * dx + rotateStrenghtMatrix2x2[1][1] * dy
        array[x] -= disX
        array[y] -= disY
    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, start: Vector) {
        //nothing
    }

    // Inverted oval test
    override fun isInOvalA(x: Float, y: Float, pointInOval: Vector?): Boolean {
        return !super.isInOvalA(x, y, pointInOval)
    }

    override fun isInOvalB(x: Float, y: Float, pointInOval: Vector?): Boolean {
        return !super.isInOvalB(x, y, pointInOval)
    }
}
