/*
 * Wraps a ShapeEffectDrawer built from the original image, the detected shape data and the
 * per-tool configs, and drives it through the shared main effect manager. init installs the drawer
 * there, and each setter changes drawer state and then asks the main manager to draw. release
 * frees the drawer and clears it from the main manager. loadRenderConfigs turns the drawer's
 * loading callback into a suspending call.
 */
package com.telvivo.m2.rendering.manager.shape

import android.graphics.Bitmap

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.ShapeDetectedData
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.effect.shape.ShapeEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.config.ShapeRenderConfig

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

class ShapeEffectManagerImpl(
    assetHelper: AssetHelper,
    originalImage: Bitmap,
    private val mainEffectManager: MainEffectManagerImpl,
    shapeData: ShapeDetectedData,
    configsMap: LinkedHashMap<EditorToolTypes, ShapeRenderConfig>,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : ShapeEffectManager {

    private val effectDrawer = ShapeEffectDrawer(
        assetHelper,
        originalImage.width,
        originalImage.height,
        originalImage,
        shapeData,
        configsMap,
        faceMeshModelProvider
    )

    override fun init() {
        mainEffectManager.setEffectDrawer(effectDrawer)
    }

    override fun setMight(might: Int, type: EditorToolTypes) {
        // The slider value is in hundredths, so 50 becomes 0.5f.
        val realVal = might / 100f
        // The write happens while holding the drawer's locker, so it is serialized with any other
        // code that synchronizes on that same object.
        synchronized(effectDrawer.locker) {
            effectDrawer.mights.put(type, realVal)
        }
        mainEffectManager.draw()
    }

    override fun activateEffect(type: EditorToolTypes) {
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

    // Suspends until the drawer reports through its loading listener that the configs are loaded.
    override suspend fun loadRenderConfigs(): Boolean {
        return callbackFlow<Boolean> {
            // The listener is set before the draw so the drawer's loaded signal can reach this
            // channel; first() takes that true value and cancels the flow, which ends awaitClose.
            effectDrawer.loadingListener = LoadingListener(this)
            mainEffectManager.draw()
            awaitClose()
        }.first()
    }
}
