/*
 * Turns detected face contours into crop parameters for two crop styles. toFFHQCroppedFaceData
 * derives a crop size from the eye and mouth landmarks and pairs it with the face center and the
 * negated face angle. toSimpleCroppedFaceData builds a square 1.5 times the longer side of the
 * bounding box, centered on the box, then clips it to the image. The relative bounding box is
 * scaled by imageSize, and the landmarks go through toAbsoluteVector with imageSize.
 */
package com.telvivo.m2.core_utils

import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_common.model.detection.CroppedFaceData
import com.telvivo.m2.core_common.model.face.FaceContoursData
import com.telvivo.m2.core_common.model.face.toAbsolutePoint
import com.telvivo.m2.core_common.model.face.toAbsoluteVector

import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max

object FaceModelUtils {

    fun toFFHQCroppedFaceData(
        faceContoursData: FaceContoursData,
        imageSize: Size
    ): CroppedFaceData.FFHQCroppedFaceData {
        val eyeLeft = faceContoursData.leftEye.pupil.toAbsoluteVector(imageSize)
        val eyeRight = faceContoursData.rightEye.pupil.toAbsoluteVector(imageSize)
        val eyeCenter = Vector(
            x = (eyeLeft.x + eyeRight.x) / 2f,
            y = (eyeLeft.y + eyeRight.y) / 2f
        )
        val eyeToEyeLeft = Vector(
            x = eyeLeft.x - eyeRight.x,
            y = eyeLeft.y - eyeRight.y
        )

        val mouthLeft = faceContoursData.mouthLeft.toAbsoluteVector(imageSize)
        val mouthRight = faceContoursData.mouthRight.toAbsoluteVector(imageSize)
        val mouthCenter = Vector(
            x = (mouthLeft.x + mouthRight.x) / 2f,
            y = (mouthLeft.y + mouthRight.y) / 2f
        )
        val eyeToMouth = Vector(
            x = mouthCenter.x - eyeCenter.x,
            y = mouthCenter.y - eyeCenter.y
        )

        // With eyes at (60,40) and (40,40) and mouth corners at (45,70) and (55,70), eyeToEyeLeft
        // is (20,0) and eyeToMouth is (0,30), so this gives (|0+0|, |30+20|) = (0,50) and u = 50.
        val eyeToMouth1 = Vector(
            x = abs(eyeToMouth.x + eyeToEyeLeft.y),
            y = abs(eyeToMouth.y + eyeToEyeLeft.x)
        )
        val u = hypot(eyeToMouth1.x, eyeToMouth1.y)

        val eyeToEyeLength = hypot(eyeToEyeLeft.x, eyeToEyeLeft.y)
        val eyeToMouthDistance = hypot(eyeToMouth.x, eyeToMouth.y)
        // In the example, max(20*2, 30*1.8) = max(40, 54) = 54.
        val s = maxOf(eyeToEyeLength * 2, eyeToMouthDistance * 1.8f)

        val uv1 = (eyeToMouth1.x / u) * s
        val uv2 = (eyeToMouth1.y / u) * s
        // The larger unit-vector component times s, truncated: the example gives uv1 0 and uv2 54,
        // so 54. If u is 0, both ratios are NaN and the size becomes 0.
        val cropSize = max(uv1, uv2).toInt()

        val fromRelativePoint: PointF = faceContoursData.faceData.relativeFaceCenter
            .toAbsolutePoint(imageSize, true)
        val faceAngleDegrees = -faceContoursData.faceAngleDegrees

        return CroppedFaceData.FFHQCroppedFaceData(
            cropSize,
            fromRelativePoint,
            faceAngleDegrees
        )
    }

    fun toSimpleCroppedFaceData(
        faceContoursData: FaceContoursData,
        imageSize: Size
    ): CroppedFaceData.SimpleCroppedFaceData {
        val boundingRectRelative = faceContoursData.relativeBoundingBox

        val boundingRectAbsolute = RectF(
            boundingRectRelative.left * imageSize.width,
            boundingRectRelative.top * imageSize.height,
            boundingRectRelative.right * imageSize.width,
            boundingRectRelative.bottom * imageSize.height
        )
        // 1.5 times the longer side, truncated; a 200x100 box gives 300.
        val renderSize = (1.5f * max(
            boundingRectAbsolute.width(),
            boundingRectAbsolute.height()
        )).toInt()

        val (offX, offY) = (boundingRectAbsolute.centerX() - renderSize / 2f).toInt() to
                (boundingRectAbsolute.centerY() - renderSize / 2f).toInt()

        // These give how far the square starts before the left and top image edges, or zero when
        // it starts inside.
        val addLeft = if (offX < 0) -offX else 0
        val addTop = if (offY < 0) -offY else 0

        // These are the same corner clamped to zero. For an image of 1000x800, a box centered at
        // (100,400) and renderSize 300, offX is -50 and offY is 250, so addLeft 50, left 0, addTop
        // 0, top 250.
        val (left, top) =
            (boundingRectAbsolute.centerX() - renderSize / 2f).toInt().let { absLeft ->
                if (absLeft < 0) 0 else absLeft
            } to (boundingRectAbsolute.centerY() - renderSize / 2f).toInt().let { absTop ->
                if (absTop < 0) 0 else absTop
            }
        // The width is what remains from left to the right edge, capped at renderSize less the
        // padding. For example, width 1000, left 800 and renderSize 300 give 200.
        val rowLastWidth = (renderSize - addLeft).let { size ->
            (imageSize.width - left)
                .let { value -> if (size <= value) size else value }
        }
        // Same rule as the width: in the example, min(300 - 0, 800 - 250) = 300, so the size is
        // (250, 300).
        val colLastHeight = (renderSize - addTop).let { size ->
            (imageSize.height - top)
                .let { value -> if (size <= value) size else value }
        }

        return CroppedFaceData.SimpleCroppedFaceData(
            renderSize,
            Point(addLeft, addTop),
            Point(left, top),
            Size(rowLastWidth, colLastHeight)
        )
    }
}
