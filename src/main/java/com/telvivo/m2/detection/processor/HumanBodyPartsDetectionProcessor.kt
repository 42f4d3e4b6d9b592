/*
 * Segments human body parts inside a cropped region of an image and publishes the outcome through
 * a state flow. processImage pads the relative crop box, crops the source bitmap, letterboxes it
 * to 432x432, normalizes it into a float buffer and runs the recognizer on it. toBodyPartData
 * turns the returned per-pixel class buffer into one combined mask and one mask per body part.
 * Each mask is cut back to the letterboxed content and stretched into the padded box on a canvas
 * sized from the original image. Runs execute on a background scope under a mutex, while _state
 * moves from InProgress to Success or Error, or back to Default on cancellation or reset.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.Size

import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.graphics.set

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.exception.HumansDetectionException
import com.telvivo.m2.core_common.ext.crop
import com.telvivo.m2.core_common.ext.scaledToMaxSide
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.detection.BodyPartMaskData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.HumanBodyParts
import com.telvivo.m2.core_common.model.detection.HumanBodyPartsData
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.recognizer.HumanBodyPartsRecognizer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.IntBuffer
import java.util.concurrent.CancellationException

import kotlin.math.max
import kotlin.math.roundToInt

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

class HumanBodyPartsDetectionProcessor(
    internal val assetHelper: AssetHelper,
    internal val recognizer: HumanBodyPartsRecognizer,
) {
    /**
     * Records the letterbox geometry so that toBodyPartData can strip the padding from the model's
     * masks and map them back to the crop.
     */
    private data class LetterboxData(
        val image: Bitmap,
        val scale: Float,
        val padX: Int,
        val padY: Int,
        val targetWidth: Int,
        val targetHeight: Int,
        val originalWidth: Int,
        val originalHeight: Int,
    )

    companion object {
        private const val INPUT_WIDTH = 432
        private const val INPUT_HEIGHT = 432
        /**
         * Holds one float per channel for three channels per input pixel at 4 bytes each: 432 *
         * 432 * 3 * 4 = 2,239,488 bytes.
         */
        private const val BUFFER_SIZE = INPUT_HEIGHT * INPUT_WIDTH * 3 * 4

        private val MEAN = floatArrayOf(0.485f, 0.456f, 0.406f)
        private val STD = floatArrayOf(0.229f, 0.224f, 0.225f)

        /**
         * Passed to scaledToMaxSide to size the canvas that the output masks are drawn onto.
         */
        private const val MAX_SIDE = 512
    }

    /**
     * Holds the most recently launched run. toBodyPartData polls it to stop scanning early, and
     * both processImage and reset cancel it.
     */
    internal var detectionJob: Job? = null

    /**
     * Lets only one run at a time use the recognizer and write the state.
     */
    private val runMutex = Mutex()

    /**
     * Observers read the read-only state below; only this class writes it.
     */
    internal val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    val state = _state.asStateFlow()

    /**
     * A SupervisorJob keeps one failed run from cancelling the scope, so later calls can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Scales to fit while keeping the aspect ratio. For example, an 864x400 crop gives scale
     * min(432/864, 428/400) = 0.5, a 432x200 target, padX 0 and padY (432 - 200) / 2 = 116.
     */
    private fun createLetterbox(bitmap: Bitmap): LetterboxData {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height

        val scale =
            minOf(
                INPUT_WIDTH / originalWidth.toFloat(),
                428f / originalHeight.toFloat(),
            )
        // Keeps a very thin crop at least one pixel wide or tall, so that scale and the later
        // sub-bitmap crop are never asked for a zero size.
        val targetWidth = max(1, (originalWidth * scale).roundToInt())
        val targetHeight = max(1, (originalHeight * scale).roundToInt())

        val padX = (INPUT_WIDTH - targetWidth) / 2
        val padY = (INPUT_HEIGHT - targetHeight) / 2

        val letterbox = createBitmap(INPUT_WIDTH, INPUT_HEIGHT)

        val color = Color.rgb(114, 114, 114)
        // Fills the padding area around the scaled image with a flat gray, since the scaled image
        // covers only the target rectangle.
        letterbox.eraseColor(color)

        val scaledBitmap = bitmap.scale(targetWidth, targetHeight)
        val canvas = Canvas(letterbox)
        canvas.drawBitmap(scaledBitmap, padX.toFloat(), padY.toFloat(), null)

        return LetterboxData(
            image = letterbox,
            scale = scale,
            padX = padX,
            padY = padY,
            targetWidth = targetWidth,
            targetHeight = targetHeight,
            originalWidth = originalWidth,
            originalHeight = originalHeight,
        )
    }

    /**
     * Writes pixels row by row with interleaved R, G and B floats, matching the [1, 432, 432, 3]
     * dims used in processImage. Alpha is dropped. A red value of 255 becomes (1.0 - 0.485) /
     * 0.229 ≈ 2.249.
     */
    private fun toNormalizedBuffer(bitmap: Bitmap): ByteBuffer {
        val buffer = ByteBuffer
            .allocateDirect(BUFFER_SIZE)
            .order(ByteOrder.nativeOrder())
        buffer.rewind()

        val pixels = IntArray(INPUT_WIDTH * INPUT_HEIGHT)
        bitmap.getPixels(pixels, 0, INPUT_WIDTH, 0, 0, INPUT_WIDTH, INPUT_HEIGHT)
        for (pixel in pixels) {
            val r = ((pixel shr 16) and 0xFF) / 255f
            val g = ((pixel shr 8) and 0xFF) / 255f
            val b = (pixel and 0xFF) / 255f

            buffer.putFloat((r - MEAN[0]) / STD[0])
            buffer.putFloat((g - MEAN[1]) / STD[1])
            buffer.putFloat((b - MEAN[2]) / STD[2])
        }

        // Resets the position to zero after the writes, so the recognizer reads the buffer from
        // its start.
        buffer.rewind()
        return buffer
    }

    /**
     * Stretches the whole bitmap into the box scaled to originalSize and leaves everything outside
     * it transparent. For example, with a 512x384 size, a left edge of 0.25 lands at x = 128.
     */
    private fun applyCropBoundingBoxCorrection(bitmap: Bitmap, originalSize: Size, relativeBoundingBox: RectF): Bitmap {
        val resultBitmap = createBitmap(originalSize.width, originalSize.height)
        resultBitmap.eraseColor(Color.TRANSPARENT)

        Canvas(resultBitmap).drawBitmap(
            bitmap,
            Rect(
                0,
                0,
                bitmap.width,
                bitmap.height,
            ),
            Rect(
                (relativeBoundingBox.left * originalSize.width).roundToInt(),
                (relativeBoundingBox.top * originalSize.height).roundToInt(),
                (relativeBoundingBox.right * originalSize.width).roundToInt(),
                (relativeBoundingBox.bottom * originalSize.height).roundToInt(),
            ),
            null,
        )

        return resultBitmap
    }

    /**
     * Reads one class per pixel in row-major order over the 432x432 grid. Classes 1 through 15 are
     * looked up in classToBodyParts at index cls - 1. Any class with no mapping, and class 0 or 16
     * and above, leaves the pixel transparent.
     */
    private fun toBodyPartData(maskBuffer: IntBuffer, data: LetterboxData, relativeBoundingBox: RectF, originalSize: Size): HumanBodyPartsData {
        val defaultMask = createBitmap(INPUT_WIDTH, INPUT_HEIGHT)
        defaultMask.eraseColor(Color.TRANSPARENT)

        val bodyParts = mutableMapOf<HumanBodyParts, BodyPartMaskData>()

        // Crops every mask to the target rectangle at (padX, padY) so the gray padding region is
        // discarded, then places it in the padded crop box. The result is built from whatever
        // pixels have been marked so far.
        fun build(): HumanBodyPartsData {
            val defaultMaskCropped = Bitmap.createBitmap(defaultMask, data.padX, data.padY, data.targetWidth, data.targetHeight)
            val defaultMaskWithBoundingCorrection = applyCropBoundingBoxCorrection(defaultMaskCropped, originalSize, relativeBoundingBox)
            return HumanBodyPartsData(
                allBodyPartsMask = defaultMaskWithBoundingCorrection,
                bodyPartMasks = bodyParts
                    .mapValues { (_, mask) ->
                        val maskCropped = Bitmap.createBitmap(mask.mask, data.padX, data.padY, data.targetWidth, data.targetHeight)
                        val maskWithBoundingCorrection = applyCropBoundingBoxCorrection(maskCropped, originalSize, relativeBoundingBox)
                        BodyPartMaskData(maskWithBoundingCorrection)
                    },
            )
        }

        maskBuffer.rewind()
        for (i in 0 until INPUT_WIDTH * INPUT_HEIGHT) {
            // Once detectionJob is null or no longer active, scanning stops and the partially
            // filled masks are returned instead of finishing the loop.
            if (detectionJob?.isActive != true) {
                return build()
            }
            // Stops at the end of a buffer shorter than 432 * 432, leaving the remaining pixels
            // unmarked.
            if (!maskBuffer.hasRemaining()) break

            val cls = maskBuffer.get() and 0xFF
            val x = i % INPUT_WIDTH
            val y = i / INPUT_WIDTH

            if (cls in 1..<16) {
                val part = HumanBodyParts.classToBodyParts[cls - 1] ?: continue

                // The combined mask gets every mapped pixel, so it is the union of all the
                // per-part masks.
                defaultMask.setPixel(x, y, Color.WHITE)
                // Creates a transparent 432x432 mask the first time a part is seen, so parts that
                // never occur get no entry in the map.
                val humanBodyPartsData = bodyParts.getOrPut(part) {
                    val bitmap = createBitmap(INPUT_WIDTH, INPUT_HEIGHT)
                    bitmap.eraseColor(Color.TRANSPARENT)

                    BodyPartMaskData(
                        mask = bitmap,
                    )
                }
                humanBodyPartsData.mask[x, y] = Color.WHITE

                // Widens this part's pixel bounds in letterbox coordinates to include the current
                // pixel.
                if (x < humanBodyPartsData.minX) humanBodyPartsData.minX = x
                if (x > humanBodyPartsData.maxX) humanBodyPartsData.maxX = x
                if (y < humanBodyPartsData.minY) humanBodyPartsData.minY = y
                if (y > humanBodyPartsData.maxY) humanBodyPartsData.maxY = y
            }
        }

        return build()
    }

    suspend fun processImage(imageData: CropImageData): DetectionResult<*> {
        val current = state.value
        // Does not start a new run if one is already in progress, or if compareAndSet fails
        // because the state changed after it was read. In that case the caller just gets the
        // current state.
        if (current is DetectionResult.InProgress || !_state.compareAndSet(current, DetectionResult.InProgress(imageData.originalImageData.key))) {
            return state.value
        }
        detectionJob?.cancel()
        // The mutex makes a new run wait until the previous, cancelled run has released the
        // recognizer before this run initializes it.
        val job = scope.launch { runMutex.withLock {
            _state.update { DetectionResult.InProgress(imageData.originalImageData.key) }

            try {
                val imageBitmap = imageData.originalImageData.image
                val relativeBoundingBox = imageData.relativeCropBoundingBox
                // Grows the box by 10% of its size on each side, clamped to the image. A box from
                // 0.2 to 0.6 becomes 0.16 to 0.64.
                val padding = 0.1f
                val paddingX = relativeBoundingBox.width() * padding
                val paddingY = relativeBoundingBox.height() * padding
                val paddedRelativeBoundingBox = RectF(
                    (relativeBoundingBox.left - paddingX).coerceIn(0f, 1f),
                    (relativeBoundingBox.top - paddingY).coerceIn(0f, 1f),
                    (relativeBoundingBox.right + paddingX).coerceIn(0f, 1f),
                    (relativeBoundingBox.bottom + paddingY).coerceIn(0f, 1f),
                )
                val absoluteBoundingBox = paddedRelativeBoundingBox.toAbsolute(imageBitmap.size)

                val croppedBitmap = imageBitmap.crop(absoluteBoundingBox)
                val letterbox = createLetterbox(croppedBitmap)
                val inputBuffer = toNormalizedBuffer(letterbox.image)
                val ortModelBuffer = assetHelper.getTFLiteModel(
                    category = AssetCategory.ASSET_PACK_BASE,
                    modelPath = "ml/inference_model_semantic_float16.tflite",
                )

                recognizer.init(ortModelBuffer)
                // close runs in finally, so the recognizer is released even when recognize throws.
                // A null result is published as an Error below.
                val resultBuffer = try {
                    recognizer.recognize(
                        dims = intArrayOf(1, INPUT_HEIGHT, INPUT_WIDTH, 3),
                        source = inputBuffer,
                    )
                } finally {
                    recognizer.close()
                }

                val processedOriginalSize = imageBitmap.size.scaledToMaxSide(MAX_SIDE)
                val result = resultBuffer?.let { toBodyPartData(it, letterbox, paddedRelativeBoundingBox, processedOriginalSize) }
                // Throws if the run was cancelled during mask building, so a partial result is
                // dropped and the catch below sets Default.
                ensureActive()

                _state.update {
                    result?.let {
                        DetectionResult.Success(it)
                    } ?: DetectionResult.Error(
                        HumansDetectionException(),
                    )
                }
            } catch (_: CancellationException) {
                _state.update { DetectionResult.Default }
            } catch (e: Exception) {
                Log.e(TAG, "Error during body part detection", e)
                _state.update {
                    DetectionResult.Error(
                        HumansDetectionException(),
                    )
                }
            }
        } }
        detectionJob = job

        // Suspends the caller until the run finishes, so the returned state is that run's outcome
        // unless another writer has changed it since.
        job.join()

        return state.value
    }

    /**
     * Clearing detectionJob also makes an in-progress toBodyPartData loop stop at its next pixel,
     * because it checks for a null or inactive job.
     */
    fun reset() {
        detectionJob?.cancel()
        detectionJob = null
        _state.update { DetectionResult.Default }
    }
}
