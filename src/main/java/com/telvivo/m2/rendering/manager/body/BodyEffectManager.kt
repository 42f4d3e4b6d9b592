/*
 * Declares the operations for driving body-tool effects on an image: activating effects,
 * strengths, result and initial bitmaps, loading render configs and release.
 */
package com.telvivo.m2.rendering.manager.body

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.body.BodyToolType
import com.telvivo.m2.core_utils.Releasable

interface BodyEffectManager : Releasable {

    fun activateEffect(type: BodyToolType)
    fun setDrawOriginal(drawOriginal: Boolean)
    fun setMight(type: BodyToolType, might: Int)
    fun setResult(type: EditorToolTypes, image: Bitmap)
    fun init(initialResults: Map<EditorToolTypes, Bitmap?>, initialMasks: Map<EditorToolTypes, Bitmap?>)
    fun enableSaveInstanceState()

    /**
     * Suspending, so it has to be called from a coroutine.
     */
    suspend fun loadRenderConfigs(): Boolean
}
