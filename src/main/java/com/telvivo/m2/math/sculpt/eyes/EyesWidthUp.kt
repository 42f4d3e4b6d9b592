package com.telvivo.m2.math.sculpt.eyes

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.math.FormulaEffect
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Uses the same elliptical lens as EyesSizeUp, but only the rotated x offset to rotatedCenter moves
 * the point, along (sinPiAngle, cosPiAngle).
 */
class EyesWidthUp : FormulaEffect() {
    init {
        prioritySort = 2
    }

    override fun distortionA(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        start: Vector
    ) {
        val vx = array[xIndex]
        val vy = array[yIndex]
        val dist = MathHelper.distance(vx, vy, start.x, start.y)
        val rotatedCenter = rotatedLeftLocation
        // vx and vy stay the unmoved coordinates, and the final assignments add the offsets to
        // them.
        val rotateX = vx * cosFaceAngleFloat - vy * sinFaceAngleFloat
        val rotateY = vx * sinFaceAngleFloat + vy * cosFaceAngleFloat

        val mod = baseSculptConfig.distortionMightA
        val midx = (-mod)
        val asx = (baseSculptConfig.lensSizeWidthA)
        val asy = (baseSculptConfig.lensSizeHeightA)
        // radius of the elliptical lens in the direction of the point
        val upperMap = asx * asy / sqrt(
            (asy * ((rotatedCenter.x - rotateX) / dist)) * (asy * ((rotatedCenter.x - rotateX) / dist)) + (asx * ((rotatedCenter.y - rotateY) / dist)) * (asx * ((rotatedCenter.y - rotateY) / dist))
        )
        // Points outside the ellipse are left unchanged.
        if (dist <= upperMap) {
            // The weight falls from sin 1 ≈ 0.84 at dist 0 to 0 at the rim.
            val circleMapUp = sin(1f - dist / upperMap)
            // Example: mod 2, weight 0.5 and rotated x offset 3 shift the point by −3·(sinPiAngle,
            // cosPiAngle).
            val tempRes = Vector(sinPiAngle * midx, cosPiAngle * midx)
                .multiply(circleMapUp)
                .multiply((rotatedCenter.x - rotateX))

            // the vertical part of the offset is scaled by zero
            val offsetX = sinFaceAngleFloat * 0f * circleMapUp * (rotatedCenter.y - rotateY)
            val offsetY = cosFaceAngleFloat * 0f * circleMapUp * (rotatedCenter.y - rotateY)

            array[xIndex] = vx + tempRes.x + offsetX
            array[yIndex] = vy + tempRes.y + offsetY
        }
    }

    /**
     * Right-eye counterpart using the B lens, distortionMightB and rotatedRightLocation. xIndex and
     * yIndex index x and y as in distortionA.
     */
    override fun distortionB(
        array: FloatArray,
        xIndex: Int,
        yIndex: Int,
        location: Vector
    ) {
        val vx = array[xIndex]
        val vy = array[yIndex]
        val dist = MathHelper.distance(vx, vy, location.x, location.y)
        val rotatedCenter = rotatedRightLocation

        val rotateX = vx * cosFaceAngleFloat - vy * sinFaceAngleFloat
        val rotateY = vx * sinFaceAngleFloat + vy * cosFaceAngleFloat
        val mod = baseSculptConfig.distortionMightB
        val midx = (-mod)
        val asx = (baseSculptConfig.lensSizeWidthB)
        val asy = (baseSculptConfig.lensSizeHeightB)
        // radius of the elliptical lens in the direction of the point
        val upperMap = asx * asy / sqrt(
            (asy * ((rotatedCenter.x - rotateX) / dist)) * (asy * ((rotatedCenter.x - rotateX) / dist)) + (asx * ((rotatedCenter.y - rotateY) / dist)) * (asx * ((rotatedCenter.y - rotateY) / dist))
        )
        if (dist <= upperMap) {
            val circleMapUp = sin(1f - dist / upperMap)
            val tempRes = Vector(sinPiAngle * midx, cosPiAngle * midx)
                .multiply(circleMapUp)
                .multiply((rotatedCenter.x - rotateX))

            // the vertical part of the offset is scaled by zero
            val offsetX = sinFaceAngleFloat * 0f * circleMapUp * (rotatedCenter.y - rotateY)
            val offsetY = cosFaceAngleFloat * 0f * circleMapUp * (rotatedCenter.y - rotateY)

            array[xIndex] = vx + tempRes.x + offsetX
            array[yIndex] = vy + tempRes.y + offsetY
        }
    }
}
