/*
 * Follows the same gesture flow as the movement listener, but positions are normalized to the
 * view, with y flipped so the bottom edge is 0 and the top is 1. Each sent gesture moves the start
 * point to the current end, so MOVE reports the step since the last report. The prev and speed
 * fields of TouchData are always zero.
 */
package com.telvivo.m2.ui.gesture

import android.app.Application
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.manager.SurfaceZoomManager

import kotlin.math.sqrt

class ReshapeTouchListener(
    context: Application,
    private val zoomManager: SurfaceZoomManager,
    private val gestureListener: GestureListener,
) : View.OnTouchListener {

    private var startXPos = 0f
    private var startYPos = 0f
    private var endXPos = 0f
    private var endYPos = 0f
    private var pressed = false
    private var longPress = false
    private var move = false

    private val detector =
        GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    if (e.action == MotionEvent.ACTION_DOWN && !move) {
                        longPress = true
                        sendGesture(GestureType.LONG_TAP_DOWN)
                    }
                }
            },
        )

    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        val (width, height) = v.width to v.height
        detector.onTouchEvent(event)
        val x = event.x / width
        // For example, a 1000x2000 view touched at (250,500) gives x 0.25 and y 0.75.
        val y = 1 - event.y / height

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startXPos = x
                startYPos = y
                endXPos = x
                endYPos = y
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // In normalized units the step must exceed 0.01 divided by the zoom squared, which
                // is 0.0025 at zoom 2.
                val maxZoomOutDistance = 0.01f
                val maxZoom = maxZoomOutDistance / zoomManager.zoom

                val distFromCenter =
                    sqrt(
                        (x - startXPos) * (x - startXPos) +
                                (y - startYPos) * (y - startYPos),
                    ) * zoomManager.zoom

                // Both x and y must differ from the last end, so a purely horizontal or vertical
                // step is not counted.
                if (event.pointerCount == 1 &&
                    distFromCenter > maxZoom &&
                    x != endXPos &&
                    y != endYPos
                ) {
                    endXPos = x
                    endYPos = y
                    pressed = true
                    if (!longPress) {
                        move = true
                        sendGesture(GestureType.MOVE)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                // Start is copied from end first, so the tap-up carries no offset.
                startXPos = endXPos
                startYPos = endYPos
                pressed = false
                move = false
                if (longPress) {
                    longPress = false
                    sendGesture(GestureType.LONG_TAP_UP)
                } else {
                    sendGesture(GestureType.TAP_UP)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                pressed = false
                longPress = false
                move = false
                return true
            }
        }
        return true
    }

    /**
     * Resetting start after the call, including after a long press, makes the next distance check
     * measure from this report.
     */
    fun sendGesture(type: GestureType) {
        gestureListener.onGestureEvent(type, TouchData(pressed, startXPos, startYPos, endXPos, endYPos, 0f, 0f, 0f, 0f, 0f, 0f))
        startXPos = endXPos
        startYPos = endYPos
    }
}
