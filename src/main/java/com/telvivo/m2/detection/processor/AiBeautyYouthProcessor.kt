/*
 * Owns the state flow and background job for the youth-effect applier. processImage launches
 * processImageJob on a Default-dispatcher scope, which moves _state through InProgress to Success,
 * Error or Default; reset cancels that job and returns the state to Default.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.detection.applier.AiBeautyYouthApplier
import com.telvivo.m2.detection.entities.ApplierResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class AiBeautyYouthProcessor(
    val assetHelper: AssetHelper,
    val applier: AiBeautyYouthApplier
) {
    /**
     * SupervisorJob keeps one failed run from cancelling the scope for later runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val _state = MutableStateFlow<ApplierResult<*>>(ApplierResult.Default)
    val state = _state.asStateFlow()

    private var processJob: Job? = null

    fun processImage(image: Bitmap, mask: Bitmap) {
        // A call made while a run is InProgress is dropped, not queued.
        if (state.value is ApplierResult.InProgress) return

        processJob?.cancel()
        processJob = scope.launch {
            processImageJob(this@AiBeautyYouthProcessor, image, mask)
        }
    }

    fun reset() {
        processJob?.cancel()
        processJob = null
        _state.update { ApplierResult.Default }
    }

}
