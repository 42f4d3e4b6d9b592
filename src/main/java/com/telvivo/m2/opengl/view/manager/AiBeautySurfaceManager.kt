/*
 * Groups the surface calls for AI beauty tools. Setup takes a filled mask, a set of render configs
 * and detected data. Tools can also be prepared, activated with a strength, deactivated, and have
 * their strength changed.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig

interface AiBeautySurfaceManager {
    fun initAiBeautyTools(
        filledMask: Bitmap,
        renderConfigs: Set<AiBeautyRenderConfig>,
        aiData: AiBeautyDetectedData
    )

    fun prepareAiBeautyTool(activeToolData: AiBeautyPreparingTool)
    fun activateAiBeautyTool(activeToolData: AiBeautyActiveTool, might: Int)
    fun deactivateAiBeautyTools()
    fun setAiBeautyToolMight(might: Int)
}
