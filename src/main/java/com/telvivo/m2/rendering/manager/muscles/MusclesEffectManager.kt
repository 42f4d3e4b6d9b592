/*
 * Declares the muscles editing contract. Render configs are loaded asynchronously as one Bitmap
 * per tool type. init then receives the configs paired with mask data. After that, effects are
 * activated, and results and might values are set per tool, along with the original toggle and
 * state saving.
 */
package com.telvivo.m2.rendering.manager.muscles

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.ResultWithMaskData

interface MusclesEffectManager : Releasable {

    suspend fun loadRenderConfigs(): Map<EditorToolTypes, Bitmap>

    fun init(
        renderConfigs: Map<EditorToolTypes, ResultWithMaskData>,
    )

    fun activateEffect(
        toolType: EditorToolTypes,
    )

    fun setResult(
        toolType: EditorToolTypes,
        result: Bitmap,
    )

    fun setMight(
        might: Int,
        toolType: EditorToolTypes,
    )

    fun setDrawOriginal(
        drawOriginal: Boolean
    )

    fun enableSaveInstanceState()

}
