/*
 * Forwards touch gestures to the view model's effect manager to switch drawing of the original
 * image on and off.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.ui.gesture.GestureType

class MusclesGestureListener(private val model: MusclesToolsViewModel) : GestureListener {
    // Shows the original image while the surface is being touched
    override fun onGestureEvent(type: GestureType, touchData: TouchData) {
        // Every other gesture type is ignored, and nothing happens while the effect manager is
        // null.
        when (type) {
            GestureType.TOUCH_START -> { model.effectManager?.setDrawOriginal(true) }
            GestureType.TOUCH_END -> { model.effectManager?.setDrawOriginal(false) }
            else -> {}
        }
    }
}
