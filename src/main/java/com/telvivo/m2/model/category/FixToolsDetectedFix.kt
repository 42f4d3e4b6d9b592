/*
 * Waits on a background dispatcher until the effect manager stops loading, copies its visible
 * masks into the view model's mask cache, then clears the loading flag and zooms to the detected
 * face on the main dispatcher.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.detection.FixDetectedData
import com.telvivo.m2.rendering.manager.fix.FixEffectManagerImpl
import com.telvivo.m2.ui.manager.ZoomDelay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun FixToolsViewModel.applyDetectedFix(
    effectManager: FixEffectManagerImpl, fixDetectedData: FixDetectedData
) {
    loadingProgressFlow.update { true }
    withContext(dispatcherProvider.Default) {
        val masks = callbackFlow {
            // With a 50 ms debounce and distinctUntilChanged, a brief false between loading bursts
            // is skipped, so masks are read only once loading has stayed false for 50 ms.
            effectManager.loadingFlow.debounce(50).distinctUntilChanged()
                .onEach {
                    if (!it) {
                        trySend(effectManager.getAllVisibleMasks())
                    }
                }.launchIn(this@callbackFlow)
            // awaitClose keeps the producer open until first() takes one mask set and cancels it,
            // which also stops the collector launched above.
            awaitClose()
        }.first()
        // Clearing first keeps masks missing from the new set from lingering.
        loadedMasks.clear()
        loadedMasks.putAll(masks)
    }
    loadingProgressFlow.update { false }
    withContext(dispatcherProvider.Main) {
        zoomManager.zoomToFace(
            fixDetectedData.faceData.contoursData, session.originalImageData.image.getSize(), delay = ZoomDelay.DELAY150
        )
    }
}
