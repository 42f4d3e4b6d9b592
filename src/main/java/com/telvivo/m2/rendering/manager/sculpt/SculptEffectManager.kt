package com.telvivo.m2.rendering.manager.sculpt

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.config.SculptRenderConfig

interface SculptEffectManager : Releasable {

    fun init()

    fun setDrawOriginal(drawOriginal: Boolean)

    fun activateEffect(might: Int, type: EditorToolTypes)

    fun setIntensity(intensity: Int, type: EditorToolTypes)

    /**
     * Suspends while loading the offset maps. Each tool type maps to its render config, whose paths
     * are resolved through assetHelper; true once the drawer has taken the maps.
     */
    suspend fun loadOffsetMaps(assetHelper: AssetHelper, configs: Map<EditorToolTypes, SculptRenderConfig>): Boolean
}
