/*
 * Builds named helper points, grouped by body part, from one set of pose landmarks. The
 * constructor runs four independent blocks, each gated by isAllVisible on its own landmark list:
 * torso with legs and arms, then neck, then head, then nose. Each landmark position p is turned by
 * toExtraPoint into a BodyExtraPoint: 2p − 1 with y flipped, stored both unrotated and rotated by
 * the body angle or by a limb's own angle. Limb sizes and angles are kept in the BodyAreaConfig
 * fields, and at the end of init pointsMap is flattened once into the points lookup that get
 * reads.
 */
package com.telvivo.m2.core_common.model.detection.body

import android.graphics.PointF
import com.telvivo.m2.core_common.model.Vector
import android.util.SizeF
import com.telvivo.m2.core_common.model.body.BodyLandmark
import com.telvivo.m2.core_common.model.body.BodyPoints
import com.telvivo.m2.core_common.tools.calcRotationAngleInDegrees
import com.telvivo.m2.core_common.tools.distance
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Inverts toExtraPoint's mapping on the unrotated pos and ignores rotatedPos. A pos of (-0.5, 0.5)
 * gives back (0.25, 0.25).
 */
fun BodyExtraPoint.toNormalPoint(): PointF {
    return PointF((pos.x + 1) / 2, 1 - (pos.y + 1) / 2)
}

/**
 * Same inversion as toNormalPoint, returned as a Vector instead of a PointF.
 */
fun BodyExtraPoint.toNormalVector(): Vector {
    return Vector((pos.x + 1) / 2, 1 - (pos.y + 1) / 2)
}

/**
 * Everything is computed once in init. After that the object changes only if the public
 * initArmPoints is called again.
 */
class BodyExtraPoints(bodyPoints: BodyPoints) {
    /**
     * Point groups per body part, kept in insertion order. That order decides which value points
     * keeps when two parts share a key, such as TORSO_CENTER_TOP in TORSO and CHEST, or
     * SHOULDER_LEFT in SHOULDERS and NECK. Reassigning a part that is already present, as BULK is,
     * keeps its first position.
     */
    val pointsMap = LinkedHashMap<BodyPartType, Map<BodyExtraPointType, BodyExtraPoint>>()
    /**
     * Flat view of every part, built once at the end of init. For a key that appears in several
     * parts, the value from the later part is kept. Changes made to pointsMap after construction,
     * including a later initArmPoints call, do not reach this map.
     */
    val points: Map<BodyExtraPointType, BodyExtraPoint>

    /**
     * Tilt of the line from the left torso-side midpoint to the right one. It stays 0 when the
     * torso block does not run; cosBodyAngle is then 1 and sinBodyAngle 0, so every toExtraPoint()
     * rotation leaves the point unchanged.
     */
    var bodyAngleRadians: Float = Math.toRadians(0.0).toFloat()
        private set

    /**
     * Distance from the shoulder midpoint to the hip midpoint, in landmark coordinate units. It is
     * 0 unless the torso block runs.
     */
    var bodyCenterHeight = 0F
        private set

    /**
     * Distance between the midpoints of the left side (left shoulder to left hip) and the right
     * side. It scales every slim offset, the height fields of the upper-arm and forearm configs,
     * and the height fields of the ankle configs.
     */
    var bodyCenterWidth = 0F
        private set

    /**
     * Distance from left hip to right hip. It scales the HIP_*_TOP and HIP_*_EXTRA offsets.
     */
    var hipsWidth = 0F
        private set

    //relative
    var shoulderLeft: BodyAreaConfig = BodyAreaConfig()
        private set
    /**
     * Like shoulderLeft, this keeps the zero-size, zero-angle default unless initArmPoints finds
     * that elbow visible. The forearm, calf and ankle pairs below follow the same rule with their
     * own landmarks.
     */
    var shoulderRight: BodyAreaConfig = BodyAreaConfig()
        private set

    //relative
    var forearmLeft: BodyAreaConfig = BodyAreaConfig()
        private set
    var forearmRight: BodyAreaConfig = BodyAreaConfig()
        private set

    //relative
    var calfLeft: BodyAreaConfig = BodyAreaConfig()
        private set
    var calfRight: BodyAreaConfig = BodyAreaConfig()
        private set

    //relative
    var ankleLeft: BodyAreaConfig = BodyAreaConfig()
        private set
    var ankleRight: BodyAreaConfig = BodyAreaConfig()
        private set

    /**
     * Set to half the shoulder width in both dimensions when the neck block runs; otherwise it
     * stays 0 by 0.
     */
    var neckSize: SizeF = SizeF(0F, 0F)
        private set
    private var headSize: SizeF = SizeF(0F, 0F)
    /**
     * Angle of the line from the left eye to the right eye; only the head block sets it.
     */
    var headAngleRadians: Float = Math.toRadians(0.0).toFloat()
        private set

    /**
     * The four blocks below are independent, and only the first sets bodyAngleRadians and
     * bodyCenterWidth. Neck, head and nose points are therefore rotated by the body angle only
     * when the torso block ran first in the same construction. The arm configs also rely on
     * bodyCenterWidth being set before initArmPoints runs.
     */
    init {
        // From here on, shoulders and hips are read unconditionally. Knees, ankles, elbows and
        // wrists may be null, and each use of them is guarded.
        if (bodyPoints.isAllVisible(MANDATORY_BODY_VISIBLE_LANDMARKS)) {
            val calvesMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val ankleMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val chestMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val bulkMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val hipsMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val torsoMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val shouldersMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            val slimeMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()

            // getParedPoints returns positions without checking visibility; the guard above has
            // already covered these four landmarks.
            val shoulderPoints =
                bodyPoints.getParedPoints(BodyLandmark.LEFT_SHOULDER, BodyLandmark.RIGHT_SHOULDER)
            val (shoulderLeftPoint, shoulderRightPoint) = shoulderPoints
            val (leftHipPoint, rightHipPoint) =
                bodyPoints.getParedPoints(BodyLandmark.LEFT_HIP, BodyLandmark.RIGHT_HIP)

            // A knee that is not visible comes back as null, and every knee-based point further
            // down is skipped for that side.
            val kneePoints =
                bodyPoints.getNullableParedPoints(BodyLandmark.LEFT_KNEE, BodyLandmark.RIGHT_KNEE)
            val (kneeLeftPoint, kneeRightPoint) = kneePoints

            val anklePoints =
                bodyPoints.getNullableParedPoints(BodyLandmark.LEFT_ANKLE, BodyLandmark.RIGHT_ANKLE)
            val (ankleLeftPoint, ankleRightPoint) = anklePoints

            val elbowPoints =
                bodyPoints.getNullableParedPoints(BodyLandmark.LEFT_ELBOW, BodyLandmark.RIGHT_ELBOW)

            val wristPoints =
                bodyPoints.getNullableParedPoints(BodyLandmark.LEFT_WRIST, BodyLandmark.RIGHT_WRIST)

            // Midpoint between the shoulders, computed as start plus half the difference.
            // Shoulders at (0.4, 0.3) and (0.6, 0.3) give (0.5, 0.3).
            val shoulderCenter =
                PointF((shoulderRightPoint.x - shoulderLeftPoint.x) / 2 + shoulderLeftPoint.x,
                    (shoulderRightPoint.y - shoulderLeftPoint.y) / 2 + shoulderLeftPoint.y)

            val hipsCenter =
                PointF((rightHipPoint.x - leftHipPoint.x) / 2 + leftHipPoint.x,
                    (rightHipPoint.y - leftHipPoint.y) / 2 + leftHipPoint.y)

            // Midpoints of each torso side, from shoulder to hip on the same side. The line
            // between them sets the body angle, and its length sets bodyCenterWidth.
            val sideLeftCenter =
                PointF((leftHipPoint.x - shoulderLeftPoint.x) / 2 + shoulderLeftPoint.x,
                    (leftHipPoint.y - shoulderLeftPoint.y) / 2 + shoulderLeftPoint.y)

            val sideRightCenter =
                PointF((rightHipPoint.x - shoulderRightPoint.x) / 2 + shoulderRightPoint.x,
                    (rightHipPoint.y - shoulderRightPoint.y) / 2 + shoulderRightPoint.y)

            // Vector from the shoulder midpoint to the hip midpoint. Waist, belly and chest points
            // are placed at fractions of it.
            val dX = hipsCenter.x - shoulderCenter.x
            val dY = hipsCenter.y - shoulderCenter.y

            // This must run before any toExtraPoint() or cosBodyAngle use below. Those read
            // bodyAngleRadians on every call and would otherwise rotate by 0.
            bodyAngleRadians =
                Math.toRadians(sideLeftCenter.calcRotationAngleInDegrees(sideRightCenter).toDouble())
                    .toFloat()
            bodyCenterHeight = hipsCenter.distance(shoulderCenter).absoluteValue
            bodyCenterWidth = sideLeftCenter.distance(sideRightCenter).absoluteValue


            // The waist is 65% and the belly 80% of the way from the shoulder midpoint to the hip
            // midpoint. With the shoulder midpoint at (0.5, 0.3) and the hip midpoint at (0.5,
            // 0.7), dY is 0.4, so the waist lands at y 0.56 and the belly at y 0.62.
            val waistPoint = PointF(
                shoulderCenter.x + dX * 0.65F,
                shoulderCenter.y + dY * 0.65F
            ).toExtraPoint()
            val bellyPoint = PointF(
                shoulderCenter.x + dX * 0.8F,
                shoulderCenter.y + dY * 0.8F
            ).toExtraPoint()
            hipsWidth = leftHipPoint.distance(rightHipPoint).absoluteValue
            // Points offset from the hips by fixed fractions of hipsWidth, mixed through the body
            // angle's cosine and sine. At angle 0 with hipsWidth 0.2, HIP_LEFT_TOP is the left hip
            // moved by (-0.014, -0.034) and HIP_RIGHT_TOP is the right hip moved by (+0.014,
            // -0.034).
            val hipPoint2 = PointF(
                leftHipPoint.x - ((0.07F * cosBodyAngle + 0.17F * sinBodyAngle) * hipsWidth),
                leftHipPoint.y - ((0.07F * sinBodyAngle + 0.17F * cosBodyAngle) * hipsWidth)
            ).toExtraPoint()
            val hipPoint3 = PointF(
                rightHipPoint.x + ((0.07F * cosBodyAngle - 0.17F * sinBodyAngle) * hipsWidth),
                rightHipPoint.y + ((0.07F * sinBodyAngle - 0.17F * cosBodyAngle) * hipsWidth)
            ).toExtraPoint()
            // At angle 0, the EXTRA_1 points move along x only, by 0.27 × hipsWidth. For a hip
            // width of 0.2, the left hip shifts by -0.054 and the right hip by +0.054.
            val hipPoint4 = PointF(
                leftHipPoint.x - ((0.27F * cosBodyAngle + 0.0F * sinBodyAngle) * hipsWidth),
                leftHipPoint.y - ((0.27F * sinBodyAngle + 0.0F * cosBodyAngle) * hipsWidth)
            ).toExtraPoint()
            val hipPoint5 = PointF(
                rightHipPoint.x + ((0.27F * cosBodyAngle - 0.0F * sinBodyAngle) * hipsWidth),
                rightHipPoint.y + ((0.27F * sinBodyAngle - 0.0F * cosBodyAngle) * hipsWidth)
            ).toExtraPoint()

            // WAIST and BELLY get single-point maps. Because they are inserted first, they come
            // first in pointsMap order.
            pointsMap[BodyPartType.WAIST] =
                mapOf(BodyExtraPointType.WAIST to waistPoint)
            pointsMap[BodyPartType.BELLY] =
                mapOf(BodyExtraPointType.BELLY to bellyPoint)

            hipsMap[BodyExtraPointType.HIP_LEFT_TOP] = hipPoint2
            hipsMap[BodyExtraPointType.HIP_RIGHT_TOP] = hipPoint3
            hipsMap[BodyExtraPointType.HIP_LEFT_EXTRA_1] = hipPoint4
            hipsMap[BodyExtraPointType.HIP_RIGHT_EXTRA_1] = hipPoint5

            // TORSO holds the four corners plus the top, bottom and side midpoints, each rotated
            // by the body angle.
            torsoMap[BodyExtraPointType.TORSO_TOP_LEFT] = shoulderLeftPoint.toExtraPoint()
            torsoMap[BodyExtraPointType.TORSO_TOP_RIGHT] = shoulderRightPoint.toExtraPoint()
            torsoMap[BodyExtraPointType.TORSO_BOTTOM_LEFT] = leftHipPoint.toExtraPoint()
            torsoMap[BodyExtraPointType.TORSO_BOTTOM_RIGHT] = rightHipPoint.toExtraPoint()
            torsoMap[BodyExtraPointType.TORSO_CENTER_TOP] = shoulderCenter.toExtraPoint()
            torsoMap[BodyExtraPointType.TORSO_CENTER_LEFT] = sideLeftCenter.toExtraPoint()
            torsoMap[BodyExtraPointType.TORSO_CENTER_RIGHT] = sideRightCenter.toExtraPoint()
            torsoMap[BodyExtraPointType.TORSO_CENTER_BOTTOM] = hipsCenter.toExtraPoint()

            pointsMap[BodyPartType.TORSO] = torsoMap


            shouldersMap[BodyExtraPointType.SHOULDER_LEFT] = shoulderLeftPoint.toExtraPoint()
            shouldersMap[BodyExtraPointType.SHOULDER_RIGHT] = shoulderRightPoint.toExtraPoint()

            pointsMap[BodyPartType.SHOULDERS] = shouldersMap


            // SLIM points lie on each torso side at 0, 1/3, 2/3 and the full way from shoulder to
            // hip. Each is shifted by 1% of bodyCenterWidth along the body-angle direction,
            // subtracted on the left and added on the right. With bodyCenterWidth 0.2 at angle 0,
            // that is a 0.002 shift in x.
            slimeMap[BodyExtraPointType.SLIM_POINT_0_LEFT] = PointF(
                shoulderLeftPoint.x - (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                shoulderLeftPoint.y - (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()
            slimeMap[BodyExtraPointType.SLIM_POINT_0_RIGHT] = PointF(
                shoulderRightPoint.x + (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                shoulderRightPoint.y + (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()

            // one third of the way from shoulder to hip
            val slimePointLeft1 = PointF(
                (leftHipPoint.x - shoulderLeftPoint.x) / 3 + shoulderLeftPoint.x,
                (leftHipPoint.y - shoulderLeftPoint.y) / 3 + shoulderLeftPoint.y
            )

            val slimePointRight1 = PointF(
                (rightHipPoint.x - shoulderRightPoint.x) / 3 + shoulderRightPoint.x,
                (rightHipPoint.y - shoulderRightPoint.y) / 3 + shoulderRightPoint.y
            )

            slimeMap[BodyExtraPointType.SLIM_POINT_1_LEFT] = PointF(
                slimePointLeft1.x - (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                slimePointLeft1.y - (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()
            slimeMap[BodyExtraPointType.SLIM_POINT_1_RIGHT] = PointF(
                slimePointRight1.x + (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                slimePointRight1.y + (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()

            // two thirds of the way from shoulder to hip
            val slimePointLeft2 = PointF(
                (leftHipPoint.x - shoulderLeftPoint.x) / 3 * 2 + shoulderLeftPoint.x,
                (leftHipPoint.y - shoulderLeftPoint.y) / 3 * 2 + shoulderLeftPoint.y
            )

            val slimePointRight2 = PointF(
                (rightHipPoint.x - shoulderRightPoint.x) / 3 * 2 + shoulderRightPoint.x,
                (rightHipPoint.y - shoulderRightPoint.y) / 3 * 2 + shoulderRightPoint.y
            )

            slimeMap[BodyExtraPointType.SLIM_POINT_2_LEFT] = PointF(
                slimePointLeft2.x - (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                slimePointLeft2.y - (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()
            slimeMap[BodyExtraPointType.SLIM_POINT_2_RIGHT] = PointF(
                slimePointRight2.x + (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                slimePointRight2.y + (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()

            slimeMap[BodyExtraPointType.SLIM_POINT_3_LEFT] = PointF(
                leftHipPoint.x - (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                leftHipPoint.y - (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()
            slimeMap[BodyExtraPointType.SLIM_POINT_3_RIGHT] = PointF(
                rightHipPoint.x + (cosBodyAngle * (bodyCenterWidth * 0.01F)),
                rightHipPoint.y + (sinBodyAngle * (bodyCenterWidth * 0.01F))
            ).toExtraPoint()


            // Chest points sit 30% of the way along the shoulder-to-hip vector, and the side
            // points add or subtract a quarter of the left-minus-right shoulder vector. With
            // shoulders at x 0.4 and 0.6, a centre of (0.5, 0.3) and dY 0.4, chestPoint1 is (0.5,
            // 0.42), chestPoint2 is (0.45, 0.42) and chestPoint3 is (0.55, 0.42).
            val chestPoint1 = PointF(
                shoulderCenter.x + (dX * 0.3F),
                shoulderCenter.y + (dY * 0.3F)
            ).toExtraPoint()

            val chestPoint2 = PointF(
                (shoulderCenter.x + ((shoulderLeftPoint.x - shoulderRightPoint.x)
                        / 4
                        )) + (dX * 0.3F),
                (shoulderCenter.y + ((shoulderLeftPoint.y - shoulderRightPoint.y)
                        / 4
                        )) + (dY * 0.3F)
            ).toExtraPoint()

            val chestPoint3 = PointF(
                (shoulderCenter.x - ((shoulderLeftPoint.x - shoulderRightPoint.x)
                        / 4
                        )) + (dX * 0.3F),
                (shoulderCenter.y - ((shoulderLeftPoint.y - shoulderRightPoint.y)
                        / 4
                        )) + (dY * 0.3F)
            ).toExtraPoint()

            val chestPoint4 = PointF(
                (shoulderCenter.x + ((shoulderLeftPoint.x - shoulderRightPoint.x)
                        / 4
                        )) + (dX * 0.3F),
                (shoulderCenter.y + ((shoulderLeftPoint.y - shoulderRightPoint.y)
                        / 4
                        )) + (dY * 0.3F)
            ).toExtraPoint()

            val chestPoint5 = PointF(
                (shoulderCenter.x - ((shoulderLeftPoint.x - shoulderRightPoint.x)
                        / 4
                        )) + (dX * 0.3F),
                (shoulderCenter.y - ((shoulderLeftPoint.y - shoulderRightPoint.y)
                        / 4
                        )) + (dY * 0.3F)
            ).toExtraPoint()

            // CHEST carries its own copies of the centre top and side midpoints. In points these
            // overwrite TORSO's equal values, because CHEST is inserted later.
            chestMap[BodyExtraPointType.TORSO_CENTER_TOP] = shoulderCenter.toExtraPoint()
            chestMap[BodyExtraPointType.TORSO_CENTER_LEFT] = sideLeftCenter.toExtraPoint()
            chestMap[BodyExtraPointType.TORSO_CENTER_RIGHT] = sideRightCenter.toExtraPoint()

            chestMap[BodyExtraPointType.CHEST_INCREASE_CENTER] = chestPoint1
            chestMap[BodyExtraPointType.CHEST_INCREASE_LEFT] = chestPoint2
            chestMap[BodyExtraPointType.CHEST_INCREASE_RIGHT] = chestPoint3
            chestMap[BodyExtraPointType.CHEST_DECREASE_LEFT] = chestPoint4
            chestMap[BodyExtraPointType.CHEST_DECREASE_RIGHT] = chestPoint5

            pointsMap[BodyPartType.CHEST] = chestMap

            bulkMap[BodyExtraPointType.TORSO_CENTER_TOP] = shoulderCenter.toExtraPoint()
            bulkMap[BodyExtraPointType.TORSO_CENTER_LEFT] = sideLeftCenter.toExtraPoint()
            bulkMap[BodyExtraPointType.TORSO_CENTER_RIGHT] = sideRightCenter.toExtraPoint()
            bulkMap[BodyExtraPointType.CHEST_INCREASE_CENTER] = chestPoint1
            bulkMap[BodyExtraPointType.CHEST_INCREASE_LEFT] = chestPoint2
            bulkMap[BodyExtraPointType.CHEST_INCREASE_RIGHT] = chestPoint3

            pointsMap[BodyPartType.BULK] = bulkMap

            val chestPoint6 = PointF(
                shoulderCenter.x + (dX * 0.3F),
                shoulderCenter.y + (dY * 0.3F)
            ).toExtraPoint()

            // These side points take half of the left-minus-right shoulder x difference but only a
            // quarter of the y difference. With shoulders at x 0.4 and 0.6, they fall at x 0.4 and
            // 0.6, level with the shoulders in x.
            val chestPoint7 = PointF(
                (shoulderCenter.x + ((shoulderLeftPoint.x - shoulderRightPoint.x)
                        / 2
                        )) + (dX * 0.3F),
                (shoulderCenter.y + ((shoulderLeftPoint.y - shoulderRightPoint.y)
                        / 4
                        )) + (dY * 0.3F)

            ).toExtraPoint()

            val chestPoint8 = PointF(
                (shoulderCenter.x - ((shoulderLeftPoint.x - shoulderRightPoint.x)
                        / 2
                        )) + (dX * 0.3F),
                (shoulderCenter.y - ((shoulderLeftPoint.y - shoulderRightPoint.y)
                        / 4
                        )) + (dY * 0.3F)
            ).toExtraPoint()

            // Points exposes this three-point map for BULK, and the key keeps the position of the
            // first BULK insertion.
            pointsMap[BodyPartType.BULK] = mapOf(
                BodyExtraPointType.CHEST_INCREASE_CENTER to chestPoint6,
                BodyExtraPointType.CHEST_INCREASE_LEFT to chestPoint7,
                BodyExtraPointType.CHEST_INCREASE_RIGHT to chestPoint8
            )

            // start knee box
            val legsCenterPoint = kneePoints.centerPoint
            // centerPoint falls back to the single visible knee or ankle. LEGS therefore exists
            // when at least one knee is visible, and it gets LEGS_BOTTOM when at least one ankle
            // is visible too.
            val anklesCenterPoint = anklePoints.centerPoint
            if (legsCenterPoint != null) {
                val legsMap =
                    mutableMapOf<BodyExtraPointType, BodyExtraPoint>()

                // LEGS_TOP keeps the knee-centre x and takes a y 55% of the way from the hip
                // midpoint to the knees; hips at y 0.7 and knees at y 0.9 give y 0.81. LEGS_BOTTOM
                // likewise sits 27% of the way from the knees to the ankles.
                legsMap[BodyExtraPointType.LEGS_TOP] = PointF(
                    legsCenterPoint.x,
                    (legsCenterPoint.y - hipsCenter.y) * 0.55F + hipsCenter.y
                ).toExtraPoint()
                if (anklesCenterPoint != null) {
                    legsMap[BodyExtraPointType.LEGS_BOTTOM] = PointF(
                        anklesCenterPoint.x,
                        (anklesCenterPoint.y - legsCenterPoint.y) * 0.27F + legsCenterPoint.y
                    ).toExtraPoint()
                }

                pointsMap[BodyPartType.LEGS] = legsMap
            }

            // KNEES is stored even when it is empty, unlike LEGS, which is skipped when no knee is
            // visible.
            val kneesMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            kneeLeftPoint?.let { point ->
                kneesMap[BodyExtraPointType.KNEE_LEFT] = point.toExtraPoint()

                // Thigh points at 1/3 and 2/3 of the way from hip to knee feed SLIM_POINT_4 and
                // SLIM_POINT_5, and the knee itself feeds SLIM_POINT_6. Each is shifted by 20% of
                // bodyCenterWidth along the body angle, subtracted on this side and added on the
                // right.
                val kneeSlimPointCenterLeftPoint = PointF(
                    (point.x - leftHipPoint.x) / 3 + leftHipPoint.x,
                    (point.y - leftHipPoint.y) / 3 + leftHipPoint.y
                )
                val kneeSlimLeftPoint = PointF(
                    (point.x - leftHipPoint.x) / 3 * 2 + leftHipPoint.x,
                    (point.y - leftHipPoint.y) / 3 * 2 + leftHipPoint.y
                )

                slimeMap[BodyExtraPointType.SLIM_POINT_4_LEFT] =
                    PointF(
                        kneeSlimPointCenterLeftPoint.x - (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                        kneeSlimPointCenterLeftPoint.y - (sinBodyAngle * (bodyCenterWidth * 0.2F))
                    ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_5_LEFT] =
                    PointF(
                        kneeSlimLeftPoint.x - (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                        kneeSlimLeftPoint.y - (sinBodyAngle * (bodyCenterWidth * 0.2F))
                    ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_6_LEFT] =
                    PointF(
                        point.x - (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                        point.y - (sinBodyAngle * (bodyCenterWidth * 0.2F))
                    ).toExtraPoint()

                // HIP_LEFT_CENTER and HIP_LEFT_BOTTOM lie 50% and 75% of the way from hip to knee.
                // HIP_LEFT_EXTRA_2 is an angle-based offset of 0.35 and 0.50 hipsWidth; at angle 0
                // with hipsWidth 0.2, it moves the left hip by (-0.07, -0.1).
                hipsMap[BodyExtraPointType.HIP_LEFT_CENTER] = PointF(
                    (point.x - leftHipPoint.x) * 0.5F + leftHipPoint.x,
                    (point.y - leftHipPoint.y) * 0.5F + leftHipPoint.y
                ).toExtraPoint()
                hipsMap[BodyExtraPointType.HIP_LEFT_BOTTOM] = PointF(
                    (point.x - leftHipPoint.x) * 0.75F + leftHipPoint.x,
                    (point.y - leftHipPoint.y) * 0.75F + leftHipPoint.y
                ).toExtraPoint()
                hipsMap[BodyExtraPointType.HIP_LEFT_EXTRA_2] =
                    PointF(
                        leftHipPoint.x - ((0.35F * cosBodyAngle + 0.50F * sinBodyAngle) * hipsWidth),
                        leftHipPoint.y - ((0.35F * sinBodyAngle + 0.50F * cosBodyAngle) * hipsWidth)
                    ).toExtraPoint()
            }


            // Mirror of the left-knee block, with the slim offsets added instead of subtracted. At
            // angle 0, HIP_RIGHT_EXTRA_2 moves the right hip by (+0.07, -0.1).
            kneeRightPoint?.let { point ->
                kneesMap[BodyExtraPointType.KNEE_RIGHT] = point.toExtraPoint()

                val kneeSlimPointCenterRightPoint = PointF(
                    (point.x - rightHipPoint.x) / 3 + rightHipPoint.x,
                    (point.y - rightHipPoint.y) / 3 + rightHipPoint.y
                )
                val kneeSlimRightPoint = PointF(
                    (point.x - rightHipPoint.x) / 3 * 2 + rightHipPoint.x,
                    (point.y - rightHipPoint.y) / 3 * 2 + rightHipPoint.y
                )

                slimeMap[BodyExtraPointType.SLIM_POINT_4_RIGHT] =
                    PointF(
                        kneeSlimPointCenterRightPoint.x + (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                        kneeSlimPointCenterRightPoint.y + (sinBodyAngle * (bodyCenterWidth * 0.2F))
                    ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_5_RIGHT] =
                    PointF(
                        kneeSlimRightPoint.x + (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                        kneeSlimRightPoint.y + (sinBodyAngle * (bodyCenterWidth * 0.2F))
                    ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_6_RIGHT] =
                    PointF(
                        point.x + (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                        point.y + (sinBodyAngle * (bodyCenterWidth * 0.2F))
                    ).toExtraPoint()

                hipsMap[BodyExtraPointType.HIP_RIGHT_CENTER] = PointF(
                    (point.x - rightHipPoint.x) * 0.5F + rightHipPoint.x,
                    (point.y - rightHipPoint.y) * 0.5F + rightHipPoint.y
                ).toExtraPoint()
                hipsMap[BodyExtraPointType.HIP_RIGHT_BOTTOM] = PointF(
                    (point.x - rightHipPoint.x) * 0.75F + rightHipPoint.x,
                    (point.y - rightHipPoint.y) * 0.75F + rightHipPoint.y
                ).toExtraPoint()
                hipsMap[BodyExtraPointType.HIP_RIGHT_EXTRA_2] =
                    PointF(
                        rightHipPoint.x + ((0.35F * cosBodyAngle - 0.50F * sinBodyAngle) * hipsWidth),
                        rightHipPoint.y + ((0.35F * sinBodyAngle - 0.50F * cosBodyAngle) * hipsWidth)
                    ).toExtraPoint()
            }
            pointsMap[BodyPartType.KNEES] = kneesMap


            // Calf and ankle entries need both the knee and the ankle on that side. If either is
            // missing, calfLeft and ankleLeft keep their defaults and CALVES and ANKLES get no
            // left keys.
            if (kneeLeftPoint != null && ankleLeftPoint != null) {

                val calfLeftDX = ankleLeftPoint.x - kneeLeftPoint.x
                val calfLeftDY = ankleLeftPoint.y - kneeLeftPoint.y

                // The calf point is 45%, and the inner ankle point 90%, of the way from knee to
                // ankle.
                val calfPointLeft = PointF(
                    calfLeftDX * .45F + kneeLeftPoint.x,
                    calfLeftDY * .45F + kneeLeftPoint.y
                )

                val anklePointLeft = PointF(
                    calfLeftDX * .9F + kneeLeftPoint.x,
                    calfLeftDY * .9F + kneeLeftPoint.y
                )

                // Limb angle, from the helper's degrees for the ankle towards the knee. The calf
                // and ankle configs, and the points built with them, rotate by this angle rather
                // than the body angle.
                val calfLeftAngleRadians =
                    Math.toRadians(
                        ankleLeftPoint.calcRotationAngleInDegrees(kneeLeftPoint).toDouble()
                    )
                        .toFloat()

                val leftAnkleRadWidth = kneeLeftPoint.distance(ankleLeftPoint) * .70F

                // The calf config is square, each side 70% of the knee-to-ankle length; a length
                // of 0.3 gives 0.21. The last two values are the cosine and sine of the angle plus
                // a quarter turn, which equal -sin and cos of the angle.
                calfLeft = BodyAreaConfig(
                    leftAnkleRadWidth,
                    leftAnkleRadWidth,
                    calfLeftAngleRadians,
                    cos(calfLeftAngleRadians),
                    sin(calfLeftAngleRadians),
                    cos(calfLeftAngleRadians + 0.5 * PI).toFloat(),
                    sin(calfLeftAngleRadians + 0.5 * PI).toFloat()
                )

                // The ankle config's width is 55% of the knee-to-ankle length (0.165 for a length
                // of 0.3). Its height follows the torso instead: 60% of bodyCenterWidth.
                val leftAnkleRelativeWidth =
                    (kneeLeftPoint.distance(ankleLeftPoint) * .55F)
                ankleLeft = BodyAreaConfig(
                    leftAnkleRelativeWidth,
                    bodyCenterWidth * .6F,
                    calfLeftAngleRadians,
                    cos(calfLeftAngleRadians),
                    sin(calfLeftAngleRadians),
                    cos(calfLeftAngleRadians + 0.5 * PI).toFloat(),
                    sin(calfLeftAngleRadians + 0.5 * PI).toFloat()
                )

                // Passing the config makes these extra points rotate by the calf angle.
                calvesMap[BodyExtraPointType.CALF_LEFT] =
                    calfPointLeft.toExtraPoint(calfLeft)

                ankleMap[BodyExtraPointType.ANKLE_LEFT] =
                    ankleLeftPoint.toExtraPoint(ankleLeft)

                ankleMap[BodyExtraPointType.ANKLE_LEFT_CENTER] =
                    anklePointLeft.toExtraPoint(ankleLeft)

                // Shin points at 1/3 and 2/3 of the way from knee to ankle, plus the ankle itself,
                // become SLIM_POINT_7 to SLIM_POINT_9. They get the same 20% bodyCenterWidth shift
                // as the thigh points.
                val slimPointLeft7 = PointF(
                    (ankleLeftPoint.x - kneeLeftPoint.x) / 3 + kneeLeftPoint.x,
                    (ankleLeftPoint.y - kneeLeftPoint.y) / 3 + kneeLeftPoint.y
                )

                val slimPointLeft8 = PointF(
                    (ankleLeftPoint.x - kneeLeftPoint.x) / 3 * 2 + kneeLeftPoint.x,
                    (ankleLeftPoint.y - kneeLeftPoint.y) / 3 * 2 + kneeLeftPoint.y
                )

                slimeMap[BodyExtraPointType.SLIM_POINT_7_LEFT] = PointF(
                    slimPointLeft7.x - (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                    slimPointLeft7.y - (sinBodyAngle * (bodyCenterWidth * 0.2F))
                ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_8_LEFT] = PointF(
                    slimPointLeft8.x - (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                    slimPointLeft8.y - (sinBodyAngle * (bodyCenterWidth * 0.2F))
                ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_9_LEFT] = PointF(
                    ankleLeftPoint.x - (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                    ankleLeftPoint.y - (sinBodyAngle * (bodyCenterWidth * 0.2F))
                ).toExtraPoint()
            }

            // Mirror of the left-leg block, with the slim shifts added rather than subtracted.
            if (kneeRightPoint != null && ankleRightPoint != null) {

                val calfRightDX = ankleRightPoint.x - kneeRightPoint.x
                val calfRightDY = ankleRightPoint.y - kneeRightPoint.y

                val calfPointRight = PointF(
                    calfRightDX * .45F + kneeRightPoint.x,
                    calfRightDY * .45F + kneeRightPoint.y
                )

                val anklePointRight = PointF(
                    calfRightDX * .9F + kneeRightPoint.x,
                    calfRightDY * .9F + kneeRightPoint.y
                )

                val calfRightAngleRadians =
                    Math.toRadians(
                        ankleRightPoint.calcRotationAngleInDegrees(kneeRightPoint).toDouble()
                    )
                        .toFloat()

                val rightAnkleRadWidth =
                    (kneeRightPoint.distance(ankleRightPoint) * .70F)

                calfRight = BodyAreaConfig(
                    rightAnkleRadWidth,
                    rightAnkleRadWidth,
                    calfRightAngleRadians,
                    cos(calfRightAngleRadians),
                    sin(calfRightAngleRadians),
                    cos(calfRightAngleRadians + 0.5 * PI).toFloat(),
                    sin(calfRightAngleRadians + 0.5 * PI).toFloat()
                )

                val rightAnkleRelativeWidth =
                    (kneeRightPoint.distance(ankleRightPoint) * .55F)
                ankleRight = BodyAreaConfig(
                    rightAnkleRelativeWidth,
                    bodyCenterWidth * .6F,
                    calfRightAngleRadians,
                    cos(calfRightAngleRadians),
                    sin(calfRightAngleRadians),
                    cos(calfRightAngleRadians + 0.5 * PI).toFloat(),
                    sin(calfRightAngleRadians + 0.5 * PI).toFloat()
                )

                calvesMap[BodyExtraPointType.CALF_RIGHT] =
                    calfPointRight.toExtraPoint(calfRight)

                ankleMap[BodyExtraPointType.ANKLE_RIGHT] =
                    ankleRightPoint.toExtraPoint(ankleRight)

                ankleMap[BodyExtraPointType.ANKLE_RIGHT_CENTER] =
                    anklePointRight.toExtraPoint(ankleRight)

                val slimPointRight7 = PointF(
                    (ankleRightPoint.x - kneeRightPoint.x) / 3 + kneeRightPoint.x,
                    (ankleRightPoint.y - kneeRightPoint.y) / 3 + kneeRightPoint.y
                )

                val slimPointRight8 = PointF(
                    (ankleRightPoint.x - kneeRightPoint.x) / 3 * 2 + kneeRightPoint.x,
                    (ankleRightPoint.y - kneeRightPoint.y) / 3 * 2 + kneeRightPoint.y
                )

                slimeMap[BodyExtraPointType.SLIM_POINT_7_RIGHT] = PointF(
                    slimPointRight7.x + (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                    slimPointRight7.y + (sinBodyAngle * (bodyCenterWidth * 0.2F))
                ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_8_RIGHT] = PointF(
                    slimPointRight8.x + (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                    slimPointRight8.y + (sinBodyAngle * (bodyCenterWidth * 0.2F))
                ).toExtraPoint()

                slimeMap[BodyExtraPointType.SLIM_POINT_9_RIGHT] = PointF(
                    ankleRightPoint.x + (cosBodyAngle * (bodyCenterWidth * 0.2F)),
                    ankleRightPoint.y + (sinBodyAngle * (bodyCenterWidth * 0.2F))
                ).toExtraPoint()
            }

            // CALVES and ANKLES are stored even when they are empty.
            pointsMap[BodyPartType.CALVES] = calvesMap

            pointsMap[BodyPartType.ANKLES] = ankleMap


            // Called after bodyCenterWidth is set, because the arm configs scale with it. It
            // writes pointsMap[ARMS] itself.
            initArmPoints(
                shoulderPoints = shoulderPoints,
                elbowPoints = elbowPoints,
                wristPoints = wristPoints
            )

            // HIPS and GLUTES hold the same mutable map instance, so both see every hip point,
            // including the knee-dependent ones added above.
            pointsMap[BodyPartType.HIPS] = hipsMap

            pointsMap[BodyPartType.GLUTES] = hipsMap

            // SLIM is stored last in this block, after every knee and shin point has been added to
            // slimeMap.
            pointsMap[BodyPartType.SLIM] = slimeMap
        }

        // The neck block needs the shoulders and the nose. It runs even when the torso block did
        // not, in which case its points use a body angle of 0.
        if (bodyPoints.isAllVisible(MANDATORY_NECK_VISIBLE_LANDMARKS)) {
            val necksMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()
            bodyPoints.getParedPoints(BodyLandmark.LEFT_SHOULDER, BodyLandmark.RIGHT_SHOULDER).let { (left, right) ->
                bodyPoints[BodyLandmark.NOSE].plainPosition.let { nosePoint ->
                    val shoulderCenter = PointF(((right.x - left.x) / 2) + left.x,
                        ((right.y - left.y) / 2) + left.y)

                    // Both distances are measured from the shoulder midpoint, so rad is half the
                    // shoulder width. Shoulders 0.4 apart give a neck size of 0.2 by 0.2.
                    val rad = max(shoulderCenter.distance(left),
                        shoulderCenter.distance(right))

                    // The neck centre is 35% of the way from the shoulder midpoint towards the
                    // nose. A shoulder midpoint of (0.5, 0.3) and a nose at (0.5, 0.1) give (0.5,
                    // 0.23).
                    PointF(
                        (nosePoint.x - shoulderCenter.x) * 0.35F + shoulderCenter.x,
                        (nosePoint.y - shoulderCenter.y) * 0.35F + shoulderCenter.y
                    ).toExtraPoint()
                        .let { necksCenterPoint ->
                            neckSize = SizeF(rad, rad)
                            // NECK also carries both shoulders. Since NECK is inserted after
                            // SHOULDERS, these entries are the ones kept in points.
                            necksMap.apply {
                                put(BodyExtraPointType.NECK, necksCenterPoint)
                                put(BodyExtraPointType.SHOULDER_LEFT, left.toExtraPoint())
                                put(BodyExtraPointType.SHOULDER_RIGHT, right.toExtraPoint())
                            }
                        }
                }
            }
            pointsMap[BodyPartType.NECK] = necksMap
        }

        // The head block needs the ears, shoulders and nose to be visible. It sets HEAD,
        // headAngleRadians and headSize.
        if (bodyPoints.isAllVisible(MANDATORY_HEAD_VISIBLE_LANDMARKS)) {

            val (leftShoulderPoint, rightShoulderPoint) =
                bodyPoints.getParedPoints(BodyLandmark.LEFT_SHOULDER, BodyLandmark.RIGHT_SHOULDER)
            val (earLeftPoint, earRightPoint) =
                bodyPoints.getParedPoints(BodyLandmark.LEFT_EAR, BodyLandmark.RIGHT_EAR)
            val (eyeLeft, eyeRight) =
                bodyPoints.getParedPoints(BodyLandmark.LEFT_EYE, BodyLandmark.RIGHT_EYE)
            val nosePoint = bodyPoints[BodyLandmark.NOSE].plainPosition
            val headRatio = 1.4F

            // The head centre is the midpoint between the ear midpoint and the eye midpoint.
            val earCenterPoint = PointF((earLeftPoint.x + earRightPoint.x) / 2,
                (earLeftPoint.y + earRightPoint.y) / 2)

            val eyesCenterPoint = PointF((eyeLeft.x + eyeRight.x) / 2,
                (eyeLeft.y + eyeRight.y) / 2)

            val headCenterPoint = PointF((earCenterPoint.x + eyesCenterPoint.x) / 2,
                (earCenterPoint.y + eyesCenterPoint.y) / 2)

            val neckCenterPoint = PointF(
                (rightShoulderPoint.x - leftShoulderPoint.x) / 2 + leftShoulderPoint.x,
                (rightShoulderPoint.y - leftShoulderPoint.y) / 2 + leftShoulderPoint.y
            )

            pointsMap[BodyPartType.HEAD] = mapOf(BodyExtraPointType.HEAD to headCenterPoint.toExtraPoint())
            // headSize is the larger of the ear distance and the x distance from the nose to the
            // shoulder midpoint, scaled by 1.4 in both dimensions. Ears 0.1 apart with an x
            // distance of 0.02 give 0.14 by 0.14.
            val headAreaWidth = abs(earLeftPoint.distance(earRightPoint))
            val headAreaHeight = abs(nosePoint.x - neckCenterPoint.x)
            val headAreaSize = max(headAreaHeight, headAreaWidth)
            val ratio = if (headAreaSize == headAreaHeight) headRatio to headRatio
            else if (headAreaSize == headAreaWidth) headRatio to headRatio
            else headRatio to headRatio

            headAngleRadians =
                Math.toRadians(eyeLeft.calcRotationAngleInDegrees(eyeRight).toDouble()).toFloat()
            headSize = SizeF(ratio.first * headAreaSize, headAreaSize * ratio.second)
        }


        // The nose alone is enough for NOSE_CENTER.
        if (bodyPoints.isAllVisible(MANDATORY_FACE_VISIBLE_LANDMARKS)) {
            val nosePoint = bodyPoints[BodyLandmark.NOSE].plainPosition
            pointsMap[BodyPartType.NOSE] =
                mapOf(BodyExtraPointType.NOSE_CENTER to nosePoint.toExtraPoint())
        }


        // Flattens every part map in pointsMap order; toMap keeps the last value for a repeated
        // key.
        points = pointsMap.flatMap { map ->
            map.value.toList()
        }.toMap()

    }

    /**
     * Returns null for a type whose part was not built or whose landmarks were not visible.
     */
    operator fun get(type: BodyExtraPointType) = points[type]

    /**
     * Computed on every read from the current bodyAngleRadians, not cached, which is why the order
     * of assignments in init matters.
     */
    val cosBodyAngle: Float get() = cos(bodyAngleRadians)
    val sinBodyAngle: Float get() = sin(bodyAngleRadians)


    /**
     * Builds upper-arm and forearm configs and points for each side. The upper arm needs that
     * side's elbow, and the forearm also needs its wrist. It reads bodyCenterWidth and replaces
     * pointsMap[ARMS], but it does not rebuild points.
     */
    fun initArmPoints(
        shoulderPoints: ParedPoints,
        elbowPoints: NullableParedPoints,
        wristPoints: NullableParedPoints
    ) {
        val armsMap = mutableMapOf<BodyExtraPointType, BodyExtraPoint>()

        val (leftElbow, rightElbow) = elbowPoints

        // The upper-arm centre is the shoulder–elbow midpoint. The config's width field gets 1.35
        // × the shoulder-to-elbow length and its height field gets half of bodyCenterWidth, with
        // the angle taken from the elbow towards the shoulder. A length of 0.2 and a body width of
        // 0.2 give 0.27 by 0.1.
        leftElbow?.let { leftElbowPoint ->

            val shoulderCenterPoint = PointF(
                (leftElbowPoint.x - shoulderPoints.left.x) * .5F + shoulderPoints.left.x,
                (leftElbowPoint.y - shoulderPoints.left.y) * .5F + shoulderPoints.left.y
            )

            val leftShoulderRadHeight = shoulderPoints.left.distance(leftElbowPoint) * 1.35F

            val leftShoulderRadWidth =
                bodyCenterWidth * .5F

            val leftShoulderAngleRadians =
                Math.toRadians(
                    leftElbowPoint.calcRotationAngleInDegrees(shoulderPoints.left).toDouble()
                )
                    .toFloat()

            shoulderLeft = BodyAreaConfig(
                leftShoulderRadHeight,
                leftShoulderRadWidth,
                leftShoulderAngleRadians,
                cos(leftShoulderAngleRadians),
                sin(leftShoulderAngleRadians),
                cos(leftShoulderAngleRadians + 0.5 * PI).toFloat(),
                sin(leftShoulderAngleRadians + 0.5 * PI).toFloat()
            )

            // ELBOW_LEFT is rotated by the body angle, while SHOULDER_LEFT_CENTER is rotated by
            // the upper-arm angle.
            armsMap[BodyExtraPointType.ELBOW_LEFT] = leftElbowPoint.toExtraPoint()
            armsMap[BodyExtraPointType.SHOULDER_LEFT_CENTER] =
                shoulderCenterPoint.toExtraPoint(shoulderLeft)

            // Forearm centre is the midpoint of elbow and wrist. The width field is 1.35 × their
            // distance and the height field 40% of bodyCenterWidth, with the angle taken from the
            // wrist towards the elbow.
            wristPoints.left?.let { leftWristPoint ->
                val forearmCenterPoint = PointF(
                    (leftWristPoint.x - leftElbowPoint.x) * .5F + leftElbowPoint.x,
                    (leftWristPoint.y - leftElbowPoint.y) * .5F + leftElbowPoint.y
                )
                val leftForearmRadHeight =
                    leftElbowPoint.distance(leftWristPoint) * 1.35F

                val leftForearmRadWidth =
                    bodyCenterWidth * .4F

                val leftForearmAngleRadians =
                    Math.toRadians(
                        leftWristPoint.calcRotationAngleInDegrees(leftElbowPoint).toDouble()
                    )
                        .toFloat()

                forearmLeft = BodyAreaConfig(
                    leftForearmRadHeight,
                    leftForearmRadWidth,
                    leftForearmAngleRadians,
                    cos(leftForearmAngleRadians),
                    sin(leftForearmAngleRadians),
                    cos(leftForearmAngleRadians + 0.5 * PI).toFloat(),
                    sin(leftForearmAngleRadians + 0.5 * PI).toFloat()
                )

                armsMap[BodyExtraPointType.WRIST_LEFT] = leftWristPoint.toExtraPoint()
                armsMap[BodyExtraPointType.FOREARM_LEFT_CENTER] =
                    forearmCenterPoint.toExtraPoint(forearmLeft)

            }
        }

        // Mirror of the left arm, using the right shoulder, elbow and wrist.
        rightElbow?.let { rightElbowPoint ->

            val shoulderCenterPoint = PointF(
                (rightElbowPoint.x - shoulderPoints.right.x) * .5F + shoulderPoints.right.x,
                (rightElbowPoint.y - shoulderPoints.right.y) * .5F + shoulderPoints.right.y
            )

            val rightShoulderRadHeight = shoulderPoints.right.distance(rightElbowPoint) * 1.35F

            val rightShoulderRadWidth =
                bodyCenterWidth * .5F

            val rightShoulderAngleRadians =
                Math.toRadians(
                    rightElbowPoint.calcRotationAngleInDegrees(shoulderPoints.right).toDouble()
                )
                    .toFloat()

            shoulderRight = BodyAreaConfig(
                rightShoulderRadHeight,
                rightShoulderRadWidth,
                rightShoulderAngleRadians,
                cos(rightShoulderAngleRadians),
                sin(rightShoulderAngleRadians),
                cos(rightShoulderAngleRadians + 0.5 * PI).toFloat(),
                sin(rightShoulderAngleRadians + 0.5 * PI).toFloat()
            )

            armsMap[BodyExtraPointType.ELBOW_RIGHT] = rightElbowPoint.toExtraPoint()
            armsMap[BodyExtraPointType.SHOULDER_RIGHT_CENTER] =
                shoulderCenterPoint.toExtraPoint(shoulderRight)

            wristPoints.right?.let { rightWristPoint ->
                val forearmCenterPoint = PointF(
                    (rightWristPoint.x - rightElbowPoint.x) * .5F + rightElbowPoint.x,
                    (rightWristPoint.y - rightElbowPoint.y) * .5F + rightElbowPoint.y
                )
                val rightForearmRadHeight =
                    rightElbowPoint.distance(rightWristPoint) * 1.35F
                val rightForearmRadWidth =
                    bodyCenterWidth * .4F

                val rightForearmAngleRadians =
                    Math.toRadians(
                        rightWristPoint.calcRotationAngleInDegrees(rightElbowPoint).toDouble()
                    )
                        .toFloat()

                forearmRight = BodyAreaConfig(
                    rightForearmRadHeight,
                    rightForearmRadWidth,
                    rightForearmAngleRadians,
                    cos(rightForearmAngleRadians),
                    sin(rightForearmAngleRadians),
                    cos(rightForearmAngleRadians + 0.5 * PI).toFloat(),
                    sin(rightForearmAngleRadians + 0.5 * PI).toFloat()
                )

                armsMap[BodyExtraPointType.WRIST_RIGHT] = rightWristPoint.toExtraPoint()
                armsMap[BodyExtraPointType.FOREARM_RIGHT_CENTER] =
                    forearmCenterPoint.toExtraPoint(forearmRight)
            }

        }
        // Stored even when empty, which happens when neither elbow is visible.
        pointsMap[BodyPartType.ARMS] = armsMap
    }

    /**
     * Maps both shoulder points back out of the [-1, 1] space (a pos x of -0.4 becomes 0.3) and
     * returns the distance between them. It returns 0 when either shoulder point is missing.
     */
    fun relativeShouldersWidth(): Float {
        return points[BodyExtraPointType.SHOULDER_LEFT]?.toNormalPoint()?.run {
            val left = this
            val right = points[BodyExtraPointType.SHOULDER_RIGHT]?.toNormalPoint()
            right?.distance(left) ?: 0F
        } ?: 0F
    }

    /**
     * The member form uses the body angle as it is at call time, so points made before
     * bodyAngleRadians is set are not rotated.
     */
    fun PointF.toExtraPoint() = toExtraPoint(cosBodyAngle, sinBodyAngle)

    companion object {
        // The torso, leg and arm block needs these four landmarks; the other limbs' visibility is
        // checked point by point.
        val MANDATORY_BODY_VISIBLE_LANDMARKS = listOf(

            BodyLandmark.LEFT_SHOULDER,
            BodyLandmark.RIGHT_SHOULDER,
            BodyLandmark.LEFT_HIP,
            BodyLandmark.RIGHT_HIP,
        )
        val MANDATORY_NECK_VISIBLE_LANDMARKS = listOf(

            BodyLandmark.LEFT_SHOULDER,
            BodyLandmark.RIGHT_SHOULDER,
            BodyLandmark.NOSE,
        )

        val MANDATORY_HEAD_VISIBLE_LANDMARKS = listOf(

            BodyLandmark.LEFT_EAR,
            BodyLandmark.RIGHT_EAR,
            BodyLandmark.LEFT_SHOULDER,
            BodyLandmark.RIGHT_SHOULDER,
            BodyLandmark.NOSE
        )

        val MANDATORY_FACE_VISIBLE_LANDMARKS = listOf(

            BodyLandmark.NOSE
        )


        // Returns both positions without checking their visibility.
        fun BodyPoints.getParedPoints(
            left: BodyLandmark,
            right: BodyLandmark
        ): ParedPoints {
            val leftPoint = this[left]
            val rightPoint = this[right]

            return ParedPoints(leftPoint.plainPosition, rightPoint.plainPosition)
        }

        // Returns null for a side that is not visible, so later code can drop just that side.
        fun BodyPoints.getNullableParedPoints(
            left: BodyLandmark,
            right: BodyLandmark
        ): NullableParedPoints {
            val leftPoint = this[left]
            val rightPoint = this[right]

            return NullableParedPoints(
                if (leftPoint.visible) leftPoint.plainPosition else null,
                if (rightPoint.visible) rightPoint.plainPosition else null
            )
        }

        // Rotates by a limb config's angle instead of the body angle.
        fun PointF.toExtraPoint(config: BodyAreaConfig) =
            toExtraPoint(config.cosAngle, config.sinAngle)

        // Maps the point to [-1, 1] with y pointing up, then rotates it by the given angle
        fun PointF.toExtraPoint(cosAngle: Float, sinAngle: Float): BodyExtraPoint {
            // An input of (0.25, 0.25) gives (-0.5, 0.5): x becomes 2x − 1, and y is flipped so
            // that larger values point up.
            val normalPoint = PointF(x * 2.0F - 1.0F, (1.0F - y) * 2.0F - 1.0F)
            // Standard 2D rotation of the normalized point. With cosAngle 0 and sinAngle 1 (a
            // quarter turn), (-0.5, 0.5) becomes (-0.5, -0.5).
            val rotatedPoint = PointF(
                normalPoint.x * cosAngle - normalPoint.y * sinAngle,
                normalPoint.x * sinAngle + normalPoint.y * cosAngle
            )
            return BodyExtraPoint(normalPoint, rotatedPoint)
        }

        // Checks only the entries of this BodyPoints' pointsMap whose landmark is in the list. If
        // none of the listed landmarks has an entry, the result is true.
        fun BodyPoints.isAllVisible(landmarks: List<BodyLandmark>): Boolean {
            return pointsMap.map { it.value }.sortedBy { it.landmark }
                .filter { landmarks.contains(it.landmark) }.all { it.visible }
        }
    }
}
