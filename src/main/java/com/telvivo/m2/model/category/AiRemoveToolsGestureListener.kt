/*
 * Turns touch gestures into mask strokes for AI removal. Pressing and releasing toggle whether the
 * original image is shown. A tap stamps one circle, and a drag stamps a row of circles, into two
 * masks: the draw mask, whose radius is drawMaskRadius, and the result mask, whose radius is
 * larger and grows with zoom. After drawing, the draw mask goes to the effect manager and the
 * mask-ready flag is set. Only taps save the masks to history.
 */
package com.telvivo.m2.model.category

import android.graphics.Canvas

import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.ui.gesture.GestureType

import kotlin.math.abs
import kotlin.math.max

import kotlinx.coroutines.flow.update

class AiRemoveToolsGestureListener(
    private val model: AiRemoveToolsViewModel,
) : GestureListener {

    override fun onGestureEvent(type: GestureType, touchData: TouchData) {
        // Touch coordinates are multiplied by imageSizeData.scaleFactor before anything is drawn
        // at them.
        val curY = touchData.endY
        val curX = touchData.endX
        val maskReadyFlow = model.maskReadyFlow
        val zoomManager = model.zoomManager
        val paint = model.paint
        when (type) {
            GestureType.DOWN -> {
                model.effectManager.setDrawOriginal(true)
            }
            GestureType.UP -> {
                model.effectManager.setDrawOriginal(false)
            }
            GestureType.TAP -> {
                Canvas(model.drawMaskImage).drawCircle(
                    curX * model.imageSizeData.scaleFactor,
                    curY * model.imageSizeData.scaleFactor,
                    model.drawMaskRadius, paint
                )
                // At zoom 2, for example, the result radius is drawMaskRadius × (1.2 + 0.2), which
                // is 1.4 times the drawn circle.
                Canvas(model.resultMaskImage).drawCircle(
                    curX * model.imageSizeData.scaleFactor,
                    curY * model.imageSizeData.scaleFactor,
                    model.drawMaskRadius * (1.2f + 0.1f * zoomManager.zoom), paint
                )
                model.effectManager.setDrawMask(model.drawMaskImage)
                maskReadyFlow.update { true }
                // The save runs through runWhenListenersDisabled, and scroll strokes never reach
                // it.
                model.runWhenListenersDisabled(AiRemoveToolsSaveMasksAction(model))
            }
            GestureType.SCROLL -> {
                val prevY = touchData.prevY
                val prevX = touchData.prevX
                val deltaX = (curX - prevX) * model.imageSizeData.scaleFactor
                val deltaY = (curY - prevY) * model.imageSizeData.scaleFactor
                // Interpolate circles along the stroke so the mask has no gaps
                val count = max(abs(deltaX), abs(deltaY)).toInt().coerceAtLeast(1)
                val scrollStepX = deltaX / count
                val scrollStepY = deltaY / count
                val drawMaskCanvas = Canvas(model.drawMaskImage)
                val resultMaskCanvas = Canvas(model.resultMaskImage)
                // The range 0..count is inclusive, so count + 1 circles are drawn and the last
                // lands on the current point. For example, a scaled delta of (10, 4) gives a count
                // of 10 and steps of (1, 0.4).
                for (i in 0..count) {
                    val x = prevX * model.imageSizeData.scaleFactor + i * scrollStepX
                    val y = prevY * model.imageSizeData.scaleFactor + i * scrollStepY
                    drawMaskCanvas.drawCircle(x, y, model.drawMaskRadius, paint)
                    resultMaskCanvas.drawCircle(
                        x, y, model.drawMaskRadius * (1.2f + 0.1f * zoomManager.zoom), paint
                    )
                }
                model.effectManager.setDrawMask(model.drawMaskImage)
                maskReadyFlow.update { true }
            }
            else -> Unit
        }
    }
}
