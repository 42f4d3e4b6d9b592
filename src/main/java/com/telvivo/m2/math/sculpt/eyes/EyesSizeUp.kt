package com.telvivo.m2.math.sculpt.eyes

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Moves points inside an elliptical lens around rotatedLeftLocation (A) or rotatedRightLocation
 * (B), scaled by distortionMightA or distortionMightB.
 */
class EyesSizeUp : FormulaEffect() {
    init {
        prioritySort = 2
    }

    override fun distortionA(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        location: Vector
    ) {
        val dist = MathHelper.distance(
            array[xIndex], array[yIndex], location.x, location.y
        )
        val rotatedCenter = rotatedLeftLocation

        // Point rotated by the face angle. Its offsets to rotatedCenter are measured in this frame
        // and captured before any write, so the four updates below can run in any order.
        val rotateX = array[xIndex] * cosFaceAngleFloat - array[yIndex] * sinFaceAngleFloat
        val rotateY = array[xIndex] * sinFaceAngleFloat + array[yIndex] * cosFaceAngleFloat
        val mod = baseSculptConfig.distortionMightA
        val smsy = (sinPiAngle * (-mod))
        val coy = (cosPiAngle * (-mod))
        val sm = (-mod)
        val asx = (baseSculptConfig.lensSizeWidthA * 1f)
        // With width 4 and height 2, upperMap is 4 when the offset to rotatedCenter lies along x
        // and 2 when it lies along y.
        val asy = (baseSculptConfig.lensSizeHeightA * 1f)
        // radius of the elliptical lens in the direction of the point
        val upperMap = asx * asy / sqrt(
            (asy * ((rotatedCenter.x - rotateX) / dist)) * (asy * ((rotatedCenter.x - rotateX) / dist)) + (asx * ((rotatedCenter.y - rotateY) / dist)) * (asx * ((rotatedCenter.y - rotateY) / dist))
        )
        // Points outside the ellipse are left unchanged.
        if (dist <= upperMap) {
            // 1 − dist/upperMap runs from 1 at dist 0 to 0 at the rim, so the weight falls from
            // sin 1 ≈ 0.84 to 0. Halfway gives sin 0.5 ≈ 0.48.
            val circleMapUp = sin(1f - dist / upperMap)
            // The rotated x offset moves the point along (sinPiAngle, cosPiAngle) and the rotated
            // y offset along (sinFaceAngleFloat, cosFaceAngleFloat), both times −mod.
            array[xIndex] += (smsy * circleMapUp * (rotatedCenter.x - rotateX))
            array[yIndex] += (coy * circleMapUp * (rotatedCenter.x - rotateX))
            array[xIndex] += (sinFaceAngleFloat * sm * circleMapUp * (rotatedCenter.y - rotateY))
            array[yIndex] += (cosFaceAngleFloat * sm * circleMapUp * (rotatedCenter.y - rotateY))
        }
    }

    override fun distortionB(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        location: Vector
    ) {
        val dist1 = MathHelper.distance(
            array[xIndex], array[yIndex], location.x, location.y
        )
        val rotatedCenter = rotatedRightLocation

        val rotateX = array[xIndex] * cosFaceAngleFloat - array[yIndex] * sinFaceAngleFloat
        val rotateY = array[xIndex] * sinFaceAngleFloat + array[yIndex] * cosFaceAngleFloat
        val mod2 = baseSculptConfig.distortionMightB
        val smsy = (sinPiAngle * (-mod2))
        val coy = (cosPiAngle * (-mod2))
        val sm = (-mod2)
        val asx = (baseSculptConfig.lensSizeWidthB*1f)
        val asy = (baseSculptConfig.lensSizeHeightB * 1f)
        // radius of the elliptical lens in the direction of the point
        val upperMap = asx * asy / sqrt(
            (asy * ((rotatedCenter.x - rotateX) / dist1)) * (asy * ((rotatedCenter.x - rotateX) / dist1)) + (asx * ((rotatedCenter.y - rotateY) / dist1)) * (asx * ((rotatedCenter.y - rotateY) / dist1))
        )
        if (dist1 <= upperMap) {
            val circleMapUp = sin(1f - dist1 / upperMap)
            array[xIndex] += (smsy * circleMapUp * (rotatedCenter.x - rotateX))
            array[yIndex] += (coy * circleMapUp * (rotatedCenter.x - rotateX))
            array[xIndex] += (sinFaceAngleFloat * sm * circleMapUp * (rotatedCenter.y - rotateY))
            array[yIndex] += (cosFaceAngleFloat * sm * circleMapUp * (rotatedCenter.y - rotateY))
        }
    }
}
