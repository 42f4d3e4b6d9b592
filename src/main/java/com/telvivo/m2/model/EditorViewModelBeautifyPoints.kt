/*
 * Builds the inputs for the beautify tools for one selected face and stores them in the view
 * model's beautify data holder. It fetches face points, the face mesh, hair, teeth and skin from
 * the detection manager. From these it draws a blurred eyes mask and a blurred teeth-area mask on
 * a bitmap whose shorter side is 1024 pixels. The coroutine checks for cancellation after each
 * step that can be slow. If the face, mesh or skin is missing, it reports a not-found state and
 * stops without storing anything.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.Log
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.model.enums.NotFoundType
import com.telvivo.m2.model.items.BeautifyDetectedData
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.math.min

suspend fun CoroutineScope.detectBeautifyPoints(itemModel: EditorViewModel, selectedFace:Int) {
    // Cleared first, so any early return below leaves no data from an earlier face in the holder.
    itemModel.beautifyDataHolder.detectedData = null
    val detectionManager = itemModel.detectionManager
    val face: DetectedItem.FacePointsItem? = detectionManager.getDetectedItem(
        itemModel.sourceImageHolder.originalImageData, DetectedItem.FacePointsItem::class, selectedFace
    )
    // On cancellation the function returns quietly, with no category state set.
    if (!isActive) return
    if (face == null) {
        Log.v(TAG, "Face not found")
        itemModel.setOpenCategoryState(EditorCategoryTypes.BEAUTIFY, NotFoundType.FACE)
        return
    }

    val eyePointsMesh: DetectedItem.FaceMeshItem? = detectionManager.getDetectedItem(
        itemModel.sourceImageHolder.originalImageData, DetectedItem.FaceMeshItem::class, selectedFace
    )
    if (!isActive) return
    if (eyePointsMesh == null) {
        Log.v(TAG, "Face not found")
        itemModel.setOpenCategoryState(EditorCategoryTypes.BEAUTIFY, NotFoundType.FACE)
        return
    }

    // Hair and skin are requested with index 0 whatever face is selected. A null hair result is
    // allowed and passed on as a null buffer.
    val hair = detectionManager.getDetectedItem(itemModel.sourceImageHolder.originalImageData,
        DetectedItem.HairItem::class, 0)
    if (!isActive) return

    val detectedTeeth = detectionManager.getDetectedItem(
        itemModel.sourceImageHolder.originalImageData, DetectedItem.TeethItem::class, selectedFace
    )
    // Fall back to the face contour when no teeth were detected.
    val teethPoints = detectedTeeth?.points ?: face.points.contourTeeth

    // Scales the image so its shorter side becomes 1024. For example, 2000x1500 gives a factor of
    // 1024/1500 ≈ 0.683, so width 1365 and height 1024.
    val scaleFactor = 1024f / min(itemModel.originalImage.width, itemModel.originalImage.height)
    val width = (itemModel.originalImage.width * scaleFactor).toInt()
    val height = (itemModel.originalImage.height * scaleFactor).toInt()

    // Relative eye coordinates are multiplied by the mask size, with no vertical flip.
    val relativePointsLeftEye = face.points.leftEye.relativePoints.map {
        PointF(it.x * width, it.y * height)
    }

    val relativePointsRightEye = face.points.rightEye.relativePoints.map {
        PointF(it.x * width, it.y * height)
    }
    // EyesPathCreator reads subList(2, lastIndex), so each eye needs at least three points. This
    // check requires four.
    val blurredEyesMask = if (relativePointsLeftEye.size > 3 && relativePointsRightEye.size > 3) {
        val blurScaleFactor = 1.5f
        val blurRadius = 2
        val eyesMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val leftEye = EyesPathCreator.invoke(relativePointsLeftEye)

        val rightEye = EyesPathCreator.invoke(relativePointsRightEye)

        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f
            strokeCap = Paint.Cap.ROUND
            color = Color.WHITE
        }

        val canvas = Canvas(eyesMask)
        canvas.drawPath(leftEye, paint)
        canvas.drawPath(rightEye, paint)
        BitmapUtils.blurBitmap(blurScaleFactor, blurRadius, eyesMask)
    } else {
        // A 1x1 bitmap stands in for the eyes mask when either eye has too few points.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    val lipsMask = itemModel.createLipsMask(face.points)
    val scaleFactorSkin = 1024f / min(itemModel.originalImage.width, itemModel.originalImage.height)
    val widthSkin = (itemModel.originalImage.width * scaleFactorSkin).toInt()
    val heightSkin = (itemModel.originalImage.height * scaleFactorSkin).toInt()
    val touchPairs = teethPoints.map {
        PointF(it.x, it.y)
    }
    // Each point is scaled to the mask size and flipped vertically. For example, y = 0.25 with
    // height 1024 becomes 1024 - 256 = 768.
    touchPairs.forEach {
        it.x = it.x * widthSkin
        it.y = heightSkin - it.y * heightSkin
    }

    val linePath = Path()
    for (index in touchPairs.indices) {
        val point = touchPairs[index]
        when (index) {
            0 -> linePath.moveTo(point.x, point.y)
            touchPairs.lastIndex -> linePath.setLastPoint(point.x, point.y)
            else -> linePath.lineTo(point.x, point.y)
        }
    }

    val maxIndex = touchPairs.size
    val smoothPath = Path()
    // x,y is the current point, x1,y1 the previous one, x2,y2 the one before that, and x3,y3 the
    // next. They are NaN only on the first pass.
    var x1 = Float.NaN
    var y1 = Float.NaN
    var x2 = Float.NaN
    var y2 = Float.NaN
    var x = Float.NaN
    var y = Float.NaN
    var x3 = Float.NaN
    var y3 = Float.NaN
    // A smaller tension pulls the control points closer to the line between the points, so the
    // curve bends less.
    val tension = 0.32f/2
    for (index in 0 until maxIndex) {
        if (x.isNaN()) {
            x = touchPairs[index].x
            y = touchPairs[index].y
        }
        if (x1.isNaN()) {
            if (index > 0) {
                x1 = touchPairs[index - 1].x
                y1 = touchPairs[index - 1].y
            } else {
                x1 = x
                y1 = y
            }
        }
        if (x2.isNaN()) {
            if (index > 1) {
                x2 = touchPairs[index - 2].x
                y2 = touchPairs[index - 2].y
            } else {
                x2 = x1
                y2 = y1
            }
        }

        // At the last point there is no next neighbour, so the point itself is used.
        if (index < maxIndex - 1) {
            x3 = touchPairs[index + 1].x
            y3 = touchPairs[index + 1].y
        } else {
            x3 = x
            y3 = y
        }

        if (index == 0) {
            smoothPath.moveTo(x, y)
        } else {
            // Draws a cubic curve from the previous point to the current one, with control points
            // set by the neighbours. For points (0,0), (10,0), (20,10), index 1 gives controls
            // (1.6,0) and (6.8,-1.6), ending at (10,0).
            smoothPath.cubicTo(
                x1 + (x - x2) * tension, y1 + (y - y2) * tension,
                x - (x3 - x1) * tension, y - (y3 - y1) * tension,
                x, y
            )
        }
        // Shifts the window one point forward. x,y takes the next point, so the NaN checks above
        // are skipped from then on.
        x2 = x1
        y2 = y1
        x1 = x
        y1 = y
        x = x3
        y = y3
    }
    smoothPath.close()

    // Painted white everywhere, then black outside the clipped-out outline, so the mask is white
    // only inside the smoothed teeth shape.
    val skinBorderMask = Bitmap.createBitmap(widthSkin, heightSkin, Bitmap.Config.ARGB_8888)
    val skinBorderCanvas = Canvas(skinBorderMask)
    skinBorderCanvas.drawColor(Color.WHITE)
    skinBorderCanvas.clipOutPath(smoothPath)
    skinBorderCanvas.drawColor(Color.BLACK)
    skinBorderCanvas.save()
    val blurScaleFactorSkin = 1.5f
    val blurRadiusSkin = 2
    // The blur may return the same bitmap or a new one. The source is recycled only when a new one
    // came back, so the result is never recycled.
    val blurredBitmapSkin = BitmapUtils.blurBitmap(blurScaleFactorSkin, blurRadiusSkin, skinBorderMask).also {
        if (it != skinBorderMask) {
            skinBorderMask.recycle()
        }
    }
    if (!isActive) return

    val skin: DetectedItem.SkinItem? = detectionManager.getDetectedItem(
        itemModel.sourceImageHolder.originalImageData, DetectedItem.SkinItem::class, 0
    )
    if (!isActive) return
    // A missing skin result reports a not-found state under the SKIN category rather than
    // BEAUTIFY.
    if (skin == null) {
        Log.v(TAG, "Skin not found")
        itemModel.setOpenCategoryState(EditorCategoryTypes.SKIN, NotFoundType.FACE)
        return
    }

    // Set only after every required detection succeeded. Then the beautify category is opened with
    // no not-found type.
    itemModel.beautifyDataHolder.detectedData = BeautifyDetectedData(
            face.points,
            eyePointsMesh.mesh,
            blurredEyesMask,
            blurredBitmapSkin,
            lipsMask,
            hair?.buffer,
            skin.data
    )

    itemModel.setOpenCategoryState(EditorCategoryTypes.BEAUTIFY)
}
