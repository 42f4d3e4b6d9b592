/*
 * Produces a color-corrected result for an image and exposes it as a state flow, using the same
 * claim, launch and join steps as BeardDetectionProcessor. processImage refuses to start while a
 * run is InProgress, scales the input to 128 by 128, runs the recognizer between init and close,
 * and returns the state the job left behind. A cancelled run resets to Default, and a failure is
 * logged and also ends in Default, so this class never publishes an Error value.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.util.Log

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.AdjustColorsData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.recognizer.ColorCorrectedImageRecognizer

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ColorCorrectedImageProcessor(
    private val assetHelper: AssetHelper,
    private val recognizer: ColorCorrectedImageRecognizer,
) {
    val _state = MutableStateFlow<DetectionResult<AdjustColorsData>>(DetectionResult.Default)
    val state = _state.asStateFlow()

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    var detectionJob: Job? = null

    suspend fun processImage(data: ImageData): DetectionResult<AdjustColorsData> {
        val current = _state.value
        if (current is DetectionResult.InProgress || !_state.compareAndSet(current, DetectionResult.InProgress(data.key))) {
            return state.value
        }
        detectionJob?.cancel()
        detectionJob = scope.launch {
            _state.update { DetectionResult.InProgress(data.key) }

            try {
                // createScaledBitmap does not keep the aspect ratio, so a 640x480 photo is
                // stretched to 128x128; true turns on bilinear filtering.
                val resized = Bitmap.createScaledBitmap(data.image, 128, 128, true)

                recognizer.init(assetHelper)
                val result = try {
                    recognizer.recognize(resized)
                } finally {
                    recognizer.close()
                }

                _state.update {
                    DetectionResult.Success(
                        data = AdjustColorsData(
                            mask = result
                        ),
                    )
                }
            } catch (e: CancellationException) {
                _state.update { DetectionResult.Default }
            } catch (e: Exception) {
                Log.e(TAG, "Error during color correction processing", e)
                _state.update { DetectionResult.Default }
            }
        }
        // Waiting here means the returned value is Success or Default, not InProgress.
        detectionJob?.join()
        return state.value
    }

}
