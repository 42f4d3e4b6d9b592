/*
 * Runs the same lens shift as LipsSizeMouth: distortionB moves points within an elliptical lens
 * around location, and distortionA does nothing. The shift has one term along (sinFaceAngleFloat,
 * cosFaceAngleFloat) scaled by the rotated y offset and one along (sinPiAngle, cosPiAngle) scaled
 * by the rotated x offset, both multiplied by -distortionMight and the sine weight.
 */
package com.telvivo.m2.math.sculpt.lips

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LipsSizeTopBottom : FormulaEffect() {

    init {
        str = 1.0f
        prioritySort = 1
    }

    override fun distortionA(array: FloatArray, x: Int, y: Int, location: Vector) {

    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, location: Vector) {

        val key: Float = MathHelper.distance(array[x], array[y], location.x, location.y)
        val faceAngleRotate: Vector = rotatedRightLocation

        // Rotates the point by the face angle so it shares a frame with rotatedRightLocation.
        val rPx = (array[x] * cosFaceAngleFloat - array[y] * sinFaceAngleFloat)
        val rPy = (array[x] * sinFaceAngleFloat + array[y] * cosFaceAngleFloat)

        val distortionForce: Float = baseSculptConfig.distortionMight

        val dis = -distortionForce
        val semiHeight: Float = baseSculptConfig.lensSizeHeight
        val semiWidth: Float = baseSculptConfig.lensSizeWidth

        val r1: Float = (faceAngleRotate.x - rPx) / key
        val r2: Float = (faceAngleRotate.y - rPy) / key
        // Radius of the lens ellipse in the direction of the point
        val maxRadius =
            (semiWidth * semiHeight) / sqrt(
                ((semiWidth * r2).toDouble().pow(2.0) +
                        (semiHeight * r1).toDouble().pow(2.0))
            )


        // Points outside the lens along their direction are left untouched; at key equal to
        // maxRadius the weight is sin 0 = 0, so the shift fades out smoothly at the edge.
        if (key <= maxRadius) {
            val t = sin(1.0f - (key / maxRadius)).toFloat()

            val lipsAngleRotate =
                Vector(
                    sinFaceAngleFloat * dis,
                    cosFaceAngleFloat * dis
                ).multiply(t).multiply(faceAngleRotate.y - rPy)

            val shiftX = sinPiAngle * dis * t * (faceAngleRotate.x - rPx)
            val shiftY = cosPiAngle * dis * t * (faceAngleRotate.x - rPx)

            array[x] = array[x] + shiftX + lipsAngleRotate.x
            array[y] = array[y] + shiftY + lipsAngleRotate.y
        }
    }
}
