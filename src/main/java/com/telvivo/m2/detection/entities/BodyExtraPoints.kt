/*
 * Builds extra anchor points and per-limb transform settings from one set of detected body
 * landmarks, all at construction time. The init block first requires both shoulders and both hips
 * to be visible. It then sets a torso angle and torso sizes, and fills named groups (waist, belly,
 * hips, torso, shoulders, chest, legs, knees, calves, ankles, arms) with midpoints and fixed
 * fractions between landmarks; limb groups get entries only where their landmarks are visible.
 * Each point keeps centered -1..1 coordinates plus a rotated copy, turned by the torso angle or by
 * its own limb's angle. The nose group is built separately, and then all groups are flattened into
 * one lookup map.
 */
package com.telvivo.m2.detection.entities

import android.graphics.PointF
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.tools.calcRotationAngleInDegrees
import com.telvivo.m2.core_utils.tools.distance
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Instances are read-only snapshots in practice: every group, config and the flattened map is
 * filled once in init, and nothing recomputes them later.
 */
class BodyExtraPoints(bodyPoints: BodyPoints) {

    companion object {
        /**
         * Gate for all torso-derived output; if any of these is not visible, no torso, limb or
         * chest group is created and all configs keep their zero defaults.
         */
        val MANDATORY_BODY_VISIBLE_LANDMARKS = listOf(
            BodyLandmark.LEFT_SHOULDER,
            BodyLandmark.RIGHT_SHOULDER,
            BodyLandmark.LEFT_HIP,
            BodyLandmark.RIGHT_HIP,
        )

        /**
         * Gate for the nose group only; it is checked independently of the torso gate.
         */
        val MANDATORY_FACE_VISIBLE_LANDMARKS = listOf(
            BodyLandmark.NOSE,
        )

        /**
         * The sort does not change the result, since all() only checks that every kept point is
         * visible; landmarks absent from pointsMap are simply not checked, so an empty match
         * returns true.
         */
        private fun isAllVisible(points: BodyPoints, landmarks: List<BodyLandmark>): Boolean {
            return points.pointsMap.values
                .sortedBy { it.landmark }
                .filter { landmarks.contains(it.landmark) }
                .all { it.visible }
        }

        /**
         * Returns the position only for a visible landmark, so callers can branch on null instead
         * of reading the visible flag again.
         */
        private fun takeIfVisible(point: BodyPoint): PointF? {
            return if (point.visible) point.pos else null
        }

        /**
         * Converts a 0..1 image position into centered coordinates and rotates that vector by the
         * given angle, returning both forms.
         */
        private fun toExtraPoint(point3D: PointF, cosAngle: Float, sinAngle: Float): BodyExtraPoint {
            // Maps x from 0..1 to -1..1 and flips y so up is positive, e.g. (0.25, 0.25) becomes
            // (-0.5, 0.5).
            val pos2D = Vector(point3D.x * 2 - 1, (1 - point3D.y) * 2 - 1)
            // Standard 2D rotation by the angle whose cosine and sine are passed; with a zero
            // angle (cos 1, sin 0) the rotated vector equals pos2D.
            val pos2DRot =
                Vector(pos2D.x * cosAngle - pos2D.y * sinAngle, pos2D.x * sinAngle + pos2D.y * cosAngle)
            return BodyExtraPoint(pos2D, pos2DRot)
        }
    }

    /**
     * Torso angle in radians; it stays 0 when the torso gate fails, which makes the nose's rotated
     * position equal its unrotated one.
     */
    var bodyAngle = 0F
    /**
     * Distance between shoulder center and hip center; bodyCenterWidth is the distance between the
     * left and right torso-side midpoints, and it scales the arm and ankle configs.
     */
    var bodyCenterHeight = 0F
    var bodyCenterWidth = 0F

    /**
     * Each config is built from two size values and an angle in radians, and its cosAngle and
     * sinAngle rotate the matching limb points; sides whose landmarks are missing keep these zero
     * configs.
     */
    var calfLeft = BodyPartConfig(0F, 0F, 0F)
    var calfRight = BodyPartConfig(0F, 0F, 0F)

    var shoulderLeft = BodyPartConfig(0F, 0F, 0F)
    var shoulderRight = BodyPartConfig(0F, 0F, 0F)

    var forearmLeft = BodyPartConfig(0F, 0F, 0F)
    var forearmRight = BodyPartConfig(0F, 0F, 0F)

    var ankleLeft = BodyPartConfig(0F, 0F, 0F)
    var ankleRight = BodyPartConfig(0F, 0F, 0F)

    /**
     * Insertion order matters: points is built by flattening this map in order, so when two groups
     * share a point type, the group inserted later wins.
     */
    val pointsMap = LinkedHashMap<BodyExtraType, Map<BodyExtraPointType, BodyExtraPoint>>()
    /**
     * Flattened view over every group, assigned once at the end of init; TORSO_CENTER_TOP,
     * TORSO_CENTER_LEFT and TORSO_CENTER_RIGHT come from CHEST here, which holds equal values.
     */
    val points: Map<BodyExtraPointType, BodyExtraPoint>

    /**
     * Returns null when the group holding that point type was never built, for example knees not
     * visible.
     */
    fun get(type: BodyExtraPointType): BodyExtraPoint? {
        return points[type]
    }

    /**
     * Order is required: bodyAngle must be set before the first toBodyExtraPoint call, because
     * that call reads cosBodyAngle and sinBodyAngle.
     */
    init {

        // Everything in this branch reads the four torso landmarks without further visibility
        // checks, which this gate makes valid.
        if (isAllVisible(bodyPoints, MANDATORY_BODY_VISIBLE_LANDMARKS)) {

            val leftShoulder = bodyPoints[BodyLandmark.LEFT_SHOULDER].pos
            val rightShoulder = bodyPoints[BodyLandmark.RIGHT_SHOULDER].pos
            // Midpoint of the two shoulders; hipCenter below is the midpoint of the two hips.
            val shoulderCenter = PointF(
                leftShoulder.x + (rightShoulder.x - leftShoulder.x) / 2,
                leftShoulder.y + (rightShoulder.y - leftShoulder.y) / 2
            )

            val leftHip = bodyPoints[BodyLandmark.LEFT_HIP].pos
            val rightHip = bodyPoints[BodyLandmark.RIGHT_HIP].pos
            val hipCenter = PointF(
                leftHip.x + (rightHip.x - leftHip.x) / 2,
                leftHip.y + (rightHip.y - leftHip.y) / 2
            )

            // Midpoints of the left shoulder-hip line and the right shoulder-hip line; the angle
            // and width between them define the torso's tilt and breadth.
            val leftTorsoCenter = PointF(
                leftShoulder.x + (leftHip.x - leftShoulder.x) / 2,
                leftShoulder.y + (leftHip.y - leftShoulder.y) / 2
            )
            val rightTorsoCenter = PointF(
                rightShoulder.x + (rightHip.x - rightShoulder.x) / 2,
                rightShoulder.y + (rightHip.y - rightShoulder.y) / 2
            )

            //actually in rad
            bodyAngle = Math.toRadians(calcRotationAngleInDegrees(leftTorsoCenter, rightTorsoCenter).toDouble()).toFloat()
            // abs keeps both torso sizes non-negative whatever sign distance returns.
            bodyCenterHeight = abs(distance(hipCenter, shoulderCenter))
            bodyCenterWidth = abs(distance(leftTorsoCenter, rightTorsoCenter))

            // Waist sits 65% of the way from shoulder center to hip center and belly 80%; e.g.
            // shoulder y 0.3 and hip y 0.7 give waist y 0.56 and belly y 0.62.
            val waist = toBodyExtraPoint(
                PointF(
                    shoulderCenter.x + (hipCenter.x - shoulderCenter.x) * 0.65f,
                    shoulderCenter.y + (hipCenter.y - shoulderCenter.y) * 0.65f
                )
            )

            val belly = toBodyExtraPoint(
                PointF(
                    shoulderCenter.x + (hipCenter.x - shoulderCenter.x) * 0.8f,
                    shoulderCenter.y + (hipCenter.y - shoulderCenter.y) * 0.8f
                )
            )

            // Horizontal hip span only; with left hip x 0.6 and right hip x 0.4 it is 0.2.
            val hipsWidth = abs(leftHip.x - rightHip.x)

            // Moves each hip point by 5% of the span in x (+ for left, - for right) and 20% lower
            // in image y; with span 0.2 that is 0.01 in x and 0.04 in y.
            val hipLeft = toBodyExtraPoint(
                PointF(
                    leftHip.x + hipsWidth * 0.05f,
                    leftHip.y + hipsWidth * 0.2f
                )
            )

            val hipRight = toBodyExtraPoint(
                PointF(
                    rightHip.x - hipsWidth * 0.05f,
                    rightHip.y + hipsWidth * 0.2f
                )
            )

            // Single-point groups are stored as one-entry maps so every group can be read and
            // flattened the same way.
            pointsMap[BodyExtraType.WAIST] = mapOf(BodyExtraPointType.WAIST to waist)
            pointsMap[BodyExtraType.BELLY] = mapOf(BodyExtraPointType.BELLY to belly)
            pointsMap[BodyExtraType.HIPS] = mapOf(BodyExtraPointType.HIP_LEFT to hipLeft, BodyExtraPointType.HIP_RIGHT to hipRight)


            val leftShoulderExtra = toBodyExtraPoint(leftShoulder)
            val rightShoulderExtra = toBodyExtraPoint(rightShoulder)
            val leftHipExtra = toBodyExtraPoint(leftHip)
            val rightHipExtra = toBodyExtraPoint(rightHip)
            val shoulderCenterExtra = toBodyExtraPoint(shoulderCenter)
            val leftTorsoCenterExtra = toBodyExtraPoint(leftTorsoCenter)
            val rightTorsoCenterExtra = toBodyExtraPoint(rightTorsoCenter)
            val hipCenterExtra = toBodyExtraPoint(hipCenter)

            // Torso corners, edge midpoints and top/bottom centers, all rotated by the torso
            // angle; the shoulder extras are reused for the SHOULDERS group.
            pointsMap[BodyExtraType.TORSO] =
                mapOf(
                    BodyExtraPointType.TORSO_TOP_LEFT to leftShoulderExtra,
                    BodyExtraPointType.TORSO_TOP_RIGHT to rightShoulderExtra,
                    BodyExtraPointType.TORSO_BOTTOM_LEFT to leftHipExtra,
                    BodyExtraPointType.TORSO_BOTTOM_RIGHT to rightHipExtra,
                    BodyExtraPointType.TORSO_CENTER_TOP to shoulderCenterExtra,
                    BodyExtraPointType.TORSO_CENTER_LEFT to leftTorsoCenterExtra,
                    BodyExtraPointType.TORSO_CENTER_RIGHT to rightTorsoCenterExtra,
                    BodyExtraPointType.TORSO_CENTER_BOTTOM to hipCenterExtra,
                )

            pointsMap[BodyExtraType.SHOULDERS] =
                mapOf(
                    BodyExtraPointType.SHOULDER_LEFT to leftShoulderExtra,
                    BodyExtraPointType.SHOULDER_RIGHT to rightShoulderExtra
                )



            // Chest center lies 30% of the way down from shoulder center toward hip center.
            val chestCenter = PointF(
                shoulderCenter.x + (hipCenter.x - shoulderCenter.x) * 0.3f,
                shoulderCenter.y + (hipCenter.y - shoulderCenter.y) * 0.3f
            )
            val chestCenterExtra = toBodyExtraPoint(chestCenter)
            // The increase points sit a quarter of the left-minus-right shoulder vector on either
            // side of chestCenter, half a shoulder span apart; shoulders at x 0.6 and 0.4 give x
            // offsets of +0.05 and -0.05.
            val chestIncreaseLeft = toBodyExtraPoint(
                PointF(
                    chestCenter.x + (leftShoulder.x - rightShoulder.x)/4,
                    chestCenter.y + (leftShoulder.y - rightShoulder.y)/4
                )
            )
            val chestIncreaseRight = toBodyExtraPoint(
                PointF(
                    chestCenter.x - (leftShoulder.x - rightShoulder.x)/4,
                    chestCenter.y - (leftShoulder.y - rightShoulder.y)/4
                )
            )
            // The decrease points use the same quarter-span offsets from chestCenter as the
            // increase points.
            val chestDecreaseLeft = toBodyExtraPoint(
                PointF(
                    chestCenter.x + (leftShoulder.x - rightShoulder.x)/4,
                    chestCenter.y + (leftShoulder.y - rightShoulder.y)/4
                )
            )
            val chestDecreaseRight = toBodyExtraPoint(
                PointF(
                    chestCenter.x - (leftShoulder.x - rightShoulder.x)/4,
                    chestCenter.y - (leftShoulder.y - rightShoulder.y)/4
                )
            )

            // This group repeats the torso edge midpoints so a chest lookup has them without also
            // reading TORSO.
            pointsMap[BodyExtraType.CHEST] =
                mapOf(
                    BodyExtraPointType.TORSO_CENTER_TOP to toBodyExtraPoint(shoulderCenter),
                    BodyExtraPointType.TORSO_CENTER_LEFT to toBodyExtraPoint(leftTorsoCenter),
                    BodyExtraPointType.TORSO_CENTER_RIGHT to toBodyExtraPoint(rightTorsoCenter),
                    BodyExtraPointType.CHEST_INCREASE_CENTER to chestCenterExtra,
                    BodyExtraPointType.CHEST_INCREASE_LEFT to chestIncreaseLeft,
                    BodyExtraPointType.CHEST_INCREASE_RIGHT to chestIncreaseRight,
                    BodyExtraPointType.CHEST_DECREASE_LEFT to chestDecreaseLeft,
                    BodyExtraPointType.CHEST_DECREASE_RIGHT to chestDecreaseRight,
                )


            // Knees are optional; a hidden knee removes its side from legs, knees and
            // calves/ankles.
            val leftKnee = takeIfVisible(bodyPoints[BodyLandmark.LEFT_KNEE])
            val rightKnee = takeIfVisible(bodyPoints[BodyLandmark.RIGHT_KNEE])
            // With both knees, y is 75% of the way from hip center to the knee midpoint, e.g. hip
            // y 0.6 and knees y 0.8 give 0.75; with one knee that knee alone sets x and y; with
            // none the LEGS group is not added.
            val legsCenter = when {
                leftKnee != null && rightKnee != null -> {
                    //Center of bottom hips and knees centers
                    val legCenter = PointF(leftKnee.x + (rightKnee.x - leftKnee.x) / 2, leftKnee.y + (rightKnee.y - leftKnee.y) / 2)
                    PointF(legCenter.x, hipCenter.y + (0.75f * (legCenter.y - hipCenter.y)))
                }
                leftKnee != null -> PointF(leftKnee.x, hipCenter.y + (0.75f * (leftKnee.y - hipCenter.y)))
                rightKnee != null -> PointF(rightKnee.x, hipCenter.y + (0.75f * (rightKnee.y - hipCenter.y)))
                else -> null
            }

            if (legsCenter != null) {
                pointsMap[BodyExtraType.LEGS] = mapOf(BodyExtraPointType.LEGS to toBodyExtraPoint(legsCenter))
            }

            // Unlike LEGS, KNEES is always inserted, possibly empty; isEmpty reports true for it
            // then.
            pointsMap[BodyExtraType.KNEES] = mutableMapOf<BodyExtraPointType, BodyExtraPoint>().apply {
                if (leftKnee != null) {
                    set(BodyExtraPointType.KNEE_LEFT, toBodyExtraPoint(leftKnee))
                }
                if (rightKnee != null) {
                    set(BodyExtraPointType.KNEE_RIGHT, toBodyExtraPoint(rightKnee))
                }
            }

            val calvesMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val anklesMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()

            // A calf and its ankle points are produced only when both the ankle and the same-side
            // knee are visible.
            takeIfVisible(bodyPoints[BodyLandmark.LEFT_ANKLE])?.also { leftAnkle ->
                if (leftKnee != null) {
                    val calfCenter = PointF(
                        leftKnee.x + (leftAnkle.x - leftKnee.x) * 0.45f,
                        leftKnee.y + (leftAnkle.y - leftKnee.y) * 0.45f
                    )
                    val ankleCenter = PointF(
                        leftKnee.x + (leftAnkle.x - leftKnee.x) * 0.9f,
                        leftKnee.y + (leftAnkle.y - leftKnee.y) * 0.9f
                    )
                    // Angle from ankle to knee, in radians; it rotates the calf and both ankle
                    // points instead of the torso angle.
                    val calfAngle = Math.toRadians(calcRotationAngleInDegrees(leftAnkle, leftKnee).toDouble()).toFloat()

                    // Both calf sizes are 75% of the knee-to-ankle distance; e.g. distance 0.2
                    // gives 0.15 for each.
                    val calfSize = 0.75f * distance(leftKnee, leftAnkle)
                    calfLeft = BodyPartConfig(calfSize, calfSize, calfAngle)
                    // Ankle config uses 80% of the lower-leg length and 55% of the torso width;
                    // bodyCenterWidth is already set here because this runs inside the torso
                    // branch.
                    ankleLeft = BodyPartConfig(distance(leftKnee, leftAnkle) * 0.8f, bodyCenterWidth * 0.55f, calfAngle)

                    // Calf center is 45% down from knee to ankle and ankle center 90%, each
                    // rotated by its limb config's angle.
                    calvesMap[BodyExtraPointType.CALF_LEFT] = toExtraPoint(calfCenter, calfLeft.cosAngle, calfLeft.sinAngle)
                    anklesMap[BodyExtraPointType.ANKLE_LEFT] = toExtraPoint(leftAnkle, ankleLeft.cosAngle, ankleLeft.sinAngle)
                    anklesMap[BodyExtraPointType.ANKLE_LEFT_CENTER] = toExtraPoint(ankleCenter, ankleLeft.cosAngle, ankleLeft.sinAngle)
                }
            }

            // Mirrors the left side with right landmarks; the right configs depend only on
            // right-side landmarks.
            takeIfVisible(bodyPoints[BodyLandmark.RIGHT_ANKLE])?.also { rightAnkle ->
                if (rightKnee != null) {
                    val calfCenter = PointF(
                        rightKnee.x + (rightAnkle.x - rightKnee.x) * 0.45f,
                        rightKnee.y + (rightAnkle.y - rightKnee.y) * 0.45f
                    )
                    val ankleCenter = PointF(
                        rightKnee.x + (rightAnkle.x - rightKnee.x) * 0.9f,
                        rightKnee.y + (rightAnkle.y - rightKnee.y) * 0.9f
                    )
                    val calfAngle = Math.toRadians(calcRotationAngleInDegrees(rightAnkle, rightKnee).toDouble()).toFloat()

                    val calfSize = 0.75f * distance(rightKnee, rightAnkle)
                    calfRight = BodyPartConfig(calfSize, calfSize, calfAngle)
                    ankleRight = BodyPartConfig(distance(rightKnee, rightAnkle) * 0.8f, bodyCenterWidth * 0.55f, calfAngle)

                    calvesMap[BodyExtraPointType.CALF_RIGHT] = toExtraPoint(calfCenter, calfRight.cosAngle, calfRight.sinAngle)
                    anklesMap[BodyExtraPointType.ANKLE_RIGHT] = toExtraPoint(rightAnkle, ankleRight.cosAngle, ankleRight.sinAngle)
                    anklesMap[BodyExtraPointType.ANKLE_RIGHT_CENTER] = toExtraPoint(ankleCenter, ankleRight.cosAngle, ankleRight.sinAngle)
                }
            }

            pointsMap[BodyExtraType.CALVES] = calvesMap
            pointsMap[BodyExtraType.ANKLES] = anklesMap

            val armsMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            // Arm points need the elbow; the wrist is checked only inside this block, so a visible
            // wrist with a hidden elbow adds nothing.
            takeIfVisible(bodyPoints[BodyLandmark.LEFT_ELBOW])?.also { leftElbow ->
                val elbowCenterLeft = PointF(
                    leftElbow.x + (leftShoulder.x - leftElbow.x) * 0.5f,
                    leftElbow.y + (leftShoulder.y - leftElbow.y) * 0.5f
                )
                val shoulderAngle = Math.toRadians(calcRotationAngleInDegrees(leftElbow, leftShoulder).toDouble()).toFloat()
                // Upper-arm config: 1.35 times shoulder-to-elbow distance and half the torso
                // width, e.g. distance 0.2 and width 0.3 give 0.27 and 0.15.
                shoulderLeft = BodyPartConfig(distance(leftShoulder, leftElbow) * 1.35f, bodyCenterWidth * 0.5f, shoulderAngle)

                armsMap[BodyExtraPointType.ELBOW_LEFT] = toBodyExtraPoint(leftElbow)
                // The elbow itself is rotated by the torso angle, while this upper-arm midpoint is
                // rotated by the upper arm's own angle.
                armsMap[BodyExtraPointType.SHOULDER_LEFT_CENTER] =
                    toExtraPoint(elbowCenterLeft, shoulderLeft.cosAngle, shoulderLeft.sinAngle)

                // Forearm config: 1.35 times elbow-to-wrist distance and 40% of torso width; its
                // midpoint is rotated by the forearm angle.
                takeIfVisible(bodyPoints[BodyLandmark.LEFT_WRIST])?.also { leftWrist ->
                    val forearmCenterLeft = PointF(
                        leftWrist.x + (leftElbow.x - leftWrist.x) * 0.5f,
                        leftWrist.y + (leftElbow.y - leftWrist.y) * 0.5f
                    )
                    val forearmAngle = Math.toRadians(calcRotationAngleInDegrees(leftWrist, leftElbow).toDouble()).toFloat()
                    forearmLeft =
                        BodyPartConfig(distance(leftElbow, leftWrist) * 1.35f, bodyCenterWidth * 0.4f, forearmAngle)

                    armsMap[BodyExtraPointType.WRIST_LEFT] = toBodyExtraPoint(leftWrist)
                    armsMap[BodyExtraPointType.FOREARM_LEFT_CENTER] =
                        toExtraPoint(forearmCenterLeft, forearmLeft.cosAngle, forearmLeft.sinAngle)
                }
            }

            // Same layout as the left arm, using right landmarks and the right configs.
            takeIfVisible(bodyPoints[BodyLandmark.RIGHT_ELBOW])?.also { rightElbow ->
                val elbowCenterRight = PointF(
                    rightElbow.x + (rightShoulder.x - rightElbow.x) * 0.5f,
                    rightElbow.y + (rightShoulder.y - rightElbow.y) * 0.5f
                )
                val shoulderAngle = Math.toRadians(calcRotationAngleInDegrees(rightElbow, rightShoulder).toDouble()).toFloat()
                shoulderRight = BodyPartConfig(distance(rightShoulder, rightElbow) * 1.35f, bodyCenterWidth * 0.5f, shoulderAngle)

                armsMap[BodyExtraPointType.ELBOW_RIGHT] = toBodyExtraPoint(rightElbow)
                armsMap[BodyExtraPointType.SHOULDER_RIGHT_CENTER] =
                    toExtraPoint(elbowCenterRight, shoulderRight.cosAngle, shoulderRight.sinAngle)

                takeIfVisible(bodyPoints[BodyLandmark.RIGHT_WRIST])?.also { rightWrist ->
                    val forearmCenterRight = PointF(
                        rightWrist.x + (rightElbow.x - rightWrist.x) * 0.5f,
                        rightWrist.y + (rightElbow.y - rightWrist.y) * 0.5f
                    )
                    val forearmAngle = Math.toRadians(calcRotationAngleInDegrees(rightWrist, rightElbow).toDouble()).toFloat()
                    forearmRight =
                        BodyPartConfig(distance(rightElbow, rightWrist) * 1.35f, bodyCenterWidth * 0.4f, forearmAngle)

                    armsMap[BodyExtraPointType.WRIST_RIGHT] = toBodyExtraPoint(rightWrist)
                    armsMap[BodyExtraPointType.FOREARM_RIGHT_CENTER] =
                        toExtraPoint(forearmCenterRight, forearmRight.cosAngle, forearmRight.sinAngle)
                }
            }

            pointsMap[BodyExtraType.ARMS] = armsMap
        }


        // Runs whether or not the torso gate passed; without a torso, bodyAngle is 0 and the
        // nose's rotated position equals its centered one.
        if (isAllVisible(bodyPoints, MANDATORY_FACE_VISIBLE_LANDMARKS)) {
            val nose = toBodyExtraPoint(bodyPoints[BodyLandmark.NOSE].pos)
            pointsMap[BodyExtraType.NOSE] = mapOf(BodyExtraPointType.NOSE_CENTER to nose)
        }

        // Must stay last in init so every group is in the map; duplicate keys keep the value from
        // the later group.
        points = pointsMap.values.flatMap { it.toList() }.toMap()

    }

    /**
     * True both for a group that was never inserted and for one inserted with no points, such as
     * KNEES with no visible knees.
     */
    fun isEmpty(renderType: BodyExtraType): Boolean {
        return pointsMap[renderType]?.isEmpty() ?: true
    }

    /**
     * Computed on each read from the current bodyAngle; changing bodyAngle later does not update
     * points already built.
     */
    val cosBodyAngle
        get() = cos(bodyAngle)

    val sinBodyAngle
        get() = sin(bodyAngle)


    /**
     * Rotates by the torso angle; limb points that need their own angle call toExtraPoint directly
     * with a config's cosAngle and sinAngle.
     */
    private fun toBodyExtraPoint(point3D: PointF): BodyExtraPoint {
        return toExtraPoint(point3D, cosBodyAngle, sinBodyAngle)
    }

}
