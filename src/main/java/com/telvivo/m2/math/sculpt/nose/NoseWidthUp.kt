/*
 * Shifts one x and y pair of the float array, using the same rotated point and elliptical radius
 * as the other nose effects. The y term is scaled by zero, so only the x offset to
 * rotatedRightLocation drives the shift. Points outside the ellipse are left as they are, because
 * nothing is written for them.
 */
package com.telvivo.m2.math.sculpt.nose

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.sin
import kotlin.math.sqrt

class NoseWidthUp : FormulaEffect() {
    init {
        prioritySort = 1
    }

    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {
    }

    override  fun distortionB(array: FloatArray, x: Int, y: Int, location: Vector) {


        val distortionX = array[x]
        val distortionY = array[y]
        val r1 = MathHelper.distance(distortionX, distortionY, location.x, location.y)
        val l0 = rotatedRightLocation
        val r = r1
        val localCos = cosFaceAngleFloat
        val localSin = sinFaceAngleFloat
        val faceLocationX = distortionX * localCos - distortionY * localSin
        val faceLocationY = distortionX * localSin + distortionY * localCos

        val strength = baseSculptConfig.distortionMight
        val maxWidth = baseSculptConfig.lensSizeWidth
        val maxHeight = baseSculptConfig.lensSizeHeight

        // Only an x strength is needed, since the y term is multiplied by zero further down.
        val strengthX = -strength

        val lengthX = l0.x - faceLocationX
        val lengthY = l0.y - faceLocationY
        val cos = lengthX / r
        val sin = lengthY / r
        val squareX = cos * maxHeight
        val squareY = sin * maxWidth
        val square = sqrt(squareX * squareX + squareY * squareY)
        // Inside the ellipse r1 / d lies between 0 and 1, so d1 = sin(1 - r1 / d) falls from about
        // 0.84 to 0.
        val d = maxWidth * maxHeight / square
        if (r1 <= d) {
            val d1 = sin(1f - r1 / d)
            val x2 = l0.x - faceLocationX
            val v1 = Vector(
                sinPiAngle * strengthX,
                cosPiAngle * strengthX
            ).multiply(d1)
                .multiply(x2)
            // Both components are multiplied by 0f, so v3 is the zero vector and adds nothing.
            val v3 = Vector(
                sinFaceAngleFloat * 0f,
                cosFaceAngleFloat * 0f
            ).multiply(d1)
                .multiply(l0.y - faceLocationY)
            val x3 = distortionX + v1.x + v3.x
            val y3 = distortionY + v1.y + v3.y

            array[x] = x3
            array[y] = y3

        }

    }
}
