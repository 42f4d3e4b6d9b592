/*
 * Runs hair segmentation on one image in a background coroutine and publishes the outcome through
 * a state flow. processImage claims the state by switching it to InProgress, then launches a run
 * that holds the mutex while it scales the image to the model input, calls the recognizer, and
 * fits the mask to the image's aspect ratio. The caller waits for that run and gets the resulting
 * state back. A cancelled run writes Default, any other exception writes Error, and reset cancels
 * the run and restores Default.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.util.Log
import android.util.Size

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.exception.HairDetectionException
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_utils.ImageUtilsSegment
import com.telvivo.m2.core_utils.cutAndScaleWithAspectRatio
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.core_utils.scaleWithAspectRatio
import com.telvivo.m2.detection.recognizer.HairRecognizer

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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HairDetectionProcessor(
    internal val assetHelper: AssetHelper,
    internal val recognizer: HairRecognizer
) {
    /**
     * Handle of the latest run; processImage joins it and both processImage and reset cancel it.
     */
    internal var detectionJob: Job? = null

    /**
     * Lets only one run at a time use the recognizer and write the state.
     */
    private val runMutex = Mutex()

    internal val _state = MutableStateFlow<DetectionResult<HairData>>(DetectionResult.Default)
    val state: StateFlow<DetectionResult<HairData>> = _state.asStateFlow()

    /**
     * SupervisorJob keeps one failed run from cancelling the scope, so later runs can still be
     * launched.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    suspend fun processImage(data: ImageData): DetectionResult<HairData> {
        // A detection already running is not restarted; its current state is returned instead.
        val current = state.value
        // If two callers read the same non-InProgress value, only one compare-and-set succeeds;
        // the other launches nothing and returns the current state.
        if (current !is DetectionResult.InProgress && _state.compareAndSet(current, DetectionResult.InProgress(data.key))) {
            detectionJob?.cancel()

            detectionJob = scope.launch { runMutex.withLock {
                val key = data.key
                val image: Bitmap = data.image

                _state.update {
                    DetectionResult.InProgress(key)
                }

                try {
                    val (width, height) = image.width to image.height
                    val bitmap =
                        image.scaleWithAspectRatio(Size(INPUT_SIZE, INPUT_SIZE))

                    val inputTensor = ImageUtilsSegment.bitmapToByteBuffer(bitmap)

                    val aspectRatio = width.toFloat() / height.toFloat()

                    // Example: a 1024x768 image has a ratio of about 1.333, so the mask becomes
                    // 512x384; a 768x1024 image gives 384x512.
                    val desireSize = if (aspectRatio > 1) {
                        val scaledHeight = (INPUT_SIZE / aspectRatio).toInt()
                        Size(INPUT_SIZE, scaledHeight)
                    } else {
                        val scaledWidth = (INPUT_SIZE * aspectRatio).toInt()
                        Size(scaledWidth, INPUT_SIZE)
                    }

                    // The recognizer is initialised for each run, and the finally block closes it
                    // even when recognition throws.
                    recognizer.init(assetHelper)
                    val result = try {
                        recognizer.recognize(intArrayOf(1, INPUT_SIZE, INPUT_SIZE, 3), inputTensor)
                            .cutAndScaleWithAspectRatio(desireSize)
                    } finally {
                        recognizer.close()
                    }
                    // Throws if reset cancelled the job during recognition, so the catch below
                    // writes Default instead of publishing the mask.
                    ensureActive()

                    _state.update {
                        // If the state is no longer InProgress at this point, the mask is dropped
                        // and Default is written.
                        if (it is DetectionResult.InProgress) {
                            DetectionResult.Success(HairData(result))
                        } else DetectionResult.Default
                    }
                } catch (e: CancellationException) {
                    _state.update {
                        DetectionResult.Default
                    }
                } catch (e: Exception) {
                    Log.e(this.getTAG(), "Error during hair detection", e)
                    _state.update {
                        DetectionResult.Error(HairDetectionException("Error while hair detection!"))
                    }
                }
            } }
            // Suspends the caller until the run ends, so the returned state reflects that run's
            // outcome.
            detectionJob?.join()
        }

        return state.value
    }

    fun reset() {
        detectionJob?.cancel()
        detectionJob = null
        _state.update { DetectionResult.Default }
    }

    companion object {
        private const val INPUT_SIZE = 512
    }
}
