/*
 * Warps image points around both shoulders and both forearms, using a strength value given on each
 * call. Init copies each part's center and rotated center from the body points. applyEffect then
 * chains the parts in this order: left shoulder, right shoulder, left forearm, right forearm. Each
 * part takes the previous part's output, so where regions overlap their shifts add up, and a part
 * missing either center is skipped. Each part masks points with an ellipse sized by its width and
 * height, and it shifts them across the part by the horizontal offset and along it by the vertical
 * offset, each scaled by its own factor from the render config.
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

class BodyArmsEffect(
    private val bodyPoints: BodyExtraPoints,
    private val renderConfig: BodyRenderConfig.Arms,
) : BodyGeometricApplier {

    /**
     * Each center pair is set only in init and stays null if its extra point is missing.
     */
    private var leftShoulderCenter: Vector? = null
    private var leftShoulderRotatedCenter: Vector? = null
    private var rightShoulderCenter: Vector? = null
    private var rightShoulderRotatedCenter: Vector? = null
    private var leftForearmCenter: Vector? = null
    private var leftForearmRotatedCenter: Vector? = null
    private var rightForearmCenter: Vector? = null
    private var rightForearmRotatedCenter: Vector? = null

    init {
        bodyPoints[BodyExtraPointType.SHOULDER_LEFT_CENTER]?.let {
            leftShoulderCenter = it.pos
            leftShoulderRotatedCenter = it.rotatedPos
        }
        bodyPoints[BodyExtraPointType.SHOULDER_RIGHT_CENTER]?.let {
            rightShoulderCenter = it.pos
            rightShoulderRotatedCenter = it.rotatedPos
        }
        bodyPoints[BodyExtraPointType.FOREARM_LEFT_CENTER]?.let {
            leftForearmCenter = it.pos
            leftForearmRotatedCenter = it.rotatedPos
        }
        bodyPoints[BodyExtraPointType.FOREARM_RIGHT_CENTER]?.let {
            rightForearmCenter = it.pos
            rightForearmRotatedCenter = it.rotatedPos
        }
    }

    override fun applyEffect(value: Float, point: PointF): PointF {
        // A zero strength returns the input instance, so no part is evaluated.
        if (value == 0f) {
            return point
        }

        var resultPoint = point

        leftShoulderCenter?.let { shoulderPos ->
            leftShoulderRotatedCenter?.let { shoulderRotatedPos ->
                // Now shoulderPos and shoulderRotatedPos are guaranteed to be non-null
                resultPoint = applyDistortion(
                    resultPoint,
                    shoulderPos,  // Now non-null
                    shoulderRotatedPos,  // Now non-null
                    bodyPoints.shoulderLeft,
                    value
                )
            }
        }

        rightShoulderCenter?.let { shoulderPos ->
            rightShoulderRotatedCenter?.let { shoulderRotatedPos ->
                resultPoint = applyDistortion(
                    resultPoint,
                    shoulderPos,
                    shoulderRotatedPos,
                    bodyPoints.shoulderRight,
                    value
                )
            }
        }

        leftForearmCenter?.let { forearmPos ->
            leftForearmRotatedCenter?.let { forearmRotatedPos ->
                resultPoint = applyDistortion(
                    resultPoint,
                    forearmPos,
                    forearmRotatedPos,
                    bodyPoints.forearmLeft,
                    value
                )
            }
        }

        rightForearmCenter?.let { forearmPos ->
            rightForearmRotatedCenter?.let { forearmRotatedPos ->
                resultPoint = applyDistortion(
                    resultPoint,
                    forearmPos,
                    forearmRotatedPos,
                    bodyPoints.forearmRight,
                    value
                )
            }
        }

        return resultPoint
    }

    /**
     * Shared by all four parts; despite the parameter names, forearm centers are passed in here
     * too.
     */
    private fun applyDistortion(
        point: PointF,
        shoulderCenter: Vector,
        shoulderRotatedCenter: Vector,
        part: BodyPartConfig,
        value: Float,
    ): PointF {
        val currentDistance = MathHelper.distance(
            point.x,
            point.y,
            shoulderCenter.x,
            shoulderCenter.y
        )
        // No point outside the circle of radius max(width, height) around the unrotated center can
        // lie in the ellipse, so the input instance is returned as is.
        return if (currentDistance > max(part.width, part.height)) {
            point
        } else {
            val rotatedLocationX = point.x * part.cosAngle - point.y * part.sinAngle
            val rotatedLocationY = point.x * part.sinAngle + point.y * part.cosAngle
            // Both factors scale linearly with value, so doubling value doubles each displacement
            // term.
            val widthEffect = renderConfig.widthMightFactor * value
            val heightEffect = renderConfig.heightMightFactor * value
            val dx1 = shoulderRotatedCenter.x - rotatedLocationX
            val dy1 = shoulderRotatedCenter.y - rotatedLocationY
            val dirX1 = dx1 / currentDistance
            val dirY1 = dy1 / currentDistance
            // The ellipse radius toward the point is w*h/sqrt((h*dirX)^2+(w*dirY)^2); for example,
            // width 30 and height 15 give 30 along rotated x and 15 along rotated y.
            val x1 = dirX1 * part.height
            val y1 = dirY1 * part.width
            // radius of the elliptical region in the direction of the point
            val maskWidth = part.width * part.height / sqrt(x1 * x1 + y1 * y1)
            val resultPoint = PointF(point.x, point.y)
            if (currentDistance <= maskWidth) {
                // point inside the body part region
                val valueToWidth = 1f - currentDistance / maskWidth
                val sinVw = sin(valueToWidth)

                val dx = shoulderRotatedCenter.x - rotatedLocationX
                val dy = shoulderRotatedCenter.y - rotatedLocationY

                // The width shift follows (sinPiAngle, cosPiAngle) scaled by the horizontal offset
                // dx, while the height shift follows (sinAngle, cosAngle) scaled by dy.
                val compressWidthVector = Vector(
                    part.sinPiAngle * widthEffect * sinVw,
                    part.cosPiAngle * widthEffect * sinVw
                ).multiply(dx)
                val compressHeightVector = Vector(
                    part.sinAngle * heightEffect * sinVw,
                    part.cosAngle * heightEffect * sinVw
                ).multiply(dy)

                // Both shifts are added onto the original point; for example, a falloff sine of
                // 0.5, widthEffect 0.2, dx 10 and sinPiAngle 1 add 1.0 to x from the width term
                // alone.
                resultPoint.x = point.x + compressWidthVector.x + compressHeightVector.x
                resultPoint.y = point.y + compressWidthVector.y + compressHeightVector.y
                resultPoint
            } else {
                // point outside the body part region
                resultPoint
            }
        }
    }
}
