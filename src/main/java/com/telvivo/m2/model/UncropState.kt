/*
 * Sealed set of uncrop screen states: preparing the current or custom screen, setting tool frames
 * or a bitmap, changing bitmap visibility, disabling the touch area, or Idle.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

sealed class UncropState {

    data class PrepareCurrentUncropScreen(
        val toolId: EditorToolTypes,
        val needToShow: Boolean,
        val needAnimation: Boolean = false
    ) : UncropState()

    data object PrepareCustomUncropScreen : UncropState()

    data class SetUncropToolFrames(val uncropToolId: EditorToolTypes) : UncropState()

    /**
     * The bitmap may be null.
     */
    data class SetUncropBitmap(val bitmap: Bitmap?) : UncropState()

    data class UncropBitmapVisibility(val visibility: Int) : UncropState()

    data object DeactivateUncropTouchArea : UncropState()

    data object Idle : UncropState()
}
