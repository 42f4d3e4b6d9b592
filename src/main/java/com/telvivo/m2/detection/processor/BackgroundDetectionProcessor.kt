/*
 * Runs background segmentation for one image and publishes the mask as BackgroundData on a state
 * flow. processImage claims the run by switching the state to InProgress, runs the recognizer on a
 * Default-dispatcher scope under a mutex, waits for it and returns the resulting state. reset
 * cancels the job and returns the state to Default.
 */
package com.telvivo.m2.detection.processor

import android.util.Log
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.exception.BackgroundDetectionException
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.BackgroundData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_utils.ImageUtilsSegment
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.recognizer.BackgroundRecognizer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class BackgroundDetectionProcessor(
    private val assetHelper: AssetHelper,
    private val recognizer: BackgroundRecognizer
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val _state = MutableStateFlow<DetectionResult<BackgroundData>>(DetectionResult.Default)
    val state = _state.asStateFlow()

    private var detectionJob: Job? = null

    /**
     * Lets only one run at a time use the recognizer and write the state.
     */
    private val runMutex = Mutex()

    suspend fun processImage(imageData: ImageData): DetectionResult<BackgroundData> {
        val current = state.value
        // The compareAndSet claims the run atomically. If two calls both read Default, only the
        // first switches it to InProgress with its key, and the second returns that InProgress
        // state.
        if (current is DetectionResult.InProgress || !_state.compareAndSet(current, DetectionResult.InProgress(imageData.key))) return state.value

        detectionJob?.cancel()
        // The mutex makes a new run wait until a cancelled earlier run has left the lock, so the
        // recognizer is never used by two runs at once.
        val deferred = scope.launch { runMutex.withLock {
            recognizer.apply {
                _state.update { DetectionResult.InProgress(imageData.key) }
                try {
                    val buffer = ImageUtilsSegment.bitmapToByteBufferNew(
                        imageData.image,
                        256.0f
                    )
                    init(assetHelper)
                    val mask  = try {
                        recognize(intArrayOf(1, 3, 512, 512),buffer)
                    } finally {
                        close()
                    }
                    // A reset during recognition cancels the job, and this throws
                    // CancellationException, so the state ends as Default rather than Success.
                    ensureActive()
                    _state.update {
                        DetectionResult.Success(
                            BackgroundData(mask)
                        )
                    }
                } catch (e: CancellationException) {
                    _state.update { DetectionResult.Default }
                } catch (e: Exception) {
                    Log.e(this@launch.TAG, "Error during background detection", e)
                    _state.update { DetectionResult.Error(BackgroundDetectionException("Error while background detection!")) }
                }
            }
        } }
        detectionJob = deferred
        // Suspends the caller until the run ends or is cancelled, so the returned state is the
        // run's outcome, or Default after a reset.
        deferred.join()
        return state.value
    }

    fun reset() {
        detectionJob?.cancel()
        detectionJob = null
        _state.update { DetectionResult.Default }
    }
}
