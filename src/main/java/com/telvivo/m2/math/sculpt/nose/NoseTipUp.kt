/*
 * Applies the same elliptical push as the nose size effect, through distortionB, to one x and y
 * pair of the float array. Unlike that effect it has no skip marker and no 0.8 distance cut, so
 * every point is measured against the ellipse. Points outside the ellipse are written back
 * unchanged.
 */
package com.telvivo.m2.math.sculpt.nose

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.sin
import kotlin.math.sqrt

class NoseTipUp : FormulaEffect() {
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
        // r and r1 are the same distance. cos and sin divide by it, not by the length of the
        // offset to rotatedRightLocation.
        val r = r1
        val localCos = cosFaceAngleFloat
        val localSin = sinFaceAngleFloat
        val faceLocationX = distortionX * localCos - distortionY * localSin
        val faceLocationY = distortionX * localSin + distortionY * localCos

        val strength = baseSculptConfig.distortionMight
        val strengthX = -strength
        val strengthY = -strength
        val maxWidth = baseSculptConfig.lensSizeWidth
        val maxHeight = baseSculptConfig.lensSizeHeight
        val lengthX = l0.x - faceLocationX
        val lengthY = l0.y - faceLocationY
        val cos = lengthX / r
        val sin = lengthY / r
        val squareX = cos * maxHeight
        val squareY = sin * maxWidth
        val square = sqrt(squareX * squareX + squareY * squareY)
        val d = maxWidth * maxHeight / square
        if (r1 <= d) {
            // The new d shadows the radius, but its initializer still reads the outer radius d.
            val d = sin(1f - r1 / d)

            // v1 carries the x offset term and v2 the y offset term. Both are added to the
            // original point.
            val v1 = Vector(
                sinPiAngle * strengthX * d * (l0.x - faceLocationX),
                cosPiAngle * strengthX * d * (l0.x - faceLocationX)
            )
            val v2 = Vector(
                sinFaceAngleFloat * strengthY * d * (l0.y - faceLocationY),
                cosFaceAngleFloat * strengthY * d * (l0.y - faceLocationY)
            )

            array[x] = distortionX + v1.x + v2.x
            array[y] = distortionY + v1.y + v2.y

        } else {
            array[x] = distortionX
            array[y] = distortionY
        }

    }
}
