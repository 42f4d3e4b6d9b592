/*
 * Pushes or pulls image points near the left and right hip positions with an elliptical lens whose
 * semi-axes scale with the body's center width and height. The constructor caches the body-angle
 * sines and cosines and both hip centers, in plain and rotated form; if a hip point is absent, its
 * center stays at Vector(0). applyEffect runs applyDistortion for the left hip, then feeds that
 * result into the right hip pass.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraPoints

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class BodyHipsEffect(
    bodyPoints: BodyExtraPoints,
    private val renderConfig: BodyRenderConfig.Hips
) : BodyGeometricApplier {

    private val cosAngle = bodyPoints.cosBodyAngle
    private val sinAngle = bodyPoints.sinBodyAngle
    /**
     * Angle plus a quarter turn, giving the axis perpendicular to the body direction that offsetX
     * is applied along.
     */
    private val cosPiAngle = cos(bodyPoints.bodyAngle + PI / 2).toFloat()
    private val sinPiAngle = sin(bodyPoints.bodyAngle + PI / 2).toFloat()

    private var leftCenter = Vector(0)
    private var rightCenter = Vector(0)
    private var rotatedLeftCenter = Vector(0)
    private var rotatedRightCenter = Vector(0)

    private val lensSizeWidth: Float = bodyPoints.bodyCenterWidth * renderConfig.lensWidthFactor
    private val lensSizeHeight: Float = bodyPoints.bodyCenterHeight * renderConfig.lensHeightFactor

    init {

        bodyPoints[BodyExtraPointType.HIP_LEFT]?.let { point ->
            leftCenter = point.pos
            rotatedLeftCenter = point.rotatedPos
        }

        bodyPoints[BodyExtraPointType.HIP_RIGHT]?.let { point ->
            rightCenter = point.pos
            rotatedRightCenter = point.rotatedPos
        }
    }

    private fun applyDistortion(
        point: PointF,
        center: Vector,
        rotatedCenter: Vector,
        intensity: Float
    ): PointF {

        val distance = MathHelper.distance(point.x, point.y, center.x, center.y)

        // Cheap reject: a circle with the larger semi-axis as its radius bounds the whole ellipse.
        if (distance > max(lensSizeWidth, lensSizeHeight)) {
            return point
        }

        val xRotatedPos = point.x * cosAngle - point.y * sinAngle
        val yRotatedPos = point.x * sinAngle + point.y * cosAngle

        // The sign is flipped, so with positive intensity and mightFactor the scale is negative.
        val direction = -(intensity * renderConfig.mightFactor)

        // Radius of the elliptical lens along the direction towards the point
        val dirX = (rotatedCenter.x - xRotatedPos) / distance * lensSizeHeight
        val dirY = (rotatedCenter.y - yRotatedPos) / distance * lensSizeWidth
        // Polar radius of the ellipse toward the point: for a unit direction (1, 0), dirX is
        // lensSizeHeight and rAtAngle is lensSizeWidth.
        val rAtAngle = lensSizeWidth * lensSizeHeight /
            sqrt(dirX * dirX + dirY * dirY)

        val result = PointF(point.x, point.y)

        if (distance <= rAtAngle) {
            // sin(1 - d/r) falls from about 0.84 at the center to 0 at the rim, so displacement
            // fades out at the lens edge.
            val scale = direction * sin(1 - distance / rAtAngle)

            val offsetX = rotatedCenter.x - xRotatedPos
            val offsetY = rotatedCenter.y - yRotatedPos

            result.x = result.x + sinPiAngle * offsetX * scale
            result.y = result.y + cosPiAngle * offsetX * scale

            result.x = result.x + sinAngle * offsetY * scale
            result.y = result.y + cosAngle * offsetY * scale
        }

        return result
    }

    override fun applyEffect(intensity: Float, point: PointF): PointF {
        if (intensity == 0F) {
            return point
        }
        // The second pass starts from the already-moved point, so overlapping lenses compound.
        var result: PointF = applyDistortion(point, leftCenter, rotatedLeftCenter, intensity)

        result = applyDistortion(result, rightCenter, rotatedRightCenter, intensity)

        return result
    }
}
