package com.telvivo.m2.rendering.manager.sculpt

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.Releasable

interface SculptEffectManager : Releasable {

    fun init()

    fun setDrawOriginal(drawOriginal: Boolean)

    fun activateEffect(might: Int, type: EditorToolTypes)

    fun setIntensity(intensity: Int, type: EditorToolTypes)

    /**
     * Suspends while loading the offset maps. Each tool type maps to one string, which is resolved
     * through assetHelper.
     */
    suspend fun loadOffsetMaps(assetHelper: AssetHelper, offsetMaps: Map<EditorToolTypes, String>)
}
