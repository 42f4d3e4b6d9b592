/*
 * Wraps a SkinEffectDrawer built from the original image, the detected skin data and the configs,
 * and drives it through the shared main effect manager. init installs the drawer, and each setter
 * updates drawer state and then requests a draw. release frees the drawer and clears it from the
 * main manager.
 */
package com.telvivo.m2.rendering.manager.skin

import android.graphics.Bitmap

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.SkinDetectedData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.effect.skin.SkinEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.config.SkinRenderConfig

class SkinEffectManagerImpl(
    assetHelper: AssetHelper,
    originalImage: Bitmap,
    private val mainEffectManager: MainEffectManagerImpl,
    detectedData: SkinDetectedData,
    configs: ArrayList<SkinRenderConfig>,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : SkinEffectManager {

    private val effectDrawer = SkinEffectDrawer(
        assetHelper,
        originalImage.width,
        originalImage.height,
        originalImage,
        detectedData,
        configs,
        faceMeshModelProvider
    )

    override fun init() {
        mainEffectManager.setEffectDrawer(effectDrawer)
    }

    override fun setMight(might: Int, type: EditorToolTypes) {
        val realVal = might / 100f
        // The value is scaled from hundredths, so 80 gives 0.8f. A type with no entry in
        // effectsParams is skipped, but a draw still runs.
        effectDrawer.effectsParams[type]?.might = realVal
        mainEffectManager.draw()
    }

    override fun release() {
        effectDrawer.release()
        mainEffectManager.setEffectDrawer(null)
    }

    override fun setDrawOriginal(drawOriginal: Boolean) {
        effectDrawer.drawOriginal = drawOriginal
        mainEffectManager.draw()
    }
}
