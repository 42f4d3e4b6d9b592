/*
 * Shifts points inside an elliptical lens around the waist along their offset to its center,
 * scaled by strength and mightFactor. The constructor fixes the body-angle terms and the lens
 * axes. applyEffect rotates each point into the body frame, tests it against the ellipse and maps
 * the shift back.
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

class BodyWaistEffect(
    bodyPoints: BodyExtraPoints,
    private val config: BodyRenderConfig.Waist
) : BodyGeometricApplier {

    private val cosAngle: Float
    private val sinAngle: Float
    private val cosPiAngle: Float
    private val sinPiAngle: Float

    /**
     * Without a WAIST point, both axes stay 0 and center stays a default Vector.
     */
    private var lensSizeWidth: Float = 0f
    private var lensSizeHeight: Float = 0f

    private var center: Vector
    private var rotatedCenter: Vector

    init {
        cosAngle = bodyPoints.cosBodyAngle
        sinAngle = bodyPoints.sinBodyAngle
        cosPiAngle = cos(bodyPoints.bodyAngle + PI / 2).toFloat()
        sinPiAngle = sin(bodyPoints.bodyAngle + PI / 2).toFloat()
        center = Vector()
        rotatedCenter = Vector()

        bodyPoints[BodyExtraPointType.WAIST]?.let {
            center = it.pos
            rotatedCenter = it.rotatedPos
            lensSizeWidth = config.lensWidthFactor * bodyPoints.bodyCenterWidth
            lensSizeHeight = config.lensHeightFactor * bodyPoints.bodyCenterHeight
        }
    }

    override fun applyEffect(strength: Float, point: PointF): PointF {
        if (strength == 0f) {
            return point
        }

        val distanceToCenter = MathHelper.distance(
            point.x,
            point.y,
            center.x,
            center.y
        )
        // This is a coarse circular test with the larger axis, done before the exact ellipse test.
        if (distanceToCenter > max(lensSizeWidth, lensSizeHeight)) {
            return point
        }
        val startX = point.x
        val startY = point.y

        val x = startX * cosAngle - startY * sinAngle
        val y = startX * sinAngle + startY * cosAngle

        // Rotation keeps length, so if rotatedCenter is center rotated the same way, (dx, dy) is a
        // unit direction.
        val dx = (rotatedCenter.x - x) / distanceToCenter
        val dy = (rotatedCenter.y - y) / distanceToCenter

        val scaledDx = dx * lensSizeHeight
        val scaledDy = dy * lensSizeWidth
        // This is the radius, in that direction, of the ellipse with semi-axis lensSizeWidth along
        // x and lensSizeHeight along y. dx = 1, dy = 0 gives lensSizeWidth; dx = 0, dy = 1 gives
        // lensSizeHeight.
        val maxDistance: Float = (lensSizeWidth * lensSizeHeight) /
                sqrt(scaledDx * scaledDx + scaledDy * scaledDy)

        val result = PointF(point.x, point.y)

        if (distanceToCenter <= maxDistance) {
            // factor goes from sin(1), about 0.84, at the center down to 0 on the ellipse edge.
            val factor = sin((1.0f - distanceToCenter / maxDistance)).toFloat()
            val distantX = rotatedCenter.x - x
            val distantY = rotatedCenter.y - y
            // sin(angle + PI/2) equals cos(angle) and cos(angle + PI/2) equals -sin(angle). The
            // four additions below therefore rotate the offset by minus the body angle, so
            // positive strength moves the point toward the waist center.
            val localStrength = strength * config.mightFactor

            // shift back from the rotated frame into the image frame
            result.x += sinPiAngle * localStrength * factor * distantX
            result.y += cosPiAngle * localStrength * factor * distantX
            result.x += sinAngle * localStrength * factor * distantY
            result.y += cosAngle * localStrength * factor * distantY
        }
        return result
    }
}
