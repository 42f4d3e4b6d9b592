/*
 * Moves image points near each ankle to warp the body shape, using a strength value given on each
 * call. The ankle centers and their rotated positions are read once from the body points at
 * construction. Each applyEffect call passes the point through the left ankle and then the right,
 * so the first result feeds the second. A side is skipped when either of its centers is missing.
 * Within one ankle, only points inside an ellipse sized by that ankle's width and height move, and
 * the shift fades from the middle to the rim.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraPoints
import com.telvivo.m2.detection.entities.BodyPartConfig

import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class BodyAnklesEffect(
    private val bodyPoints: BodyExtraPoints,
    private val renderConfig: BodyRenderConfig.Ankles,
) : BodyGeometricApplier {

    /**
     * Set only in init, and left null when the matching extra point is absent, which turns that
     * side off.
     */
    private var leftAnkleCenter: Vector? = null
    private var leftAnkleRotatedCenter: Vector? = null
    private var rightAnkleCenter: Vector? = null
    private var rightAnkleRotatedCenter: Vector? = null

    init {
        bodyPoints[BodyExtraPointType.ANKLE_LEFT_CENTER]?.let {
            leftAnkleCenter = it.pos
            leftAnkleRotatedCenter = it.rotatedPos
        }
        bodyPoints[BodyExtraPointType.ANKLE_RIGHT_CENTER]?.let {
            rightAnkleCenter = it.pos
            rightAnkleRotatedCenter = it.rotatedPos
        }
    }

    override fun applyEffect(value: Float, point: PointF): PointF {
        // A zero strength returns the same instance untouched and skips all the distance math.
        if (value == 0f) {
            return point
        }

        var resultPoint = point

        leftAnkleCenter?.let { anklePos ->
            leftAnkleRotatedCenter?.let { ankleRotatedPos ->
                resultPoint = applyDistortion(
                    resultPoint,
                    anklePos,  // Now non-null
                    ankleRotatedPos,  // Now non-null
                    bodyPoints.ankleLeft,
                    value
                )
            }
        }

        rightAnkleCenter?.let { anklePos ->
            rightAnkleRotatedCenter?.let { ankleRotatedPos ->
                resultPoint = applyDistortion(
                    resultPoint,
                    anklePos,  // Now non-null
                    ankleRotatedPos,  // Now non-null
                    bodyPoints.ankleRight,
                    value
                )
            }
        }

        return resultPoint
    }

    private fun applyDistortion(
        point: PointF,
        ankleCenter: Vector,
        ankleRotatedCenter: Vector,
        ankle: BodyPartConfig,
        value: Float,
    ): PointF {
        val currentDistance = MathHelper.distance(
            point.x,
            point.y,
            ankleCenter.x,
            ankleCenter.y
        )
        // A cheap bounding test: a point farther than the larger half-axis from the unrotated
        // center cannot lie inside the ellipse, so the same instance is returned.
        return if (currentDistance > max(ankle.width, ankle.height)) {
            point
        } else {
            // Rotates the point by the part's cos/sin so that its offset can be measured against
            // the rotated center in the part's own frame.
            val rotatedLocationX = point.x * ankle.cosAngle - point.y * ankle.sinAngle
            val rotatedLocationY = point.x * ankle.sinAngle + point.y * ankle.cosAngle
            val heightEffect = renderConfig.mightFactor * value
            val dx1 = ankleRotatedCenter.x - rotatedLocationX
            val dy1 = ankleRotatedCenter.y - rotatedLocationY
            val dirX1 = dx1 / currentDistance
            val dirY1 = dy1 / currentDistance
            // With width as the x half-axis and height as the y half-axis, the mask radius below
            // is w*h/sqrt((h*dirX)^2+(w*dirY)^2); for example, width 20 and height 10 give a
            // radius of 20 along x and 10 along y.
            val x1 = dirX1 * ankle.height
            val y1 = dirY1 * ankle.width
            // radius of the elliptical region in the direction of the point
            val maskWidth = ankle.width * ankle.height / sqrt(x1 * x1 + y1 * y1)
            val resultPoint = PointF(point.x, point.y)
            if (currentDistance <= maskWidth) {
                // point inside ankle region
                val valueToWidth = 1f - currentDistance / maskWidth
                val sinVw = sin(valueToWidth)

                val dy = ankleRotatedCenter.y - rotatedLocationY
                // The shift points along (sinAngle, cosAngle) and is scaled by strength, falloff
                // and the rotated vertical offset dy; for example, angle 0, mightFactor 0.5, value
                // 1, falloff 0.75 (sine about 0.68) and dy 4 move y by about 1.36.
                val compressVector = Vector(
                    ankle.sinAngle * heightEffect * sinVw,
                    ankle.cosAngle * heightEffect * sinVw
                ).multiply(dy)

                resultPoint.x = point.x + compressVector.x
                resultPoint.y = point.y + compressVector.y
                resultPoint
            } else {
                // point outside ankle region
                resultPoint
            }
        }
    }
}
