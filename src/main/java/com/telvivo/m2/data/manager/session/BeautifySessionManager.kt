/*
 * Builds the beautify session by turning face detection results into three bitmaps. The eyes mask
 * is drawn from the eye contours and then blurred; the lips mask and the filled teeth mask are
 * both made at image size. Contours, mesh, skin and teeth must all be present. Otherwise the
 * session holds only the image and null detected data, and createSession returns false.
 * clearSession recycles those three masks but not the hair mask or the skin data.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.BeautifyDetectedData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.getGenderOrDefault
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.data.model.SessionData

class BeautifySessionManager : CategorySessionManager<SessionData.BeautifySession> {
    var currentSession: SessionData.BeautifySession? = null

    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        val imageData = manager.currentImageData
        val faceContoursAndMeshData = manager.getFaceContoursAndMeshData()
        val (contoursData, meshData) = faceContoursAndMeshData?.contoursData to faceContoursAndMeshData?.meshData
        val skinData = manager.getSkinData()
        val teeth = manager.getTeeth()

        val detectedData = if (contoursData != null && meshData != null && skinData != null && teeth != null) {
            val size = imageData.image.getSize()
            // The eyes mask is rendered with its shorter side scaled to 1024 px
            val scale: Float = 1024f / kotlin.math.min(size.width, size.height)
            // For example, a 2000×3000 image gives scale 1024/2000 = 0.512 and a 1024×1536 mask.
            // An image whose short side is under 1024 is scaled up instead.
            val (maskWidth, maskHeight) = (size.width * scale).toInt() to (size.height * scale).toInt()
            // Contour points are relative to the image, so multiplying them by the mask size
            // places them directly in mask pixels.
            val leftEye = contoursData.leftEye.relativePoints.map { PointF(it.x * maskWidth, it.y * maskHeight) }
            val rightEye = contoursData.rightEye.relativePoints.map { PointF(it.x * maskWidth, it.y * maskHeight) }
            // Both eyes need at least four points for the mask to be drawn; if either has fewer, a
            // 1×1 bitmap stands in, so eyesMask is never null.
            val eyesMask = if (leftEye.size > 3 && rightEye.size > 3) {
                // Joins the points in order into one polygon. close() adds the edge from the last
                // point back to the first, so the fill covers the whole eye outline.
                val closedPath = { points: List<PointF> ->
                    Path().apply {
                        points.forEachIndexed { index, point ->
                            if (index == 0) moveTo(point.x, point.y) else lineTo(point.x, point.y)
                        }
                        close()
                    }
                }
                val mask = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
                val leftEyePath = closedPath(leftEye)
                val rightEyePath = closedPath(rightEye)
                val maskPaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                    strokeWidth = 1f
                    strokeCap = Paint.Cap.ROUND
                    color = Color.WHITE
                }
                val canvas = Canvas(mask)
                canvas.drawPath(leftEyePath, maskPaint)
                canvas.drawPath(rightEyePath, maskPaint)
                // The blur call's result is the value of this branch, so it, rather than the raw
                // drawing, becomes eyesMask.
                BitmapUtils.blurBitmap(mask, blurRadius = 1.5f, downsampleFactor = 2)
            } else Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            val lipsMask = BitmapUtils.createLipsMask(
                faceContoursData = contoursData,
                maskSize = size
            )
            val teethMask = BitmapUtils.createMaskByContoursList(
                contoursLists = listOf(teeth),
                maskSize = size,
                isFilled = true
            )
            BeautifyDetectedData(
                faceContoursData = contoursData,
                faceMesh = meshData,
                eyesMask = eyesMask,
                teethMask = teethMask,
                lipsMask = lipsMask,
                hairMask = manager.getHairData()?.mask,
                skinData = skinData
            )
        } else null
        currentSession = SessionData.BeautifySession(
            originalImageData = imageData,
            detectedData = detectedData,
            faceMaskPath = "sculpt/Sculpt_face_mask.jpg",
            genderType = manager.demographicsData.detectedData.getGenderOrDefault()
        )
        return detectedData != null
    }

    override fun clearSession() {
        val session = currentSession
        currentSession = null
        // The session is detached before recycling, so currentSession never exposes masks that
        // have already been recycled.
        session?.detectedData?.apply {
            eyesMask.recycle()
            teethMask.recycle()
            lipsMask.recycle()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_SESSION = SessionData.BeautifySession(
            originalImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            detectedData = null,
            genderType = GenderTypes.NONE,
            faceMaskPath = ""
        )
    }
}
