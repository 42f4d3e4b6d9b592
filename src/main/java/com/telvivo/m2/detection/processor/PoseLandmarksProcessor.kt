/*
 * Runs MediaPipe pose landmark detection on one bitmap and pairs each found pose with a face
 * rectangle from facesBounds, both returning the outcome and publishing it through state. Each
 * processImage call builds a fresh landmarker whose requested pose count comes from facesBounds,
 * so facesBounds must be filled before the call. A pose is matched by checking whether its first
 * landmark lies inside a face rectangle converted to normalised coordinates. Any thrown error
 * becomes an Error result, and reset closes the landmarker and returns state to Default.
 */
package com.telvivo.m2.detection.processor

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.detection.entities.BodyData
import com.telvivo.m2.detection.entities.BodyPoints
import com.telvivo.m2.detection.exception.PoseLandmarksNotFoundException
import com.telvivo.m2.detection.exception.UnsupportedArchitectureException
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.min

class PoseLandmarksProcessor constructor(
    private val context: Context
) {

    companion object {
        /**
         * Values of the os.arch system property for which a failure is reported as
         * UnsupportedArchitectureException instead of a missing pose.
         */
        private val UNSUPPORTED_ARCHITECTURES = arrayOf("x86_64", "x86-64")
    }

    private var landmarker: PoseLandmarker? = null
    private val currentDelegate: Delegate = Delegate.CPU

    private val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    val state: StateFlow<DetectionResult<*>> = _state.asStateFlow()

    /**
     * Face rectangles in pixels of the image scaled to a 512 px short side. A pose is kept only if
     * it lands in one of them.
     */
    internal val facesBounds = ArrayList<Rect>()

    private fun getOptions(): PoseLandmarker.PoseLandmarkerOptions {
        val baseOptionsBuilder = BaseOptions.builder()
            .setDelegate(currentDelegate)
            .setModelAssetPath("pose_landmarker_lite.task")

        return PoseLandmarker.PoseLandmarkerOptions.builder()
            .setBaseOptions(baseOptionsBuilder.build())
            .setMinPoseDetectionConfidence(0.1f)
            .setMinTrackingConfidence(0.5f)
            .setMinPosePresenceConfidence(0.5f)
            .setNumPoses(if (facesBounds.isNotEmpty()) facesBounds.size else 1)
            .setRunningMode(RunningMode.IMAGE)
            .build()
    }

    fun processImage(imageData: ImageData): DetectionResult<*> {
        try {
            _state.update { DetectionResult.InProgress(imageData.key) }
            val mpImage = BitmapImageBuilder(imageData.image).build()
            // The previous landmarker is closed and a new one is built on every call, so a changed
            // facesBounds size takes effect each time.
            landmarker?.close()
            landmarker = PoseLandmarker.createFromOptions(context, getOptions())
            val resultBundle = landmarker!!.detect(mpImage)
            // A detection that finds no pose is reported as an Error, not as an empty Success.
            val result = if (resultBundle.landmarks().isEmpty()) {
                PoseLandmarksNotFoundException()
                    .also { e -> Log.e(TAG, e.toString()) }
                    .let { e -> DetectionResult.Error(e) }
            } else {
                ArrayList<BodyData>().apply {
                    resultBundle.landmarks().forEach { landmarkList ->
                        landmarkList.firstOrNull()?.let { firstPoint ->
                            // Face bounds are given for an image scaled to a 512 px short side
                            val firstScaledPointX =
                                512f / imageData.image.run {
                                    min(imageData.image.width, imageData.image.height)
                                }
                            // Dividing by the scaled image size gives 0..1 coordinates like the
                            // landmarks. For example, a 1024x2048 image gives a factor of 0.5 and
                            // a 512x1024 scaled image, so a left edge of 256 becomes 0.5. The
                            // first containing rectangle wins, one rectangle may pair with several
                            // poses, and poses inside none are dropped.
                            facesBounds.firstOrNull { faceBounds ->
                                val faceBoundsRescaled = RectF(
                                    faceBounds.left / (firstScaledPointX * imageData.image.width),
                                    faceBounds.top / (firstScaledPointX * imageData.image.height),
                                    faceBounds.right / (firstScaledPointX * imageData.image.width),
                                    faceBounds.bottom / (firstScaledPointX * imageData.image.height)
                                )
                                faceBoundsRescaled
                                    .contains(firstPoint.x(), firstPoint.y())
                            }?.let { faceBounds ->
                                add(
                                    BodyData(
                                        faceBounds,
                                        BodyPoints(landmarkList)
                                    )
                                )
                            }
                        }
                    }
                }.let { mappedResultList ->
                    DetectionResult.Success(mappedResultList)
                }
            }
            _state.update { result }
            return result
        } catch (t: Throwable) {
            // Throwables from image building, landmarker creation or detection all land here, and
            // the returned Error is published to state as well.
            Log.e(TAG, "Pose detection failed", t)
            val architecture = System.getProperty("os.arch").orEmpty()
            return if (architecture in UNSUPPORTED_ARCHITECTURES) {
                UnsupportedArchitectureException("Unsupported $architecture architecture!")
            } else {
                PoseLandmarksNotFoundException()
            }.also { e -> Log.e(TAG, e.toString()) }
                .let { e -> DetectionResult.Error(e) }
                .also { error -> _state.update { error } }
        }
    }

    /**
     * Closes and clears the landmarker and drops the published result.
     */
    fun reset() {
        landmarker?.close()
        landmarker = null
        _state.update { DetectionResult.Default }
    }

}
