/*
 * Routes body-tool editing calls to a BodyEffectDrawer built from the original image, detection
 * data and configs, and requests redraws through the main effect manager. Most setters change the
 * drawer's state and then call draw() on the main manager, so each change leads to a redraw. init
 * copies the provided bitmaps into the drawer and attaches the drawer to the main manager, and
 * release detaches it again. loadRenderConfigs turns the drawer's loading callback into a
 * suspending call.
 */
package com.telvivo.m2.rendering.manager.body

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.BodyDetectedData
import com.telvivo.m2.core_common.model.detection.body.BodyToolType
import com.telvivo.m2.core_common.model.detection.body.toBodyToolType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.effect.body.BodyEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManager
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.DrawAfterType
import com.telvivo.m2.rendering.manager.shape.LoadingListener
import com.telvivo.m2.rendering.model.config.BodyRenderConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

class BodyEffectManagerImpl(
    assetHelper: AssetHelper,
    originalImage: Bitmap,
    mainEffectManager: MainEffectManagerImpl,
    bodyData: BodyDetectedData,
    configs: Set<BodyRenderConfig>,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
    onRemoteSave: (Bitmap, EditorToolTypes) -> Unit
) : BodyEffectManager {

    /**
     * Held as the interface type, and every redraw request in this class goes through it.
     */
    val mainEffectManager: MainEffectManager = mainEffectManager

    /**
     * Sized to the original bitmap's width and height. The setters below write into its mights,
     * results and masks.
     */
    val effectDrawer = BodyEffectDrawer(
        assetHelper,
        originalImage.width,
        originalImage.height,
        originalImage,
        bodyData,
        configs,
        faceMeshModelProvider,
        onRemoteSave
    )

    override fun activateEffect(type: BodyToolType) = mainEffectManager.draw()

    override fun setDrawOriginal(drawOriginal: Boolean) {
        effectDrawer.drawOriginal = drawOriginal
        mainEffectManager.draw()
    }

    override fun setMight(type: BodyToolType, might: Int) {
        // Locking on the drawer's locker keeps this map write from interleaving with other code
        // that holds the same lock. The value is scaled by 1/100, so a might of 75 is stored as
        // 0.75.
        synchronized(effectDrawer.locker) {
            effectDrawer.mights[type] = might.toFloat() / 100f
        }
        mainEffectManager.draw()
    }

    override fun setResult(type: EditorToolTypes, image: Bitmap) {
        // The !! throws if this editor type has no body tool mapping.
        effectDrawer.setResult(type.toBodyToolType()!!, image)
        mainEffectManager.draw()
    }

    override fun init(
        initialResults: Map<EditorToolTypes, Bitmap?>,
        initialMasks: Map<EditorToolTypes, Bitmap?>
    ) {
        // Only tool types the drawer already knows about are replaced
        initialResults
            .filterValues { it != null }
            .forEach { (key, bitmap) ->
                val type = key.toBodyToolType()!!
                // Only keys already present in the drawer's map are replaced. Other keys are
                // ignored, not added.
                if (effectDrawer.initialResults.keys.contains(type)) {
                    effectDrawer.initialResults[type] = bitmap!!
                }
            }
        initialMasks
            .filterValues { it != null }
            .forEach { (key, bitmap) ->
                val type = key.toBodyToolType()!!
                if (effectDrawer.initialMasks.keys.contains(type)) {
                    effectDrawer.initialMasks[type] = bitmap!!
                }
            }

        // A single null entry in initialResults, such as {A: bitmap, B: null}, selects
        // DO_NOT_DRAW. Only a map with no null values selects NORMAL_SLEEP.
        val drawAfter =
            if (initialResults.values.contains(null)) DrawAfterType.DO_NOT_DRAW else DrawAfterType.NORMAL_SLEEP
        mainEffectManager.setEffectDrawer(effectDrawer, drawAfter)
    }

    override fun enableSaveInstanceState() {
        effectDrawer.useSavedInstanceState = true
    }

    // Suspends until the drawer reports that its render configs are loaded
    override suspend fun loadRenderConfigs(): Boolean { return callbackFlow<Boolean> {
        val callback = LoadingListener(this)
        // With saved state, or with no detected body points, loading is reported right away.
        // Otherwise the listener is left on the drawer and fires later.
        if (effectDrawer.useSavedInstanceState || effectDrawer.detectedData.bodyPoints == null) {
            callback.onLoaded()
        } else {
            effectDrawer.loadingListener = callback
        }
        mainEffectManager.draw()
        // Keeps the flow open until first() receives a value, and first() then cancels the flow.
        awaitClose { }
    }.first() }

    override fun release() {
        effectDrawer.release()
        // Runs after the drawer is released, so the main manager no longer holds it.
        mainEffectManager.setEffectDrawer(null)
    }
}
