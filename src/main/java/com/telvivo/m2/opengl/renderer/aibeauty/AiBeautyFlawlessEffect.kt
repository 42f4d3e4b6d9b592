/*
 * Flawless variant of the partly-server AI beauty effect, holding the same extra properties as the
 * bare variant over the shared base.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.util.Size

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.AiBeautyEffectSources

/**
 * The constructor takes sources before config, the reverse of the bare variant, so positional
 * calls must follow this order.
 */
class AiBeautyFlawlessEffect(
    assetHelper: AssetHelper,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    val sources: AiBeautyEffectSources,
    config: AiBeautyRenderConfig.PartlyServerTool.Flawless,
    val faceMesh: FaceMeshData<*>,
    val isSmallFace: Boolean,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Flawless>(
    assetHelper, viewportWidth, viewportHeight, imageSize, config
) {
    companion object {
        /**
         * Static field for Java callers.
         */
        @JvmField
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }
}
