/*
 * Runs beard segmentation on one image at a time and publishes the outcome through a state flow.
 * processImage claims the state by swapping it to InProgress, then launches a background job that
 * loads the recognizer, gets a mask and closes the recognizer. It waits for that job and returns
 * whatever state it left: Success with the mask, Error, or Default after cancellation. A mutex
 * keeps runs from overlapping on the recognizer, and reset cancels the job and puts the state back
 * to Default.
 */
package com.telvivo.m2.detection.processor

import android.util.Log

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.BeardData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_utils.ImageUtilsSegment
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.recognizer.BeardRecognizer

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BeardDetectionProcessor(
    internal val assetHelper: AssetHelper,
    internal val recognizer: BeardRecognizer,
) {
    internal val _state = MutableStateFlow<DetectionResult<BeardData>>(DetectionResult.Default)
    val state = _state.asStateFlow()

    /**
     * SupervisorJob keeps one failed run from cancelling the scope, so later calls can still
     * launch jobs on it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    internal var detectionJob: Job? = null

    /**
     * Lets only one run at a time use the recognizer and write the state.
     */
    private val runMutex = Mutex()

    suspend fun processImage(data: ImageData): DetectionResult<BeardData> {
        val current = state.value
        // A caller arriving while a run is InProgress gets that InProgress value back at once;
        // compareAndSet ensures only one of two racing callers wins the switch from a finished
        // state.
        if (current is DetectionResult.InProgress || !_state.compareAndSet(current, DetectionResult.InProgress(data.key))) {
            return state.value
        }

        // Cancel any ongoing detection job
        detectionJob?.cancel()

        detectionJob = scope.launch { runMutex.withLock {
            _state.update { DetectionResult.InProgress(data.key) }
            try {
                val inputTensor = ImageUtilsSegment.bitmapToByteBufferNew(data.image, 255f)

                // The recognizer is set up fresh for each run and closed in finally, so it is
                // released even when recognize throws.
                recognizer.init(assetHelper)
                val maskBitmap = try {
                    recognizer.recognize(
                        params = intArrayOf(1, 3, 512, 512),
                        input = inputTensor
                    )
                } finally {
                    recognizer.close()
                }
                // If the job was cancelled during recognition, this throws CancellationException,
                // so the mask is dropped and the state returns to Default instead of Success.
                ensureActive()

                // Final success update
                _state.update {
                    DetectionResult.Success(
                        data = BeardData(mask = maskBitmap),
                    )
                }
            } catch (e: CancellationException) {
                // Reset state on cancellation
                _state.update { DetectionResult.Default }
            } catch (e: Exception) {
                Log.e(TAG, "Error during beard detection", e)
                _state.update { DetectionResult.Error(e) }
            }
        } }

        // join() suspends until the launched job finishes, so the value read next is Success, Error
        // or Default (cancelled), not InProgress.
        detectionJob?.join()
        return state.value
    }

    fun reset() {
        detectionJob?.cancel()
        detectionJob = null
        _state.update { DetectionResult.Default }
    }
}
