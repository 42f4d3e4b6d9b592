/*
 * Acts as a four-float function that passes the left, right, top and bottom margin percents, in
 * that order and unchanged, to the editor view model.
 */
package com.telvivo.m2.ui.editor.uncrop

class UncropMarginsCallback(
    private val manager: UncropManager
) : (Float, Float, Float, Float) -> Unit {
    override fun invoke(
        marginLeftPercent: Float,
        marginRightPercent: Float,
        marginTopPercent: Float,
        marginBottomPercent: Float
    ) {
        manager.editorViewModel.setUncropMarginPercents(
            marginLeftPercent,
            marginRightPercent,
            marginTopPercent,
            marginBottomPercent
        )

    }

}
