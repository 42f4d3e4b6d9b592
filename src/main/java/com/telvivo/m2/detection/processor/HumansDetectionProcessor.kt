/*
 * Runs a humans segmentation model on one image in a background coroutine and publishes the
 * outcome through a state flow. processImage claims the state with a compare-and-set, then
 * launches a job that scales the image to 608x608, loads the model, runs recognition, closes the
 * recognizer and turns the output buffer into per-class masks. The caller suspends until that job
 * ends and receives the final state. reset cancels the job and returns the state to Default, and
 * the mask conversion stops early once the job stops being active.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.util.Size

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.exception.HumansDetectionException
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.HumanMaskData
import com.telvivo.m2.core_common.model.detection.HumansData
import com.telvivo.m2.core_utils.ImageUtilsSegment
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.core_utils.scaleWithoutAspectRatio
import com.telvivo.m2.detection.recognizer.HumansRecognizer

import java.nio.LongBuffer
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

class HumansDetectionProcessor(
    internal val assetHelper: AssetHelper,
    internal val recognizer: HumansRecognizer,
) {

    /**
     * SupervisorJob keeps one failed run from cancelling the scope, so later runs can still
     * launch; Default suits the CPU-bound scaling and mask building.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Lets only one run at a time use the recognizer and write the state.
     */
    private val runMutex = Mutex()

    internal val _state: MutableStateFlow<DetectionResult<HumansData>> =
        MutableStateFlow(DetectionResult.Default)
    val state: StateFlow<DetectionResult<HumansData>> = _state.asStateFlow()

    internal var detectionJob: Job? = null

    suspend fun processImage(data: ImageData): DetectionResult<HumansData> {
        val current = state.value
        // Of two concurrent callers reading the same non-InProgress state, only one wins the
        // compare-and-set; the other, like any caller during a run, just gets the current state
        // back.
        if (current is DetectionResult.InProgress || !_state.compareAndSet(current, DetectionResult.InProgress(data.key))){
            return state.value
        }
        // Cancels any earlier job before the new one is launched.
        detectionJob?.cancel()
        val job = scope.launch { runMutex.withLock {
            _state.update { DetectionResult.InProgress(data.key) }
            val modelSize = Size(608, 608)
            try {
                val imageBuffer = ImageUtilsSegment.bitmapToByteBuffer(
                    scaleWithoutAspectRatio(data.image, modelSize)
                )
                // The model is loaded on every run and closed in the finally below, so each run
                // pays the load cost but never leaves the recognizer open.
                recognizer.init(
                    assetHelper.getTFLiteModel(
                        AssetCategory.ASSET_PACK_BASE,
                        "ml/SparseInst_ResNet50vd_GIAM-float16.tflite"
                    )
                )
                val outputBuffer = try {
                    recognizer.recognize(
                        intArrayOf(1, modelSize.width, modelSize.height, 3),
                        imageBuffer
                    )
                } finally {
                    recognizer.close()
                }
                // A null output becomes an Error state rather than a Success with empty masks.
                val segmentMask = outputBuffer?.let { longBufferToHumansData(it) }
                // Throws if reset cancelled the job during conversion, so a cancelled run never
                // publishes Success.
                ensureActive()

                _state.update {
                    segmentMask?.let {
                        DetectionResult.Success(it)
                    } ?: DetectionResult.Error(HumansDetectionException())
                }
            } catch (e: CancellationException) {
                // A cancelled run leaves the state at Default, not Error.
                _state.update { DetectionResult.Default }
            } catch (e: Exception) {
                Log.e(this.getTAG(), "Error during humans detection", e)
                _state.update { DetectionResult.Error(HumansDetectionException()) }
            }
        } }
        detectionJob = job
        // Suspends the caller until the job finishes, whether it succeeded, failed or was
        // cancelled.
        job.join()
        return state.value
    }

    fun reset() {
        // The running job also sets Default itself once it hits a cancellation point.
        detectionJob?.cancel()
        detectionJob = null
        _state.update { DetectionResult.Default }
    }

    /**
     * Reads the buffer twice: first to find the largest class index, then to paint one mask per
     * nonzero class. Only each value's low byte counts, so 0x102 is class 2, and 0 is background.
     */
    private fun longBufferToHumansData(buffer: LongBuffer): HumansData {
        // First pass - find max class value
        var maxClass = 0
        buffer.rewind()
        while (buffer.hasRemaining()) {
            val classIndex = (buffer.get() and 0xFFL).toInt()
            if (classIndex > maxClass) {
                maxClass = classIndex
            }
        }

        buffer.rewind()
        val maskMap = mutableMapOf<Int, HumanMaskData>()
        // Masks ordered from left to right
        // Every human's pixels, in one mask
        val allHumansMask = Bitmap.createBitmap(608, 608, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.TRANSPARENT)
        }
        // A lambda, so each early return builds the result from whatever masks are filled so far.
        val result = { HumansData(maskMap.values.sortedBy { it.minX }, allHumansMask) }
        val totalPixels = 608 * 608
        repeat(totalPixels) { index ->
            if (detectionJob?.isActive != true){
                return result()
            }
            // A buffer shorter than 608*608 values ends the loop early.
            if (!buffer.hasRemaining()) return result()
            val classIndex = (buffer.get() and 0xFFL).toInt()
            if (classIndex in 1..maxClass) {
                val maskData = maskMap.getOrPut(classIndex) {
                    HumanMaskData(
                        Bitmap.createBitmap(608, 608, Bitmap.Config.ARGB_8888).apply {
                            eraseColor(Color.TRANSPARENT)
                        }
                    )
                }
                // Row-major layout: index 1217 gives x = 1217 % 608 = 1 and y = 1217 / 608 = 2.
                val x = index % 608
                val y = index / 608

                maskData.mask.setPixel(x, y, Color.WHITE)  // Set pixel as white in the mask
                allHumansMask.setPixel(x, y, Color.WHITE)
                // These bounds track each class's bounding box; minX orders the masks left to
                // right in the result.
                if (x < maskData.minX) maskData.minX = x
                if (x > maskData.maxX) maskData.maxX = x
                if (y < maskData.minY) maskData.minY = y
                if (y > maskData.maxY) maskData.maxY = y
            }
        }
        return result()
    }
}
