/*
 * Defines a sealed result type with two cases: SetData carries a single bitmap, and ApplyData
 * bundles tool type, before and after bitmaps, prepared effect data and a frame listener.
 */
package com.telvivo.m2.rendering.effect.fix

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener

sealed class ResultData {
    data class SetData(val image: Bitmap) : ResultData()

    data class ApplyData(
        val toolType: EditorToolTypes,
        val preImage: Bitmap,
        val resultImage: Bitmap,
        val preparedData: EffectPreparedData,
        val listener: EffectDrawerFrameListener<Bitmap>
    ) : ResultData()
}
