/*
 * Declares the AI-remove effect operations: setup, toggling the original view, and handing over
 * mask and result bitmaps with a listener, plus release.
 */
package com.telvivo.m2.rendering.manager.ai_remove

import android.graphics.Bitmap

import com.telvivo.m2.core_utils.Releasable

interface AiRemoveEffectManager : Releasable {

    fun init()

    fun setDrawOriginal(drawOriginal: Boolean)
    fun setDrawMask(mask: Bitmap)
    fun setDrawMaskAndResult(
        drawMask: Bitmap,
        result: Bitmap,
        listener: () -> Unit,
    )
    fun setResult(
        result: Bitmap,
        resultMask: Bitmap?,
        listener: () -> Unit,
    )
}
