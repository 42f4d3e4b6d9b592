/*
 * Moves grid points, each an x and y pair in a float array, inside an ellipse sized by
 * lensSizeWidth and lensSizeHeight. Only distortionB does any work. It rotates the point by the
 * face angle and finds the ellipse radius along the point's offset from rotatedRightLocation.
 * Inside that radius it shifts the point by distortionMight times a sine falloff and writes the
 * result back into the same slots.
 */
package com.telvivo.m2.math.sculpt.nose

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.sin
import kotlin.math.sqrt

class NoseSizeUp : FormulaEffect() {
    init {
        str = 1f
        prioritySort = 1
    }

    override fun distortionA(array: FloatArray, x: Int, y: Int, start: Vector) {

    }

    override  fun distortionB(array: FloatArray, x: Int, y: Int, location: Vector) {
        val distortionX = array[x]
        val distortionY = array[y]
        // An x value of -10 marks a point that is skipped and left untouched.
        if (distortionX == -10f) return
        val r1 = MathHelper.distance(distortionX, distortionY, location.x, location.y)
        if(r1 < 0.8){
            val l0 = rotatedRightLocation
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
            val cos = lengthX / r1
            val sin = lengthY / r1
            val squareX = cos * maxHeight
            val squareY = sin * maxWidth
            val square = sqrt(squareX * squareX + squareY * squareY)
            // Polar ellipse radius. For width 0.2, height 0.1, cos 1 and sin 0 it gives 0.02 / 0.1
            // = 0.2.
            val d = maxWidth * maxHeight / square
            if(r1 <= d){
                // The weight is about 0.84 at r1 = 0, about 0.48 at r1 = d/2 and 0 at r1 = d.
                val deltaStrength = sin(1f - r1 / d)
                val resultX = sinPiAngle * strengthX * deltaStrength * (l0.x - faceLocationX) +
                    sinFaceAngleFloat * strengthY * deltaStrength * (l0.y - faceLocationY)
                val resultY = cosPiAngle * strengthX * deltaStrength * (l0.x - faceLocationX) +
                    cosFaceAngleFloat * strengthY * deltaStrength * (l0.y - faceLocationY)
                array[x] = resultX + distortionX
                array[y] = resultY + distortionY
            } else {
                array[x] = distortionX
                array[y] = distortionY
            }
        }
    }
}
