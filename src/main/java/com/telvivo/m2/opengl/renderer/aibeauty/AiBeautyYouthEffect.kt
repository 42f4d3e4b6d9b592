/*
 * Keeps the Youth effect's own inputs as public properties, including a list of face contour
 * points that the Polished effect does not take. The asset helper, width, height, image size and
 * Youth asset paths go unchanged to the generic partly-server base class.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.AiBeautyYouthEffectSources

internal class AiBeautyYouthEffect(
    assetHelper: AssetHelper,
    width: Int,
    height: Int,
    imageSize: Size,
    val sources: AiBeautyYouthEffectSources,
    config: AiBeautyRenderConfig.PartlyServerTool.Youth,
    val faceMesh: FaceMeshData<*>,
    val faceContourPoints: List<PointF>,
    val skinMask: Bitmap,
    val isSmallFace: Boolean,
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : AiBeautyBasePartlyServerEffect<AiBeautyRenderConfig.PartlyServerTool.Youth>(
    assetHelper,
    width,
    height,
    imageSize,
    config
) {

    companion object {
        /**
         * Same asset pack category as the Polished effect.
         */
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_AI_BEAUTY
    }
}
