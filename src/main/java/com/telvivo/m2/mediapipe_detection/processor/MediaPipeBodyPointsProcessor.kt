/*
 * Runs MediaPipe pose landmark detection on a relative crop of an image and turns the first pose
 * found into body points placed in the full image's relative coordinates. processImage creates one
 * PoseLandmarker from the options getter on first use and caches it in poseLandmarker. It then
 * sets _state to InProgress and crops, scales and detects within a 3000 ms timeout. Success, no
 * landmarks, timeout and caught throwables are all both returned and written to _state; only
 * cancellation escapes. The options use the CPU delegate, IMAGE running mode and at most one pose.
 */
package com.telvivo.m2.mediapipe_detection.processor

import android.content.Context
import android.util.Log

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.exception.PoseLandmarksNotFoundException
import com.telvivo.m2.core_common.exception.UnsupportedArchitectureException
import com.telvivo.m2.core_common.ext.crop
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.body.BodyLandmark
import com.telvivo.m2.core_common.model.body.BodyPoint
import com.telvivo.m2.core_common.model.body.BodyPoints
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints
import com.telvivo.m2.core_utils.EmulatorUtils
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.mediapipe_detection.ext.getScaledImage
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker

import kotlin.math.roundToInt

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class MediaPipeBodyPointsProcessor(
    private val context: Context,
    internal val assetHelper: AssetHelper
) {
    /**
     * Null until the first call that gets past the emulator check, then reused by later calls; it
     * is not closed in this class.
     */
    internal var poseLandmarker: PoseLandmarker? = null
    /**
     * Holds Default until the first call, then InProgress and after that the last returned result.
     */
    internal val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)

    private companion object {
        // Checked against os.arch only in the catch branch, to relabel failures on these
        // architectures.
        val UNSUPPORTED_ARCHITECTURES = arrayOf("x86_64", "x86-64")
        val DELEGATE = Delegate.CPU
    }

    /**
     * Builds a new options object on each read, but it is read only when the landmarker is first
     * created. The pose detection threshold is 0.1, while presence and tracking use 0.5.
     */
    val options: PoseLandmarker.PoseLandmarkerOptions
        get() = PoseLandmarker.PoseLandmarkerOptions.builder()
            .setBaseOptions(
                BaseOptions.builder()
                    .setDelegate(DELEGATE)
                    .setModelAssetPath(
                        assetHelper.getAbsolutePath(
                            AssetCategory.ASSET_PACK_BASE,
                            "mediapipe/pose_landmarker_lite.task"
                        )
                    )
                    .build()
            )
            .setMinPoseDetectionConfidence(0.1f)
            .setMinTrackingConfidence(0.5f)
            .setMinPosePresenceConfidence(0.5f)
            .setNumPoses(1)
            .setRunningMode(RunningMode.IMAGE)
            .build()

    suspend fun processImage(data: CropImageData): DetectionResult<*> {
        return try {
            // The catch below keeps this exception as it is, and the landmarker is never created
            // on such devices.
            if (EmulatorUtils.isProbablyEmulator()) {
                throw UnsupportedArchitectureException(System.getProperty("os.arch") ?: "")
            }
            val poseLandmarker = poseLandmarker ?: PoseLandmarker.createFromOptions(context, options).also {
                poseLandmarker = it
            }
            // Tagged with the image key. The final result replaces this state through the trailing
            // also; a cancelled call leaves it.
            _state.update { DetectionResult.InProgress(data.originalImageData.key) }
            // When the time runs out the block yields null and the run below turns it into
            // PoseLandmarksNotFoundException, so a timeout is reported as landmarks not found.
            withTimeoutOrNull(3000L) {
                // The box is relative, so toAbsolute turns it into pixels of the original image
                // before cropping; landmarks then come back relative to the crop.
                val image = BitmapImageBuilder(
                    data.originalImageData.image
                        .crop(data.relativeCropBoundingBox.toAbsolute(data.originalImageData.image.getSize()))
                        .getScaledImage()
                ).build()
                // The blocking detect call runs on Dispatchers.Default, and await suspends so that
                // the timeout can end the wait.
                val result = CoroutineScope(Dispatchers.Default).async {
                    poseLandmarker.detect(image)
                }.await()
                // A frame with no pose gives an Error result, not an empty Success.
                if (result.landmarks().isEmpty()) {
                    val error = PoseLandmarksNotFoundException()
                    Log.e(TAG, error.toString())
                    DetectionResult.Error(error)
                } else {
                    // Only the first pose is used, and numPoses allows no more than one.
                    val landmark =
                        result.landmarks().firstOrNull() ?: run {
                            val error = PoseLandmarksNotFoundException()
                            Log.e(TAG, error.toString())
                            return@withTimeoutOrNull DetectionResult.Error(error)
                        }
                    // Landmark indices with no entry in BodyLandmark.map are dropped, and toMap
                    // keeps the last point if two indices share a code.
                    val extraPoints =
                        BodyExtraPoints(
                            bodyPoints =
                                BodyPoints(
                                    initialPointsMap =
                                        landmark.mapIndexedNotNull { index, poseLandmark ->
                                            val code =
                                                BodyLandmark.map[index]
                                                    ?: return@mapIndexedNotNull null
                                            // Holds only when both x and y lie in 0..1, meaning
                                            // the point falls inside the crop.
                                            val xVisible =
                                                poseLandmark
                                                    .x() in 0f..1f && poseLandmark.y() in 0f..1f
                                            // The visibility score is rounded, so 0.5 or more
                                            // counts as seen (0.5 → 1) and 0.49 → 0 does not.
                                            val visible =
                                                xVisible && poseLandmark.visibility()
                                                    .get().roundToInt() == 1
                                            // Maps crop-relative coordinates back to the full
                                            // image: with left 0.2, width 0.5 and x 0.4 the result
                                            // is 0.2 + 0.4 × 0.5 = 0.4. z is passed through
                                            // unchanged.
                                            code to
                                                BodyPoint(
                                                    landmark = code,
                                                    visible = visible,
                                                    x =
                                                        data.relativeCropBoundingBox.left +
                                                                poseLandmark.x() *
                                                                data.relativeCropBoundingBox.width(),
                                                    y =
                                                        data.relativeCropBoundingBox.top +
                                                                poseLandmark.y() *
                                                                data.relativeCropBoundingBox.height(),
                                                    z = poseLandmark.z()
                                                )
                                        }.toMap()
                                )
                        )

                    // Success needs at least one non-empty value in pointsMap; otherwise the
                    // result is the same error as for an empty detection.
                    val containsLandmarks = extraPoints.pointsMap.any { it.value.isNotEmpty() }
                    if (containsLandmarks) {
                        DetectionResult.Success(
                            extraPoints
                        )
                    } else {
                        val error = PoseLandmarksNotFoundException()
                        Log.e(TAG, error.toString())
                        DetectionResult.Error(error)
                    }
                }
            } ?: run {
                val error = PoseLandmarksNotFoundException()
                Log.e(TAG, error.toString())
                DetectionResult.Error(error)
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled caller is not turned into an Error result; the timeout above
            // never reaches this branch because it yields null.
            throw e
        } catch (t: Throwable) {
            // Any other throwable ends up here. An UnsupportedArchitectureException is kept as is;
            // otherwise a listed architecture becomes UnsupportedArchitectureException and
            // everything else becomes PoseLandmarksNotFoundException.
            val osArch = System.getProperty("os.arch") ?: ""
            val exception =
                when {
                    t is UnsupportedArchitectureException -> t
                    UNSUPPORTED_ARCHITECTURES.contains(osArch) ->
                        UnsupportedArchitectureException(osArch)
                    else -> PoseLandmarksNotFoundException()
                }
            Log.e(TAG, exception.toString())
            DetectionResult.Error(exception)
        }.also { detectionResult ->
            _state.update { detectionResult }
        }
    }
}
