/*
 * Builds the body effect manager from the session's detected body data, and returns null when
 * there is no detection yet. When the settings ask to show body points, the source image becomes a
 * mutable copy of the original with the selected landmarks drawn as coloured dots. Otherwise the
 * original image is passed through unchanged. The manager also gets the render configs of the
 * current tools and a callback that writes remotely saved masks into the session.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.detection.utils.BodyUtils
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.manager.body.BodyEffectManagerImpl
import com.telvivo.m2.settings.data.BodySettingsOptions
import com.telvivo.m2.core_common.model.detection.body.toNormalVector
import kotlin.math.min

class BodyToolsViewModelEffectManagerFactory(
    private val model: BodyToolsViewModel
) {

    operator fun invoke(): BodyEffectManagerImpl? {
        val sessionManager = model.sessionManager
        val originalImageData = model.originalImageData
        val settingsProvider = model.settingsProvider

        val detectedData = sessionManager.session.detectedData ?: return null
        val bodyPointsExtra = detectedData.bodyPoints
        val src =
            if (settingsProvider.settingsFlow.value.showBodyPointsOption != BodySettingsOptions.NONE) {
                val originalBitmap =
                    originalImageData.image.copy(Bitmap.Config.ARGB_8888, true)

                // listOfNotNull drops a null bodyPoints, so the drawing loop runs once or not at
                // all.
                val bodyPointsExtra = listOfNotNull(
                    bodyPointsExtra
                )
                val selectedPoints =
                    BodyToolsViewModel.bodyPointsToShow[settingsProvider.settingsFlow.value.showBodyPointsOption]
                val defaultColor = Color.BLACK
                // draw the selected body points over a copy of the original image
                val pointBitmap: Bitmap = Bitmap.createBitmap(originalBitmap)
                val canvas = Canvas(pointBitmap)
                val pointPaint = Paint()
                pointPaint.color = Color.RED
                // Dot size scales with the shorter image side: a 1024-pixel shorter side gives
                // 15-pixel dots.
                pointPaint.strokeWidth =
                    min(originalBitmap.width, originalBitmap.height) * 0.0146484375f
                pointPaint.style = Paint.Style.FILL

                for (bodyPoints in bodyPointsExtra) {
                    val selectedPointCloud: MutableList<Pair<Vector, String>> = mutableListOf()
                    // A setting with no entry in bodyPointsToShow gives null here and nothing is
                    // drawn; selected types that were not detected are skipped.
                    selectedPoints?.forEach { pointCloudType ->
                        bodyPoints.points[pointCloudType]?.let { landmarkPoint ->
                            val positionPoint = landmarkPoint.toNormalVector()
                            selectedPointCloud.add(positionPoint to pointCloudType.toString())
                        }
                    }
                    selectedPointCloud.forEachIndexed { index, (point, type) ->
                        val x = point.x * pointBitmap.width
                        val y = point.y * pointBitmap.height

                        // The colour depends on the point's position in the selected list, and
                        // black is used once the colour list runs out.
                        pointPaint.color = BodyUtils.colors.getOrElse(index) {
                            defaultColor
                        }

                        canvas.drawPoint(x, y, pointPaint)
                    }
                }
                pointBitmap
            } else {
                originalImageData.image
            }

        return BodyEffectManagerImpl(
            assetHelper = model.assetHelper,
            originalImage = src,
            mainEffectManager = model.renderersManager._effectManager!!,
            bodyData = detectedData,
            configs = model.toolsFlow.value.map { bodyToolItem -> bodyToolItem.renderConfig }
                .toSet(),
            faceMeshModelProvider = MediaPipeFaceMeshModelProviderImpl(),
            onRemoteSave = { mask, toolId ->
                model.sessionManager.updateMask(mask, toolId)
            },
        )
    }
}
