/*
 * Finds the teeth outline of one face from ML Kit lip contours and returns it as normalised
 * points, publishing progress and outcome through state. processImage scales the image so its
 * shorter side is 1024 px and creates a detector for that call only, closing it afterwards.
 * detectTeeth builds the point list from the chosen face. A result is published only while state
 * is still InProgress, so one that arrives after reset is dropped.
 */
package com.telvivo.m2.detection.processor

import android.graphics.Bitmap
import android.graphics.PointF
import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.WindowHelper
import com.telvivo.m2.core_utils.tools.distance
import com.telvivo.m2.detection.exception.FaceNotFoundException
import com.telvivo.m2.detection.ext.sorted
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import kotlin.math.min

class TeethDetectionProcessor {

    private val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    val state: StateFlow<DetectionResult<*>> = _state.asStateFlow()

    private val imageSize = 1024
    private val options = FaceDetectorOptions.Builder()
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setMinFaceSize(0.1f)
        .build()

    private var currentDetector: FaceDetector? = null
    private var selectedFacePosition = 0

    suspend fun processImage(imageData: ImageData): DetectionResult<List<PointF>> {
        _state.update { DetectionResult.InProgress(imageData.key) }
        // For example, a 2000x3000 image gives a factor of 0.512 and a 1024x1536 bitmap. Smaller
        // images are scaled up.
        val scaleFactor = imageSize / min(imageData.image.width, imageData.image.height).toFloat()
        // createScaledBitmap can return the source itself when the size is unchanged. That case is
        // copied so the recycle in detectTeeth never frees the caller's bitmap.
        val image = Bitmap.createScaledBitmap(
            imageData.image,
            (imageData.image.width * scaleFactor).toInt(),
            (imageData.image.height * scaleFactor).toInt(),
            true
        ).let { scaled ->
            if (scaled === imageData.image) scaled.copy(scaled.config, false) else scaled
        }
        val detector = FaceDetection.getClient(options)
        // Kept so reset can close the detector of the current call.
        currentDetector = detector
        try {
            return detectTeeth(image, detector)
        } finally {
            detector.close()
        }
    }

    fun reset() {
        _state.update { DetectionResult.Default }
        currentDetector?.close()
    }

    private suspend fun detectTeeth(bitmap: Bitmap, detector: FaceDetector): DetectionResult<List<PointF>> {
        val result = detector
            .process(InputImage.fromBitmap(bitmap, 0))
            .await()
        return if (result.isNullOrEmpty()) {
            FaceNotFoundException()
                .let { e -> DetectionResult.Error(e) }
                .also { error -> updateStateIfAlive(error) }
        } else {
            val faces = result.sorted()
            // selectedFacePosition indexes the sorted faces, falling back to the first face when
            // it is out of range.
            val face = if (selectedFacePosition in 0..< faces.size) faces[selectedFacePosition]
            else faces.first()
            val teethTop = ArrayList<PointF>()
            val teethBottom = ArrayList<PointF>()
            var teethBottomAnchor = PointF(0f, 0f)
            var teethTopAnchor = PointF(0f, 0f)
            // Point 4 of each lip contour is its anchor. Upper points are shifted down by
            // dpToPx(1) and lower ones by dpToPx(3), in bitmap pixels. A missing contour adds no
            // points and leaves its anchor at 0,0.
            face.getContour(FaceContour.UPPER_LIP_BOTTOM)?.let { contour ->
                teethTopAnchor = PointF(
                    contour.points[4].x,
                    contour.points[4].y
                )
                for (point in contour.points) {
                    teethTop.add(
                        PointF(
                            point.x,
                            point.y + WindowHelper.dpToPx(1)
                        )
                    )
                }
            }
            face.getContour(FaceContour.LOWER_LIP_TOP)?.let { contour ->
                teethBottomAnchor = PointF(
                    contour.points[4].x,
                    contour.points[4].y
                )
                for (point in contour.points) {
                    teethBottom.add(
                        PointF(
                            point.x,
                            point.y + WindowHelper.dpToPx(3)
                        )
                    )
                }
            }
            // Normalise to the bitmap size with the Y axis flipped
            teethTop.apply {
                // The list holds the upper lip points followed by the lower lip points. For
                // example, in a 1024x1536 bitmap the point (512, 384) becomes (0.5, 0.75).
                addAll(teethBottom)
                forEach { point ->
                    point.x /= bitmap.width
                    point.y = 1 - point.y / bitmap.height
                }
            }
            bitmap.recycle()
            // The anchors stay in bitmap pixels. When they are under 10 px apart, the list is
            // emptied and an empty Success is returned. If both contours were missing, both
            // anchors are 0,0, so the list is emptied too.
            if (distance(teethBottomAnchor, teethTopAnchor) < 10.0) {
                teethTop.clear()
            }
            return DetectionResult.Success(teethTop).also { result ->
                updateStateIfAlive(result)
            }
        }
    }

    // Publishes the result only while a detection is still in progress
    private fun updateStateIfAlive(result: DetectionResult<List<PointF>>) {
        // reset sets Default, so a result that finishes after reset is still returned to the
        // caller but not published.
        if (state.value is DetectionResult.InProgress) {
            _state.update { result }
        }
    }

}
