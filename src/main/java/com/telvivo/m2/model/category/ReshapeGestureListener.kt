/*
 * Routes gesture events from the editor surface into the reshape view model. Long taps turn
 * drawing of the original image on and off. Moves and short taps hand the touch to the effect
 * drawer and place the brush indicator at the touch point in zoomed view coordinates. Every event,
 * handled here or not, is then passed on to handleGesture.
 */
package com.telvivo.m2.model.category

import android.graphics.PointF
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.ui.gesture.GestureType

internal class ReshapeGestureListener(val model: ReshapeToolsViewModel) : GestureListener {

    override fun onGestureEvent(type: GestureType, touchData: TouchData) = with(model) {
        when (type) {
            // A long tap shows and hides the original image. A move or a short tap updates the
            // touch data and the brush indicator.
            GestureType.LONG_TAP_DOWN -> {
                setDrawOriginal(true)
            }

            GestureType.LONG_TAP_UP -> {
                setDrawOriginal(false)
            }

            GestureType.MOVE, GestureType.SHORT_TAP -> {
                effectManager?.effectDrawer?.touchData = touchData
                gestureItemHolder.setCurrentItem(
                    item = GestureItem.RegularItem(
                        radius = activeToolRadius.get() / 100f * 0.45f,
                        point = touchData.run {
                            val x = endX * surfaceView.width
                            // Touch coordinates are used as fractions with y flipped, so endY 0.25
                            // on a surface 1000 pixels high gives y = 750.
                            val y = (1 - endY) * surfaceView.height
                            // Converting the surface point into the zoomed view coordinates
                            val fragment = zoomManager as MainViewFragment
                            val realZoom = fragment.realZoom
                            val scaledPoint = fragment.scaledPoint
                            // The point is scaled by the zoom and shifted by the scaled offset, so
                            // x 200 at realZoom 2 with scaledPoint.x 30 lands at 430.
                            PointF(
                                x * realZoom + scaledPoint.x,
                                y * realZoom + scaledPoint.y,
                            )
                        },
                        finished = type == GestureType.TAP_UP
                    )
                )

            }

            else -> {}
        }


        handleGesture(type)
    }

}
