/*
 * Natural variant of the partly-server AI beauty effect. It keeps its shader sources, face mesh,
 * small-face flag and mesh model provider, and passes the asset helper, viewport, image size and
 * config on to AiBeautyBasePartlyServerEffect.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.AiBeautyEffectSources

class AiBeautyNaturalEffect(
    assetHelper: AssetHelper,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val sources: AiBeautyEffectSources,
    config: AiBeautyRenderConfig.PartlyServerTool.Natural,
    val faceMesh: FaceMeshData<*>,
    val isSmallFace: Boolean,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Natural>(
    assetHelper, viewportWidth, viewportHeight, imageSize, config
) {
    /**
     * Uses the same AI beauty asset pack category as the Hollywood effect.
     */
    companion object {
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }
}
