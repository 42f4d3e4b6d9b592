/*
 * Stores the drag listener's four side percents in the manager's customFrameSize, in RectF order
 * left, top, right, bottom, and passes them to the view model.
 */
package com.telvivo.m2.ui.editor.uncrop

import android.graphics.RectF

class UncropMarginCallback(private val manager: UncropManager) : (Float, Float, Float, Float) -> Unit {

    override fun invoke(left: Float, right: Float, top: Float, bottom: Float) {
        manager.customFrameSize = RectF(left, top, right, bottom)
        manager.editorViewModel.setUncropMarginPercents(left, right, top, bottom)
    }

}
