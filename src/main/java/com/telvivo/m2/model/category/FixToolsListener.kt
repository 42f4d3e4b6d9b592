/*
 * Sends gesture events and seek bar changes to one untyped target, which is cast to the type each
 * event needs. A long tap toggles whether the original image is drawn. A seek bar change builds a
 * new centered mask item in which only the brush property chosen by currentBrushConfigType
 * changes. The other properties keep their current values.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.model.enums.BrushConfigType
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.ui.editor.tools.BaseMaskFragment
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import kotlin.math.roundToInt

// Shared listener: target is a FixToolsViewModel for gesture events and a BaseMaskFragment for seek bar changes
class FixToolsListener(private val target: Any) : GestureListener, StartPointSeekBar.OnSeekBarChangeListener {
    override fun onGestureEvent(type: GestureType, touchData: TouchData) {
        // The cast throws ClassCastException if the target is not a FixToolsViewModel, so this
        // listener must be built with the view model when used for gestures.
        val model = target as FixToolsViewModel
        // A long tap shows the original image until it is released
        when(type) {
            GestureType.LONG_TAP_DOWN -> model.setDrawOriginal(true)
            GestureType.LONG_TAP_UP -> model.setDrawOriginal(false)
            else -> { /* no-op */
            }
        }
    }
    override fun onValueChanged(value: Double) {
        // The same rule applies here: seek bar use requires a BaseMaskFragment target.
        val fragment = target as BaseMaskFragment
        when(fragment.maskViewModel.currentBrushConfigType) {
            BrushConfigType.SIZE -> {
                val maskViewModel = fragment.maskViewModel
                // The value is rounded and then scaled to a fraction, so 42.6 becomes 43 and then
                // 0.43. The same scaling is used for opacity and softness below.
                maskViewModel.gestureItemHolder.setCurrentItem(
                    GestureItem.MaskCenteredItem(
                        value.roundToInt() / 100f,
                        maskViewModel.currentBrushOpacity,
                        maskViewModel.currentBrushSoftness,
                        BrushConfigType.SIZE
                    )
                )
            }
            BrushConfigType.OPACITY -> {
                val maskViewModel = fragment.maskViewModel
                maskViewModel.gestureItemHolder.setCurrentItem(
                    GestureItem.MaskCenteredItem(
                        maskViewModel.currentBrushSize,
                        value.roundToInt() / 100f,
                        maskViewModel.currentBrushSoftness,
                        BrushConfigType.OPACITY
                    )
                )
            }
            BrushConfigType.SOFTNESS -> {
                val maskViewModel = fragment.maskViewModel
                maskViewModel.gestureItemHolder.setCurrentItem(
                    GestureItem.MaskCenteredItem(
                        maskViewModel.currentBrushSize,
                        maskViewModel.currentBrushOpacity,
                        value.roundToInt() / 100f,
                        BrushConfigType.SOFTNESS
                    )
                )
            }
        }
    }

}
