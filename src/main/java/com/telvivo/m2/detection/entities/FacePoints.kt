/*
 * Turns one detected face, given as landmark base points, the photo's pixel size, a bounding box
 * and a list of contour point lists, into eye, nose, lip and whole-face measurements in
 * photo-relative units. All the work happens in the constructor: it reads fixed contour indices,
 * measures pixel distances, divides them by the photo width or height, and passes the results to
 * Eye, Nose, Lips and Face. Three coordinate conventions are mixed: plain 0..1 fractions,
 * fractions with y flipped as 1 - y/height, and the -1..1 range of normalizeX and normalizeY. The
 * open-mouth test at the end decides whether contourTeeth keeps its points.
 */
package com.telvivo.m2.detection.entities

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.telvivo.m2.core_utils.tools.distance
import com.telvivo.m2.analytics.amplitude.Analytic
import com.telvivo.m2.core_common.model.face.Eye
import com.google.mlkit.vision.face.FaceContour

/**
 * Contour lists are read by position: 0 as the face outline, 5 and 6 as the eyes, 7 to 10 as the
 * lips, and 11 and 12 as the nose. Each list must hold enough points for the indices read below,
 * or the constructor throws IndexOutOfBoundsException.
 */
class FacePoints(
    @JvmField val photoSize: Size,
    @JvmField val basePoints: BasePoints,
    contours: ArrayList<FaceContour>,
    @JvmField val boundingBox: Rect,
    faceAngle: Float,
    lipsAngle: Float
) {
    @JvmField val mouthLeft: PointF
    @JvmField val mouthRight: PointF
    @JvmField val faceAngleRadians: Float
    /**
     * Mouth-gap outline. The constructor fills it with the upper lip's lower edge and the lower
     * lip's upper edge, rescales it to 0..1 with y flipped, and empties it when the mouth is
     * judged closed.
     */
    @JvmField val contourTeeth: ArrayList<PointF> = ArrayList(18)
    @JvmField val leftEye: Eye
    @JvmField val rightEye: Eye
    @JvmField val nose: Nose
    @JvmField val lips: Lips
    @JvmField val faceData: Face

    init {
        faceAngleRadians = Math.toRadians(faceAngle.toDouble()).toFloat()
        mouthLeft = basePoints.mouthLeft
        mouthRight = basePoints.mouthRight
        // Only the list size is checked here; a contour with too few points still fails later with
        // an index error.
        if (contours.size < 13) {
            throw IllegalArgumentException("Minimal contours count is 13")
        }
        contourTeeth.clear()

        // Share of the photo covered by the bounding box. For example, a 540 px wide box in a 1080
        // px photo gives countX 0.5.
        val countX = boundingBox.width().toFloat() / photoSize.width
        val countY = boundingBox.height().toFloat() / photoSize.height

        val left = contours[5]
        // Eye width and height are taken in pixels between opposite contour points: 8 and 0
        // across, 4 and 12 down.
        val leftMaxSizeX = distance(
            PointF(left.points[8].x, left.points[8].y),
            PointF(left.points[0].x, left.points[0].y)
        )
        val leftMaxSizeY = distance(
            PointF(left.points[4].x, left.points[4].y),
            PointF(left.points[12].x, left.points[12].y)
        )

        // Sizes are doubled fractions of the photo side, so a 54 px wide eye in a 1080 px photo
        // gives 54 / 1080 * 2 = 0.1. The outline points are plain 0..1 fractions without the y
        // flip.
        leftEye = Eye(
            basePoints.leftEyePupil,
            leftMaxSizeX / photoSize.width * 2,
            leftMaxSizeY / photoSize.height * 2,
            left.points.map { PointF(it.x / photoSize.width, it.y / photoSize.height) }
        )

        val right = contours[6]
        val rightMaxSizeX = distance(
            PointF(right.points[8].x, right.points[8].y),
            PointF(right.points[0].x, right.points[0].y)
        )
        val rightMaxSizeY = distance(
            PointF(right.points[4].x, right.points[4].y),
            PointF(right.points[12].x, right.points[12].y)
        )

        rightEye = Eye(
            basePoints.rightEyePupil,
            rightMaxSizeX / photoSize.width * 2,
            rightMaxSizeY / photoSize.height * 2,
            right.points.map { PointF(it.x / photoSize.width, it.y / photoSize.height) }
        )

        val noseBase = PointF()

        val noseBottom = contours[12]
        val left1 = PointF(
            noseBottom.points[0].x,
            noseBottom.points[0].y
        )
        val right1 =
            PointF(
                noseBottom.points[2].x,
                noseBottom.points[2].y
            )
        // Nose width spans the outer points 0 and 2 of the nose-bottom contour; point 1 becomes
        // the nose base used for the height.
        val maxWidth = distance(left1, right1) / photoSize.width
        noseBase.x = noseBottom.points[1].x
        noseBase.y = noseBottom.points[1].y
        val leftX = left1.x / photoSize.width
        val rightX = right1.x / photoSize.width

        val noseBridge = contours[11]
        val tl = PointF(
            noseBridge.points[0].x,
            noseBridge.points[0].y
        ) // bridge top
        val tm = PointF(
            noseBridge.points[1].x,
            noseBridge.points[1].y
        ) // bridge bottom
        // Nose height runs from the bridge top to the nose base. The bounding rect uses x
        // fractions and flipped y, so a bridge top at 200 px in a 1000 px photo gives topY 0.8.
        val maxSizeY = distance(tl, noseBase) / photoSize.height
        val maxSizeX = Analytic.centerBetween(tl, noseBase)
        val topY = 1 - tl.y / photoSize.height
        val bottomY = 1 - tm.y / photoSize.height
        nose = Nose(
            RectF(leftX, topY, rightX, bottomY),
            PointF(normalizeX(maxSizeX.x), normalizeY(maxSizeX.y)),
            basePoints.noseBase,
            maxSizeY * 2,
            maxWidth,
            maxSizeY * 0.5f
        )

        val upperLipTop = contours[7]
        val lt = PointF(
            upperLipTop.points[0].x,
            upperLipTop.points[0].y
        )
        val rt = PointF(
            upperLipTop.points[10].x,
            upperLipTop.points[10].y
        )
        val mt = PointF(
            upperLipTop.points[5].x,
            upperLipTop.points[5].y
        )
        val upperLipMaxSizeX = distance(lt, rt) / photoSize.width

        val upperLipBottom = contours[8]
        val lb = PointF(
            upperLipBottom.points[4].x,
            upperLipBottom.points[4].y
        )
        val upLipMaxSizeY = distance(mt, lb) / photoSize.height

        // Upper lip thickness, doubled, as a height fraction; it is the first term of the divisor
        // in the open-mouth ratio.
        val bottomTopLipY = upLipMaxSizeY * 2
        val upperLipCenter = Analytic.centerBetween(mt, lb)

        val teethupLipX = normalizeX(upperLipCenter.x)
        val teethupLipY = normalizeY(upperLipCenter.y)

        // The upper lip's lower edge goes in first, then the lower lip's upper edge below. Both
        // are copied so the in-place rescale further down leaves the contours untouched.
        contourTeeth.addAll(ArrayList<PointF>().apply {
            upperLipBottom.points.forEach {
                add(PointF(it.x, it.y))
            }
        })

        val lowerLipTop = contours[9]
        val llt = PointF(
            lowerLipTop.points[0].x,
            lowerLipTop.points[0].y
        )
        val rlt = PointF(
            lowerLipTop.points[8].x,
            lowerLipTop.points[8].y
        )
        val mlt = PointF(
            lowerLipTop.points[4].x,
            lowerLipTop.points[4].y
        )
        val lowerLipTopMaxSizeX = distance(llt, rlt) / photoSize.width

        // gap between the upper and the lower lip
        val mouthCenter = Analytic.centerBetween(lb, mlt)
        // Gap between the upper lip's lower middle point and the lower lip's upper middle point,
        // as a fraction of the photo height.
        val mouthOpenY = distance(lb, mlt) / photoSize.height
        val mouthCenterX = mouthCenter.x / photoSize.width
        val mouthCenterY = 1 - mouthCenter.y / photoSize.height

        val teethlowerLipX = normalizeX(mouthCenter.x)
        val teethlowerLipY = normalizeY(mouthCenter.y)

        contourTeeth.addAll(ArrayList<PointF>().apply {
            lowerLipTop.points.forEach {
                add(PointF(it.x, it.y))
            }
        })

        val lowerLipBottom = contours[10]
        val mlb = PointF(
            lowerLipBottom.points[4].x,
            lowerLipBottom.points[4].y
        )

        // Lower lip thickness is doubled as well, so the ratio compares the doubled gap with the
        // doubled thicknesses. For example, gap 0.02, upper thickness 0.03 and lower thickness
        // 0.04 give 0.04 * 100 / (0.06 + 0.08) ≈ 28.6 percent.
        val downTopLipY = distance(mlt, mlb) * 2 / photoSize.height
        val lowerLipCenter = Analytic.centerBetween(mlt, mlb)

        // lip gap relative to the summed lip thickness, in percent
        val chinLipMouthRatioPercent = ((mouthOpenY * 2) * 100) / (bottomTopLipY + downTopLipY)

        // ml1 joins the lower lip's bottom edge with the upper lip's top edge, and mr1 joins the
        // lower lip's top edge with the upper lip's bottom edge; both are unflipped 0..1
        // fractions.
        val ml1 = (contours[10].points + contours[7].points)
            .mapTo(ArrayList()) { PointF(it.x / photoSize.width, it.y / photoSize.height) }

        val mr1 = (contours[9].points + contours[8].points)
            .mapTo(ArrayList()) { PointF(it.x / photoSize.width, it.y / photoSize.height) }

        // Measured on the base points as given, with no division by the photo size.
        val mouthDistance = distance(mouthLeft, mouthRight)
        val lipsAngleRadians = Math.toRadians(lipsAngle.toDouble()).toFloat()

        // The mouth counts as open when the ratio exceeds 15, so the 28.6 percent example is open
        // while a 0.005 gap (about 7 percent) is not. If both thicknesses are zero, a zero gap
        // gives NaN, which counts as closed, and any other gap gives infinity, which counts as
        // open.
        lips = Lips(
            PointF(teethlowerLipX, teethlowerLipY),
            PointF(mouthCenterX, mouthCenterY),
            PointF(teethupLipX, teethupLipY), // upper lips center
            upperLipMaxSizeX * 2,
            bottomTopLipY,
            mouthDistance,
            mouthOpenY,
            PointF(normalizeX(lowerLipCenter.x), normalizeY(lowerLipCenter.y)),
            lowerLipTopMaxSizeX * 2,
            downTopLipY,
            lipsAngleRadians,
            chinLipMouthRatioPercent > 15,
            ml1,
            mr1
        )

        // Points up to index 29 of this contour are read, so it must hold at least 30.
        val faceCountour = contours[0]

        val leftEyeBrowLeft = faceCountour.points[18]
        val leftEyeBrowRight = faceCountour.points[25]
        val rightEyeBrowLeft = faceCountour.points[11]
        val leftEyeBrowTopLeft = PointF(
            faceCountour.points[29].x,
            faceCountour.points[29].y
        )
        val leftEyeBrowTopRight = PointF(
            faceCountour.points[26].x,
            faceCountour.points[26].y
        )
        val rightEyeBrowTopLeft = PointF(
            faceCountour.points[7].x,
            faceCountour.points[7].y
        )
        val rightEyeBrowTopRight = PointF(
            faceCountour.points[10].x,
            faceCountour.points[10].y
        )

        val faceLeft = PointF(
            faceCountour.points[20].x,
            faceCountour.points[20].y
        )
        val faceRight = PointF(
            faceCountour.points[16].x,
            faceCountour.points[16].y
        )

        val topHead = PointF(normalizeX(leftEyeBrowLeft.x), normalizeY(leftEyeBrowLeft.y))

        val lineSize = distance(faceLeft, faceRight) / photoSize.width

        // This local shadows the faceAngle constructor argument, so Face receives a third of
        // countY: a 600 px tall box in an 1800 px photo gives 0.111. The argument itself only
        // feeds faceAngleRadians.
        val faceAngle = countY / 3

        val middleEyeLeft = PointF(normalizeX(leftEyeBrowRight.x), normalizeY(leftEyeBrowRight.y))
        val middleEyeRight = PointF(normalizeX(rightEyeBrowLeft.x), normalizeY(rightEyeBrowLeft.y))

        // Distance from the cheek base point to the normalized -1..1 point at index 25 of the face
        // contour; the Y partners below are plain height fractions.
        val makeLeftEyeX = distance(basePoints.leftCheek, middleEyeLeft)

        val makeLeftEyeY = distance(leftEyeBrowTopLeft, leftEyeBrowTopRight) / photoSize.height

        val makeRightEyeX = distance(basePoints.rightCheek, middleEyeRight)

        val makeRightEyeY = distance(rightEyeBrowTopLeft, rightEyeBrowTopRight) / photoSize.height

        val z = ArrayList<PointF>()

        faceCountour.points.forEach {
            z.add(PointF(it.x, it.y))
        }

        // Rescaled in place only after every pixel measurement is done; this touches only the
        // copies held here.
        contourTeeth.forEach {
            it.x = it.x / photoSize.width
            it.y = 1 - it.y / photoSize.height
        }

        z.forEach {
            it.x = it.x / photoSize.width
            it.y = 1 - it.y / photoSize.height
        }

        // Only negative box edges are replaced: top and left by 10 px, bottom and right by 95
        // percent of the photo side. Edges beyond the photo stay as given.
        val hTop = boundingBox.top.toFloat().takeIf { it >= 0 } ?: 10F
        val hBottom = boundingBox.bottom.toFloat().takeIf { it >= 0 } ?: (photoSize.height * 0.95F)
        val wLeft = boundingBox.left.toFloat().takeIf { it >= 0 } ?: 10F
        val wRight = boundingBox.right.toFloat().takeIf { it >= 0 } ?: (photoSize.width * 0.95F)

        val leftN = wLeft / photoSize.width
        val topN = hTop / photoSize.height
        val rightN = wRight / photoSize.width
        val bottomN = hBottom / photoSize.height

        // Flipping y makes rect.top larger than rect.bottom: a box top of 100 and bottom of 900 in
        // a 1000 px photo give top 0.9 and bottom 0.1.
        val rect = RectF(leftN, 1 - topN, rightN, 1 - bottomN)

        faceData = Face(
            countX,
            countY,
            makeLeftEyeX,
            makeLeftEyeY,
            makeRightEyeX,
            makeRightEyeY,
            basePoints.leftCheek,
            basePoints.rightCheek,
            topHead,
            lineSize,
            faceAngle,
            middleEyeLeft,
            middleEyeRight,
            z,
            rect
        )

        // Runs last, after Face has been built, so a closed mouth leaves contourTeeth empty for
        // callers.
        if (!lips.isMouthOpen) {
            contourTeeth.clear()
        }
    }

    /**
     * Maps pixel 0 to -1 and the photo width to 1.
     */
    fun normalizeX(x: Float) = (x / photoSize.width) * 2f - 1f
    /**
     * Flips y, so pixel 0 at the top maps to 1, the middle to 0 and the photo height to -1.
     */
    fun normalizeY(y: Float) = (1f - y / photoSize.height) * 2f - 1f
}
