/*
 * Keeps the Polished effect's own inputs as public properties: shader sources, face mesh, skin
 * mask bitmap, small-face flag and face mesh model provider. The asset helper, width, height,
 * image size and Polished asset paths are handed unchanged to the generic partly-server base
 * class.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.graphics.Bitmap
import android.util.Size

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.AiBeauty2PrepareStepsEffectSources

internal class AiBeautyPolishedEffect(
    assetHelper: AssetHelper,
    width: Int,
    height: Int,
    imageSize: Size,
    val sources: AiBeauty2PrepareStepsEffectSources,
    config: AiBeautyRenderConfig.PartlyServerTool.Polished,
    val faceMesh: FaceMeshData<*>,
    val skinMask: Bitmap,
    val isSmallFace: Boolean,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Polished>(
    assetHelper,
    width,
    height,
    imageSize,
    config
) {

    companion object {
        /**
         * Same asset pack category as the Youth effect, which declares the identical value.
         */
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }
}
