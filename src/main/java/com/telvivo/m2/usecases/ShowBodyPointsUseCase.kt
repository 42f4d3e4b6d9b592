package com.telvivo.m2.usecases

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints
import com.telvivo.m2.core_common.model.detection.body.toNormalVector
import com.telvivo.m2.detection.utils.BodyUtils
import com.telvivo.m2.model.category.ShapeToolsViewModel
import com.telvivo.m2.settings.managers.SettingsManager
import kotlin.math.min

/**
 * The image an effect manager starts from: the original, or, when the settings ask to show body
 * points, a copy with those points drawn on it (the muscles tools' effect manager uses it).
 */
class ShowBodyPointsUseCase(private val settingsManager: SettingsManager) {

    operator fun invoke(image: Bitmap, bodyPoints: BodyExtraPoints?): Bitmap {
        val option = settingsManager.settingsFlow.value.showBodyPointsOption
        val shown = ShapeToolsViewModel.bodyPointsToShow[option].orEmpty()
        if (shown.isEmpty() || bodyPoints == null) return image
        val result = image.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = min(result.width, result.height) * 0.0146484375f
        }
        shown.mapNotNull { bodyPoints.points[it] }.forEachIndexed { index, point ->
            val vector = point.toNormalVector()
            paint.color = BodyUtils.colors.getOrElse(index) { Color.BLACK }
            canvas.drawPoint(vector.x * result.width, vector.y * result.height, paint)
        }
        return result
    }
}
