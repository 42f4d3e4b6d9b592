/*
 * Moves points inside an elliptical lens around the anchor, and only in distortionB, since
 * distortionA is empty. Each point is rotated by the face angle and compared with
 * rotatedRightLocation to get a direction, then shifted by a sine weight that fades to zero at the
 * lens edge; points beyond the edge stay as they are.
 */
package com.telvivo.m2.math.sculpt.lips

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LipsSizeMouth : FormulaEffect() {
    init {
        str = 1.0f
        prioritySort = 1
    }

    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {

    }

    override fun distortionB(array: FloatArray, x: Int, y: Int, location: Vector) {

            val key = MathHelper.distance(array[x], array[y], location.x, location.y)
            val faceAngleRotate = rotatedRightLocation
            val rPx = array[x] * cosFaceAngleFloat - array[y] * sinFaceAngleFloat
            val rPy = array[x] * sinFaceAngleFloat + array[y] * cosFaceAngleFloat
            val distortionStrangth =  baseSculptConfig.distortionMight
            val dis = -distortionStrangth
            val semiHeight = baseSculptConfig.lensSizeHeight
            val semiWidth = baseSculptConfig.lensSizeWidth

            // r1 and r2 are the rotated offset divided by key, which gives the direction used to
            // find the lens radius.
            val r1 = (faceAngleRotate.x - rPx) / key
            val r2 = (faceAngleRotate.y - rPy) / key
            // Radius of the lens ellipse in the direction of the point
            val maxRadius =
                (semiWidth * semiHeight) / sqrt(
                    ((semiWidth * r2).toDouble().pow(2.0) +
                            (semiHeight * r1).toDouble().pow(2.0))
                )

            if (key <= maxRadius) {
                val diff = 1.0f - (key / maxRadius)
                // sin(diff) runs from sin 1 ≈ 0.84 at the anchor down to 0 at the edge; a key of
                // half maxRadius gives sin 0.5 ≈ 0.48.
                val t = sin(diff).toFloat()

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
