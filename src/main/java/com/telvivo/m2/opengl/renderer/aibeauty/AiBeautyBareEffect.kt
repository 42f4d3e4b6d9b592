/*
 * Bare variant of the partly-server AI beauty effect. It adds the shader sources, face mesh,
 * small-face flag and face-mesh model provider as public properties on top of the shared base,
 * which owns the result framebuffer and geometry buffers.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.util.Size

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.AiBeautyEffectSources

class AiBeautyBareEffect(
    assetHelper: AssetHelper,
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    config: AiBeautyRenderConfig.PartlyServerTool.Bare,
    val sources: AiBeautyEffectSources,
    val faceMesh: FaceMeshData<*>,
    val isSmallFace: Boolean,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Bare>(
    assetHelper, viewportWidth, viewportHeight, imageSize, config
) {
    companion object {
        @JvmField
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }
}
