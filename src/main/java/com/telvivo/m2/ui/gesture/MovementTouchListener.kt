/*
 * Turns raw touches on a view into move, tap-up and long-press gestures measured in view pixels,
 * and passes each one to a GestureListener with a TouchData snapshot. Every event goes first
 * through a GestureDetector. The detector's long-press callback and the down, move and up branches
 * of onTouch share the position, speed and flag fields. A long press blocks MOVE reports until up
 * or cancel, and a move that has been reported blocks the long press.
 */
package com.telvivo.m2.ui.gesture

import android.app.Application
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.manager.SurfaceZoomManager

import kotlin.math.sqrt

class MovementTouchListener(
    context: Application,
    private val zoomManager: SurfaceZoomManager,
    private val gestureListener: GestureListener,
) : View.OnTouchListener {

    private var startXPos = 0f
    private var startYPos = 0f
    private var endXPos = 0f
    private var endYPos = 0f
    private var prevXPos = 0f
    private var prevYPos = 0f
    private var speedX = 0f
    private var speedY = 0f
    private var prevSpeedX = 0f
    private var prevSpeedY = 0f
    /**
     * Set on down and on each counted move, and cleared on up and cancel before the final gesture
     * is sent.
     */
    var pressed = false

    private var longPress = false
    private var move = false

    private val detector =
        GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    // GestureDetector passes onLongPress the original down event, so this check
                    // holds for a real long press; it is skipped once a move has been reported.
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
        detector.onTouchEvent(event)
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                startXPos = x
                startYPos = y
                endXPos = x
                endYPos = y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val (width, height) = v.width to v.height
                // The move threshold is 2% of the view diagonal, scaled by zoom twice. A 1080x1920
                // view gives about 44.06, so at zoom 2 the finger must go beyond about 11 px from
                // the start point for the move to count.
                val maxZoomOutDistance = sqrt((width * width + height * height).toFloat()) * 0.02f
                val maxZoom = maxZoomOutDistance / zoomManager.zoom

                val distFromCenter =
                    sqrt(
                        (x - startXPos) * (x - startXPos) +
                                (y - startYPos) * (y - startYPos),
                    ) * zoomManager.zoom

                // Only single-finger moves count. Each counted move shifts end into prev and sends
                // MOVE unless a long press is active.
                if (event.pointerCount == 1 &&
                    distFromCenter > maxZoom
                ) {
                    pressed = true
                    setPrevPositions(x, y)
                    if (!longPress) {
                        move = true
                        sendGesture(GestureType.MOVE)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // When no move was counted, end still equals start, so the lift point is recorded
                // as the end before the tap is reported.
                if (event.pointerCount == 1 && startXPos == endXPos && startYPos == endYPos) {
                    setPrevPositions(x, y)
                }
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
                // Cancel sends no gesture and clears move and longPress.
                pressed = false
                move = false
                longPress = false
                return true
            }
        }

        // Move events and any unmatched actions are also reported as handled.
        return true
    }

    fun sendGesture(type: GestureType) {
        gestureListener.onGestureEvent(
            type,
            TouchData(
                pressed = pressed,
                startX = startXPos,
                startY = startYPos,
                endX = endXPos,
                endY = endYPos,
                prevX = prevXPos,
                prevY = prevYPos,
                speedX = speedX,
                speedY = speedY,
                prevSpeedX = prevSpeedX,
                prevSpeedY = prevSpeedY,
            ),
        )
    }

    /**
     * Shifts end to prev and speed to prevSpeed, then sets speed to the step from the old end;
     * going from end (100,50) to (110,45) gives speed (10,-5).
     */
    fun setPrevPositions(
        x: Float,
        y: Float,
    ) {
        prevXPos = endXPos
        prevYPos = endYPos
        prevSpeedX = speedX
        prevSpeedY = speedY
        speedX = x - endXPos
        speedY = y - endYPos
        endXPos = x
        endYPos = y
    }
}
